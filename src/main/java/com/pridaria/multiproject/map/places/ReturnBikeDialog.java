/*
 * Shows a borderless dialog whose content comes from return_bike_dialog_view and whose close
 * button only dismisses it. onCreateDialog shapes the window first (no title, pinned to the top,
 * not closed by outside touches). onCreateView then inflates the layout, binds the button and
 * attaches its listener, so bindViews must run before setupListeners.
 */
package com.pridaria.multiproject.map.places;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.inverce.mod.core.Screen;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.parking.dialogs.BaseDialogFragment;

public class ReturnBikeDialog extends BaseDialogFragment {

    private View closeButton;

    private void bindViews(View rootView) {
        closeButton = rootView.findViewById(R.id.return_dialog_close_button);
    }

    public static ReturnBikeDialog newInstance() {
        return new ReturnBikeDialog();
    }

    private void setupListeners() {
        closeButton.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A blank full-size layout serves as the dialog's initial content; the view inflated in
        // onCreateView is what the dialog finally shows.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        if (dialog.getWindow() != null) {
            // Width is 95% of the screen width truncated to an int, e.g. 1080 px gives 1026, and
            // height follows the content.
            dialog.getWindow().setLayout((int)(Screen.getScreenSize().x * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.return_bike_dialog_view, container, false);
        bindViews(rootView);
        setupListeners();

        return rootView;
    }
}
