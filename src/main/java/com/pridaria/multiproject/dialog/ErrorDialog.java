/*
 * Builds the dialog in two parts. newInstance puts the message into the fragment arguments, and
 * onCreateDialog makes a title-less, full-width window pinned to the top. onCreateView then
 * inflates the message and the OK button, and a click on that button runs onClick, which dismisses
 * the fragment.
 */
package com.pridaria.multiproject.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridaria.chorzow.R;

/**
 * Shows an error message with an OK button that closes the dialog.
 */
public class ErrorDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    public static ErrorDialog newInstance(String message) {

        ErrorDialog dialog = new ErrorDialog();
        Bundle arguments = new Bundle();
        // Kept in the arguments rather than a field, so the message is still there when the system
        // recreates the fragment.
        arguments.putString(ARG_MESSAGE, message);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        if (dialog.getWindow() != null) {
            // The window spans the full width, is only as tall as its content and sits at the top
            // of the screen. The null check skips this when the dialog has no window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        // A tap outside the window leaves the dialog open.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {

        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_error, container, false);
        TextView messageText = contentView.findViewById(R.id.dialog_info_title);
        Button okButton = contentView.findViewById(R.id.dialog_button);
        // With no arguments, as when the fragment was made without newInstance, the text keeps
        // whatever the layout gives it.
        if (getArguments() != null) {
            messageText.setText(getArguments().getString(ARG_MESSAGE));
        }
        okButton.setOnClickListener(this);

        return contentView;
    }
}
