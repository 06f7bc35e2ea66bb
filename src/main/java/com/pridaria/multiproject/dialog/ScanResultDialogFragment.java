/*
 * Asks the user to confirm renting a scanned bike and reports the choice to a ScanResultListener.
 * The result is true for rent, and false for the cancel button or a dialog cancel. The bike number
 * travels in the arguments and is formatted into the text view when the view is created. The
 * listener is set directly on the instance by newInstance and is not kept in the arguments.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.tools.StringUtils;

public class ScanResultDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private Button rentButton;
    private Button cancelButton;
    private TextView bikeNumberText;
    private ScanResultListener listener;

    /**
     * Receives one result per choice: true for the rent button, false for the cancel button or a
     * dialog cancel.
     */
    public interface ScanResultListener {
        void onResult(boolean result);
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so no state can be
     * passed in here.
     */
    public ScanResultDialogFragment() {
    }

    private void updateBikeNumber() {
        // Reads the same "ARG_BIKE_NUMBER" key written by newInstance; without arguments the text
        // view keeps its layout text.
        if (getArguments() != null) {
            bikeNumberText.setText(StringUtils.formatBikeNumber(getArguments().getString("ARG_BIKE_NUMBER")));
        }
    }

    private void bindViews(View view) {
        rentButton = view.findViewById(R.id.dialog_scan_result_rent_button);
        cancelButton = view.findViewById(R.id.dialog_scan_result_cancel_button);
        bikeNumberText = view.findViewById(R.id.dialog_scan_result_bike_number_textview);
    }

    /**
     * The bike number goes into the arguments bundle, but the listener is held only in a field. A
     * fragment recreated by the system therefore has a null listener and closes itself in
     * onCreate, so the code is scanned again.
     */
    public static ScanResultDialogFragment newInstance(String scanResult, ScanResultListener scanResultListener) {
        ScanResultDialogFragment fragment = new ScanResultDialogFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BIKE_NUMBER", scanResult);
        fragment.setArguments(args);
        fragment.setListener(scanResultListener);
        return fragment;
    }


    private void setListeners() {
        rentButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());

        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        // Outside taps do not close the dialog, so apart from the buttons it ends only through a
        // cancel such as the back key, which reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }
    }

    public void setListener(ScanResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only when the dialog is cancelled, not when the buttons call dismiss(). This way
        // the listener hears false exactly once.
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_scan_result_cancel_button:
                // Each button dismisses first and then reports; the null checks cover an instance
                // whose listener was never set.
                dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
            case R.id.dialog_scan_result_rent_button:
                dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scan_result, container, false);
        bindViews(view);
        setListeners();
        // Runs after bindViews because it writes into bikeNumberText.
        updateBikeNumber();
        return view;
    }

}
