/*
 * Asks the user to accept or decline a warning and reports the choice to the Callback given to
 * newInstance. The accept and decline buttons, and a cancel by back press, all go through
 * dispatchResult. It delivers the answer and then clears the callback, so only the first of them
 * reaches the caller.
 */
package com.pridaria.multiproject.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pridaria.chorzow.R;

public class OutsideSystemWarningDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button acceptButton;
    private Button cancelButton;
    /**
     * Held in a field, not in the arguments, so an instance that the framework creates on
     * recreation has no callback and its results are dropped.
     */
    private OutsideSystemWarningDialog.Callback callback;

    /**
     * Example: accept calls onResult(true) and nulls the callback; any later dispatch, such as one
     * from onCancel, finds null and does nothing.
     */
    private void dispatchResult(boolean result) {

        if (this.callback != null) {
            this.callback.onResult(result);
        }

        this.callback = null;
    }

    private void bindViews(View contentView) {

        acceptButton = contentView.findViewById(R.id.dialog_outside_system_warning_accept);
        cancelButton = contentView.findViewById(R.id.dialog_outside_system_warning_cancel);
    }

    /**
     * The callback may be null; dispatchResult checks for it.
     */
    public static OutsideSystemWarningDialog newInstance(OutsideSystemWarningDialog.Callback callback) {

        OutsideSystemWarningDialog dialog = new OutsideSystemWarningDialog();
        dialog.setCallback(callback);
        return dialog;
    }

    private void setCallback(OutsideSystemWarningDialog.Callback callback) {

        this.callback = callback;
    }


    private void setClickListeners() {

        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        // Outside touches do not cancel, but setCancelable keeps its default, so a back press
        // still cancels and reaches onCancel with result false.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        super.onCancel(dialog);
        dispatchResult(false);
    }

    @Override
    public void onClick(View v) {

        // Other ids are ignored and dispatch nothing.
        switch (v.getId()) {
            case R.id.dialog_outside_system_warning_accept:
                // The result is dispatched before dismiss(), while the callback is still set.
                dispatchResult(true);
                dismiss();
                break;
            case R.id.dialog_outside_system_warning_cancel:
                dispatchResult(false);
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_outside_verturilo_warning, container, false);
        bindViews(contentView);
        setClickListeners();

        return contentView;
    }

    /**
     * Receives true for the accept button, and false for the decline button or a cancel.
     */
    public interface Callback {

        void onResult(boolean accepted);
    }
}
