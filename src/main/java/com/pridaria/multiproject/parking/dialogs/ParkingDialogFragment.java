/*
 * Shows a titleless dialog pinned to the top of the screen, whose body is inflated from a layout
 * and whose instruction text is built from three colored parts. The framework calls onCreateDialog
 * to size the window, then onCreateView to inflate the content. onCreateView binds the views
 * before wiring the buttons, because setupListeners uses the fields that bindViews fills. The
 * close button dismisses the dialog, and the other button calls the listener passed to
 * setListener. Touches outside the window do not cancel it.
 */
package com.pridaria.multiproject.parking.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inverce.mod.core.Screen;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.tools.SpannableBuilder;

public class ParkingDialogFragment extends BaseDialogFragment {

    public interface ActionListener {
        void onAction();
    }

    private View closeButton;
    private Button viewParkButton;
    private TextView instructionText;

    /**
     * Optional. The button checks it for null at click time, so setListener may be called before
     * or after the dialog is shown.
     */
    private ActionListener listener;

    public ParkingDialogFragment() {

    }

    public static ParkingDialogFragment newInstance() {
        return new ParkingDialogFragment();
    }

    /**
     * The instruction reads part 1 in black, a line break, part 2 in park_span, another line
     * break, then part 3 in black. build() runs once, after all three parts are appended.
     */
    private void bindViews(View rootView) {
        instructionText = rootView.findViewById(R.id.parking_dialog_instruction_text);
        closeButton = rootView.findViewById(R.id.parking_dialog_close_button);
        viewParkButton = rootView.findViewById(R.id.parking_dialog_view_park_button);

        SpannableBuilder builder = SpannableBuilder.of(instructionText);
        builder.append(R.string.park_info_part_1, R.color.black);
        builder.newLine();
        builder.append(R.string.park_info_part_2, R.color.park_span);
        builder.newLine();
        builder.append(R.string.park_info_part_3, R.color.black);
        builder.build();
    }

    private void setupListeners() {
        closeButton.setOnClickListener(view -> dismiss());
        // With no listener set, a tap on this button does nothing and the dialog stays open.
        viewParkButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The placeholder layout gives the dialog some content while the window is sized. The view
        // returned by onCreateView is what DialogFragment actually puts into the dialog.
        RelativeLayout dummy = new RelativeLayout(getActivity());
        dummy.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This must be requested before setContentView, because Android rejects window features
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dummy);
        if (dialog.getWindow() != null) {
            // Width is 95% of Screen.getScreenSize().x, truncated to an int (1080 gives 1026). Height follows
            // the content and the window sits at the top.
            dialog.getWindow().setLayout((int) (Screen.getScreenSize().x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }

        // Only the close button or back navigation can end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public ParkingDialogFragment setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.parking_dialog_view, container, false);
        bindViews(rootView);
        setupListeners();
        return rootView;
    }
}
