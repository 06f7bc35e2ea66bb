/*
 * Lets the user request PIN recovery for a phone number. The field is prefilled with the session
 * user's formatted number, and its validator checks the text with
 * ClipboardHelper.isValidPhoneNumber. onValidated copies the result into the confirm button's
 * highlight, which sendPinRequest then uses as its gate. A click sends recoverPin with the server
 * API key, registered under a per-view RequestTag that onStop cancels, while a progress overlay
 * stays up until the callback hides it.
 */
package com.pridaria.multiproject.recoverpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.response.ResponseRecoverPin;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoverPinFragment extends ActivityFragment implements View.OnClickListener, InputEditTextView.OnValidationListener {
    /**
     * Created in onCreateView; every call registered under it is cancelled together in onStop.
     */
    private RetrofitCallRegistry.RequestTag requestHandle;
    private InputEditTextView phoneNumberInput;
    private HighlightButton confirmButton;
    private ProgressOverlayView progressView;

    private void bindViews(View view) {
        phoneNumberInput = view.findViewById(R.id.fragment_remind_pin_phone_number);
        confirmButton = view.findViewById(R.id.fragment_remind_pin_confirm_button);
        progressView = view.findViewById(R.id.fragment_remind_pin_progress_view);
    }

    public static RecoverPinFragment newInstance() {
        return new RecoverPinFragment();
    }

    private void showSuccessMessage() {
        // The third argument is 5 * 1000 = 5000, against 2500L for the error toast.
        ToastView.show(R.string.recover_pin_success, Toast.LENGTH_LONG, 5 * 1000);
    }

    private void sendPinRequest() {
        // The highlight holds the last validation result, so with an invalid number a click does
        // nothing and gives no feedback.
        if (confirmButton.isHighlighted()) {
            progressView.show();
            // The field text is sent as it stands, including any formatting that formatPhoneNumber
            // put in the prefilled value.
            Call<ResponseRecoverPin> call = ApiClients.getApi().recoverPin(Server.getApiKey(), phoneNumberInput.getText().toString());
            // Registered before enqueue so that a cancelAll from onStop reaches the call even
            // while no reply has arrived.
            RetrofitCallRegistry.registerCall(requestHandle, call);
            // Only a successful reply shows the success message; an error status or a failure
            // that is not a cancel shows the error toast.
            call.enqueue(new Callback<ResponseRecoverPin>() {
                @Override
                public void onResponse(Call<ResponseRecoverPin> call, Response<ResponseRecoverPin> response) {
                    if (response.isSuccessful()) {
                        showSuccessMessage();
                    } else {
                        ToastView.show(R.string.error_ocurred, 0, 2500L);
                    }
                    // The overlay is hidden on every reply, whether it succeeded or not.
                    progressView.hide();
                }

                @Override
                public void onFailure(Call<ResponseRecoverPin> call, Throwable t) {
                    // A call cancelled in onStop lands here with isCanceled true; no toast is
                    // shown, but the overlay is still hidden.
                    if (!call.isCanceled()) {
                        ToastView.show(R.string.error_ocurred, 0, 2500L);
                    }
                    progressView.hide();
                }
            });
        }
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(this);
        // The lambda ignores its text argument and checks only the current text of the
        // field.
        phoneNumberInput.setValidation(this, (text) -> ClipboardHelper.isValidPhoneNumber(phoneNumberInput.getText().toString()));
    }

    @Override
    public void onValidated(InputEditTextView sender, boolean isValid) {
        confirmButton.setHighlighted(isValid);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener, so no other id reaches the switch in
        // practice.
        switch (v.getId()) {
            case R.id.fragment_remind_pin_confirm_button:
                sendPinRequest();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remind_pin, container, false);
        bindViews(view);
        setupListeners();
        // getUser is dereferenced without a check, so this screen needs a user in the session when
        // its view is created.
        phoneNumberInput.setText(StringUtils.formatPhoneNumber(UserSession.getUser().getPhoneNumber()));
        // The tag exists before onCreateView returns, so it is set before any click can reach
        // sendPinRequest.
        requestHandle = new RetrofitCallRegistry.RequestTag();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen during a request drops the reply; onFailure then sees a cancelled
        // call and stays silent.
        RetrofitCallRegistry.cancelAll(requestHandle);
    }
}
