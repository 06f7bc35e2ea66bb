/*
 * Builds a full-width dialog pinned to the top of the screen that only its two buttons can close.
 * onCreateView inflates the layout, binds both buttons and makes this fragment their listener.
 * onClick then either just dismisses, or dismisses and hands a new UserDetailsFragment to the host
 * activity.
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

import androidx.fragment.app.FragmentActivity;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.account.userdetails.UserDetailsFragment;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;

/**
 * Asks the user to fill in missing account details and opens the details screen on confirmation.
 */
public class FillDetailsDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button closeButton;
    private Button okButton;

    private void bindViews(View contentView) {

        closeButton = contentView.findViewById(R.id.dialog_fill_details_close);
        okButton = contentView.findViewById(R.id.dialog_fill_details_ok);

    }

    /**
     * Has no effect when the host activity is null or does not implement ActivityCallbacks.
     */
    private void openUserDetails() {

        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityCallbacks) {
            ActivityCallbacks callbacks = (ActivityCallbacks) activity;
            callbacks.showFragment(UserDetailsFragment.newInstance());
        }

    }

    public static FillDetailsDialog newInstance() {

        return new FillDetailsDialog();
    }

    /**
     * Must follow bindViews, since both fields are null until it runs.
     */
    private void setClickListeners() {

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Placeholder content; the view returned by onCreateView is what DialogFragment later
        // places in the dialog.
        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        if (dialog.getWindow() != null) {
            // Fills the width, wraps the height and anchors the window to the top edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        dialog.setCanceledOnTouchOutside(false);
        // With the line above, this blocks both outside touches and back presses, so the buttons
        // are the only way out.
        setCancelable(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.dialog_fill_details_close:
                dismiss();
                break;
            case R.id.dialog_fill_details_ok:
                // openUserDetails reads getActivity() itself, after dismiss().
                dismiss();
                openUserDetails();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_fill_details, container, false);
        bindViews(contentView);
        setClickListeners();


        return contentView;
    }
}
