/*
 * Shows a titleless dialog at the top of the screen, with a body inflated from view_resume_drive
 * and a three-part colored instruction text. The framework calls onCreateDialog first to size the
 * window, then onCreateView inflates the layout. onCreateView fills the view fields in bindViews
 * before setupListeners uses them. The close button dismisses the dialog, and the view button
 * calls whatever listener setListener stored. Touches outside the window are ignored.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inverce.mod.core.Screen;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.tools.SpannableBuilder;

public class ResumeDialogFragment extends BaseDialogFragment {

    public interface ActionListener {
        void onAction();
    }

    private View closeButton;
    private androidx.appcompat.widget.AppCompatButton viewButton;
    private TextView instructionText;

    /**
     * May stay null. The click handler tests it each time, so setting it is optional and may
     * happen after show.
     */
    private ActionListener listener;


    public ResumeDialogFragment() {
    }

    public static ResumeDialogFragment newInstance() {
        return new ResumeDialogFragment();
    }

    /**
     * The middle part of the text is colored park_span and the outer two are black, separated by
     * line breaks. build() is called once, after the last append.
     */
    private void bindViews(View rootView) {
        closeButton = rootView.findViewById(R.id.resume_dialog_close_button);
        viewButton = rootView.findViewById(R.id.resume_dialog_view_button);
        instructionText = rootView.findViewById(R.id.parking_dialog_instruction_text);

        SpannableBuilder builder = SpannableBuilder.of(instructionText);
        builder.append(R.string.resume_info_part_1, R.color.black);
        builder.newLine();
        builder.append(R.string.resume_info_part_2, R.color.park_span);
        builder.newLine();
        builder.append(R.string.resume_info_part_3, R.color.black);
        builder.build();

    }

    private void setupListeners() {
        closeButton.setOnClickListener(view -> dismiss());
        // The dialog is not dismissed here, so it stays open unless the listener closes it.
        viewButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The placeholder is only content for sizing the window. DialogFragment later sets the
        // view from onCreateView as the dialog's content.
        RelativeLayout dummy = new RelativeLayout(getActivity());
        dummy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set, which is why this comes
        // ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dummy);
        if (dialog.getWindow() != null) {
            // Width is 95% of Screen.getScreenSize().x (1080 gives 1026), height wraps the content, and the
            // window is pinned to the top.
            dialog.getWindow().setLayout((int) (Screen.getScreenSize().x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Returns this so it can be chained onto newInstance().
     */
    public ResumeDialogFragment setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here. The fragment does that with the returned
        // view.
        View rootView = inflater.inflate(R.layout.view_resume_drive, container, false);
        bindViews(rootView);
        setupListeners();
        return rootView;
    }
}
