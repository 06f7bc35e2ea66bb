/*
 * Keeps a top-anchored, non-cancelable dialog on screen for as long as the device is offline.
 * onCreateView registers a ConnectivityReceiver on the application context with this dialog as its
 * listener, and sets the static isShowing flag. onDismiss undoes both and, if RetrofitCallRegistry
 * still reports no network, shows a fresh instance through showInActivity. Each dismissal
 * therefore either ends the cycle or replaces the dialog with a new one.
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
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.receiver.ConnectivityReceiver;
import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;

/**
 * Dialog shown while there is no internet connection.
 */
public class NoInternetDialog extends BaseDialogFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener {

    private Button closeButton;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Static, so every instance shares it and it can be read without one; it is true from
     * onCreateView until onDismiss.
     */
    public static boolean isShowing = false;

    private void bindViews(View contentView) {

        closeButton = contentView.findViewById(R.id.dialog_no_internet_close);
    }

    public static NoInternetDialog newInstance() {

        return new NoInternetDialog();
    }

    /**
     * Dismisses the dialog; onDismiss shows it again while there is still no connection.
     */
    private void retryConnection() {

        // Exceptions from dismiss() are logged so the click handler does not crash.
        try {
            dismiss();
        } catch (Exception e) {
            Logger.logException("NoInternetDialog", e);
        }
    }


    private void setClickListeners() {

        closeButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Placeholder content, replaced by the view from onCreateView; the title feature is
        // requested before setContentView, as the window requires.
        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable. It leaves only through dismiss(), from the button or from a connectivity
        // change.
        setCancelable(false);

        return dialog;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {

        try {
            // dismiss() is called only once a connection is reported and the tracked activity is
            // resumed. Otherwise the dialog stays.
            if (connected && ActivityTracker.getCurrentActivity() != null
                    && ActivityTracker.getCurrentState() == ActivityTracker.ActivityState.Resumed) {
                dismiss();
            }
        } catch (Exception e) {
            Logger.logException("NoInternetDialog", e);
        }
    }

    @Override
    public void onClick(View v) {

        // The close button only dismisses; onDismiss decides whether the dialog comes back.
        switch (v.getId()) {
            case R.id.dialog_no_internet_close:
                retryConnection();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_no_internet, container, false);
        bindViews(contentView);
        setClickListeners();
        // A new receiver is made for each created view; onDismiss unregisters and releases this
        // same object.
        connectivityReceiver = new ConnectivityReceiver(this);
        // Registered on the application context, which is also where onDismiss unregisters it.
        App.getAppContext().registerReceiver(connectivityReceiver, ConnectivityReceiver.createIntentFilter());
        isShowing = true;
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
        App.getAppContext().unregisterReceiver(connectivityReceiver);
        // The receiver's listener and this field are both cleared, so the next onCreateView starts
        // from a new receiver.
        connectivityReceiver.setListener(null);
        connectivityReceiver = null;
        isShowing = false;
        // Example: the button is tapped while still offline, dismiss() lands here, the check
        // fails, and a new NoInternetDialog is shown in its place. Once the registry reports a
        // connection, nothing is shown.
        if (!RetrofitCallRegistry.isNetworkConnected()) {
            newInstance().showInActivity();
        }
    }
}
