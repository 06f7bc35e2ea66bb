/*
 * Shows a top-aligned dialog after a bike return. The dialog has a message that includes the lock
 * code when one was supplied, a rating bar, and buttons to close it or to report a problem.
 * newInstance stores the code in the arguments and onCreate reads it back. onCreateView then
 * inflates the layout, binds the views, attaches listeners and fills in the message, in that
 * order. Reporting a problem asks the host activity to show the report screen before the dialog
 * closes.
 */
package com.pridaria.multiproject.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;
import com.pridaria.multiproject.reportproblem.ReportProblemFragment;

public class ReturnDialogFragment extends BaseDialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Arguments key shared by newInstance and onCreate; both must use the same string or the lock
     * code is lost.
     */
    private static final String ARG_BIKE_LOCK_CODE = "ARG_BIKE_LOCK_CODE";
    private RatingBar ratingBar;
    private Button reportProblemButton;
    private Button closeButton;
    private String lockCode;
    private TextView infoText;

    /**
     * Registered on the rating bar in setListeners, but a rating change causes no action here.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_return_success_close_button:
                dismiss();
                break;
            // The report screen is requested while the dialog is still attached, so getActivity()
            // still returns the host; the dialog then closes whether or not a screen was shown.
            case R.id.dialog_return_success_report_problem_button:
                openReportProblem();
                dismiss();

                break;
        }
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());

        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() != null) {
            // Full screen width, height sized to the content, pinned to the top edge; this is
            // applied only when the dialog has a window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString returns the default for a missing key or an explicit null, so
            // newInstance(null) leaves lockCode as an empty string; with no arguments at all it
            // stays null.
            lockCode = getArguments().getString(ARG_BIKE_LOCK_CODE, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return, container, false);
        // Views must be bound first, because setListeners and updateInfoText both read the fields
        // filled here.
        bindViews(view);
        setListeners();
        updateInfoText();
        return view;
    }

    private void updateInfoText() {
        // TextUtils.isEmpty covers both null and empty. newInstance("4821") gives the message
        // formatted with 4821, while null or "" gives the text without a code.
        if(!TextUtils.isEmpty(lockCode)) {
          infoText.setText(getContext().getString(R.string.dialog_bike_return, lockCode));
        }else{
            infoText.setText(getContext().getString(R.string.dialog_bike_return_no_lock_code));
        }
    }

    private void bindViews(View view) {
        reportProblemButton = view.findViewById(R.id.dialog_return_success_report_problem_button);
        closeButton = view.findViewById(R.id.dialog_return_success_close_button);
        ratingBar = view.findViewById(R.id.dialog_return_success_rating_bar);
        infoText = view.findViewById(R.id.return_dialog_info_text);

    }

    public static ReturnDialogFragment newInstance(String lockCode) {
        Bundle args = new Bundle();
        args.putString(ARG_BIKE_LOCK_CODE,lockCode);
        ReturnDialogFragment fragment = new ReturnDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openReportProblem() {
        FragmentActivity activity = getActivity();
        // A host that does not implement ActivityCallbacks gets no report screen, but the caller
        // still dismisses the dialog.
        if (activity instanceof ActivityCallbacks) {
            ((ActivityCallbacks) activity).showFragment(ReportProblemFragment.newInstance());
        }
    }

    private void setListeners(){
        reportProblemButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
    }


}
