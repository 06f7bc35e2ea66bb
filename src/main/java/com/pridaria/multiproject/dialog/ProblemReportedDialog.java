/*
 * Offers two actions after a problem report: take a photo, or close and return home. Take photo
 * launches the intent from CameraUtils.CameraCapture with request code 1000. onActivityResult
 * dismisses the dialog, takes the photo URI from either CameraCapture.imageUri or the result
 * intent, and hands it to onPhotoPicked. Close asks the current ActivityCallbacks activity to show
 * home, then dismisses.
 */
package com.pridaria.multiproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.CameraUtils;

public class ProblemReportedDialog extends BaseDialogFragment implements View.OnClickListener {


    private Button closeButton;
    private Button takePhotoButton;


    private void bindViews(View contentView) {

        closeButton = contentView.findViewById(R.id.dialog_problem_reported_close);
        takePhotoButton = contentView.findViewById(R.id.dialog_problem_reported_take_photo);
    }

    public static ProblemReportedDialog newInstance() {

        return new ProblemReportedDialog();
    }

    private void setClickListeners() {

        closeButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    private void startCapture() {

        Intent cameraPickIntent = CameraUtils.CameraCapture.createIntent(getContext());
        // Started from the fragment, so the result returns to this fragment's onActivityResult;
        // 1000 must match the check there.
        startActivityForResult(cameraPickIntent, 1000);
    }

    /**
     * Receives the resolved URI; for a camera capture it is the value CameraCapture.imageUri held
     * when the result arrived.
     */
    private void onPhotoPicked(Uri uri) {

    }

    private void goHome() {

        // Uses the tracked current activity, not getActivity(); nothing happens if it is null or
        // does not implement ActivityCallbacks.
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity != null) {

            if (currentActivity instanceof ActivityCallbacks) {

                ActivityCallbacks activityCallbacks = (ActivityCallbacks) currentActivity;
                activityCallbacks.showHome();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Placeholder content; requestWindowFeature must come before setContentView.
        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        // setCancelable is left unchanged, so a back press still closes the dialog. With no
        // onCancel override, that path neither goes home nor reports anything.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // dismiss() runs for every result, before the request code is checked.
        dismiss();
        // Results for other request codes only get the dismiss above.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {

                Uri photoUri;
                // A result with no intent, or whose action is ACTION_IMAGE_CAPTURE, came from the
                // camera. Its image is at CameraCapture.imageUri, not in the intent data. Any other
                // result carries its URI in getData().
                boolean isCaptured = data == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
                // Example: the camera returns RESULT_OK with a null intent, isCaptured is true,
                // and photoUri becomes CameraCapture.imageUri; a non-null intent with another
                // action takes getData().
                if (isCaptured) {
                    photoUri = CameraUtils.CameraCapture.imageUri;
                } else {
                    photoUri = data.getData();
                }

                onPhotoPicked(photoUri);
            } else {
                // A non-OK result ends in the error toast.
                ToastView.show(R.string.error_ocurred,0,2500L);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks from other view ids are ignored.
        switch (v.getId()) {
            case R.id.dialog_problem_reported_take_photo:
                startCapture();
                break;
            case R.id.dialog_problem_reported_close:
                // Navigation runs before dismiss().
                goHome();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_problem_reported, container, false);
        bindViews(contentView);
        setClickListeners();

        return contentView;
    }
}
