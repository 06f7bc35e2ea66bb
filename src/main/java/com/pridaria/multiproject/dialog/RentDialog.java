/*
 * Shows the number and lock code of a rented bike; newInstance passes them as fragment arguments
 * and populateDetails writes them into the views during onCreateView. Every way out sends the host
 * activity, if it implements ActivityCallbacks, to another fragment. The close button and a cancel
 * lead to RentBikeFragment, and the report-problem button leads to ReportProblemFragment. The
 * buttons use dismissAllowingStateLoss, which does not trigger onCancel, so each path navigates
 * once.
 */
package com.pridaria.multiproject.dialog;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.inverce.mod.core.Ui;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;
import com.pridaria.multiproject.rent.fragment.RentBikeFragment;
import com.pridaria.multiproject.reportproblem.ReportProblemFragment;
import com.pridaria.multiproject.tools.StringUtils;

public class RentDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView lockCodeText;
    private TextView bikeNumberText;
    private Button closeButton;
    private Button reportProblemButton;
    private View bikeCodeContainer;

    @SuppressLint("SetTextI18n")
    private void populateDetails() {

        // Without arguments the text views keep their inflated content.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        bikeNumberText.setText(arguments.getString(ARG_BIKE_NUMBER));
        // The lock code is shown through StringUtils.formatLockCode; the bike number is shown as
        // passed.
        lockCodeText.setText(StringUtils.formatLockCode(arguments.getString(ARG_LOCK_CODE)));
    }

    private void bindViews(View contentView) {

        reportProblemButton = contentView.findViewById(R.id.rent_dialog_report_problem_button);
        closeButton = contentView.findViewById(R.id.rent_dialog_close_button);

        lockCodeText = contentView.findViewById(R.id.rent_dialog_lock_code_text);
        bikeNumberText = contentView.findViewById(R.id.rent_dialog_bike_number_text);

        bikeCodeContainer = contentView.findViewById(R.id.bike_code_container);
        Ui.c(bikeCodeContainer, AppConfig.appHelper.getShowBikePinCode());
    }

    private void openRentBike() {

        // Navigation is skipped when the host activity is null or does not implement
        // ActivityCallbacks; openReportProblem follows the same rule.
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityCallbacks) {
            ActivityCallbacks callbacks = (ActivityCallbacks) activity;
            callbacks.showFragment(RentBikeFragment.newInstance());
        }
    }


    /**
     * newInstance writes these keys and populateDetails reads them; renaming one breaks the other.
     */
    private final static String ARG_BIKE_NUMBER = "ARG_BIKE_NUMBER";
    private final static String ARG_LOCK_CODE = "ARG_LOCK_CODE";

    /**
     * The values go into the arguments Bundle, which the fragment framework keeps across
     * recreation, unlike plain fields.
     */
    public static RentDialog newInstance(String bikeNumber, String lockCode) {

        RentDialog instance = new RentDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_BIKE_NUMBER, bikeNumber);
        arguments.putString(ARG_LOCK_CODE, lockCode);
        instance.setArguments(arguments);
        return instance;
    }

    private void openReportProblem() {

        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityCallbacks) {
            ActivityCallbacks callbacks = (ActivityCallbacks) activity;
            callbacks.showFragment(ReportProblemFragment.newInstance());
        }
    }

    private void setClickListeners() {

        reportProblemButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Placeholder content; the title feature is requested before setContentView, as the window
        // requires.
        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        // Outside touches are blocked, but back presses still cancel, which reaches onCancel and
        // opens RentBikeFragment.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        super.onCancel(dialog);
        // super.onCancel runs first, then the same navigation as the close button.
        openRentBike();
    }

    @Override
    public void onClick(View v) {

        // Other ids are ignored and the dialog stays open.
        switch (v.getId()) {
            case R.id.rent_dialog_close_button:
                openRentBike();
                // The fragment switch happens before dismissAllowingStateLoss().
                dismissAllowingStateLoss();
                break;
            case R.id.rent_dialog_report_problem_button:
                openReportProblem();
                // Allows dismissal even after the activity has saved its state, where dismiss()
                // would throw.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_rent, container, false);
        bindViews(contentView);
        setClickListeners();

        // Runs after bindViews, since it writes into the text views that bindViews looks up.
        populateDetails();

        return contentView;
    }
}
