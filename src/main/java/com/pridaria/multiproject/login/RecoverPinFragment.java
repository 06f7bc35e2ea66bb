/*
 * PIN recovery screen where the user enters a phone number. Once the number validates, the confirm
 * button is highlighted and sends it, with the API key, to the recover-PIN endpoint, then shows a
 * success or error toast. Requests are tracked under a tag created in onCreateView and cancelled
 * in onStop. The toolbar's back action returns through the host activity.
 */
package com.pridaria.multiproject.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.response.ResponseRecoverPin;
import com.pridaria.multiproject.presentation.modules.bar.top.AppToolbar;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoverPinFragment extends BaseLoginFragment implements View.OnClickListener, AppToolbar.AppToolbarListener, InputEditTextView.OnValidationListener {

    private InputEditTextView phoneNumberInput;
    private HighlightButton confirmButton;
    private AppToolbar toolbar;
    private ProgressOverlayView progressView;
    /**
     * Groups this screen's calls so onStop can cancel them together; it is created in
     * onCreateView, before any click can start a request.
     */
    private RetrofitCallRegistry.RequestTag requestTracker;


    private void bindViews(View view) {
        phoneNumberInput = view.findViewById(R.id.fragment_recover_pin_phone_number);
        confirmButton = view.findViewById(R.id.fragment_recover_pin_confirm_button);
        toolbar = view.findViewById(R.id.fragment_recover_pin_app_toolbar);
        progressView = view.findViewById(R.id.fragment_recover_pin_progress_view);
    }

    public static RecoverPinFragment newInstance() {
        return new RecoverPinFragment();
    }

    private void showSuccessMessage() {
        ToastView.show(R.string.recover_pin_success, 1, 5000L);
    }

    private void requestPinRecovery() {
        // The highlight follows the phone number's validity through onValidated, so an invalid
        // number sends nothing.
        if (!confirmButton.isHighlighted()) {
            return;
        }

        progressView.show();
        Call<ResponseRecoverPin> call = ApiClients.getApi().recoverPin(Server.getApiKey(),
                phoneNumberInput.getText().toString());
        // Registered before enqueue so that a cancel from onStop covers this call.
        RetrofitCallRegistry.registerCall(requestTracker, call);
        // Only a successful reply shows the success toast; an error status or a failure that is
        // not a cancel shows the error toast. The progress is hidden in every case.
        call.enqueue(new Callback<ResponseRecoverPin>() {
            @Override
            public void onResponse(Call<ResponseRecoverPin> call, Response<ResponseRecoverPin> response) {
                if (response.isSuccessful()) {
                    showSuccessMessage();
                } else {
                    ToastView.show(R.string.error_ocurred, 0, 2500L);
                }
                progressView.hide();
            }

            @Override
            public void onFailure(Call<ResponseRecoverPin> call, Throwable t) {
                if (!call.isCanceled()) {
                    ToastView.show(R.string.error_ocurred, 0, 2500L);
                }
                progressView.hide();
            }
        });
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
        phoneNumberInput.setValidation(this, text -> ClipboardHelper.isValidPhoneNumber(phoneNumberInput.getText().toString()));
    }

    @Override
    public void onValidated(InputEditTextView view, boolean isValid) {
        // Only one input exists, so its own validity alone sets the highlight that gates
        // requestPinRecovery.
        confirmButton.setHighlighted(isValid);
    }


    /**
     * The toolbar home action does nothing on this screen.
     */
    @Override
    public void navigateHome() {

    }


    @Override
    public void onBackNavigation() {
        // Back is handed to the activity, and is skipped once the fragment is detached.
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    /**
     * The toolbar drawer action does nothing on this screen.
     */
    @Override
    public void toggleDrawer() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_recover_pin_confirm_button:
                requestPinRecovery();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_pin, container, false);
        bindViews(view);
        setListeners();
        // The listener is cleared again in onDestroyView, so the toolbar does not keep a reference
        // to this fragment after its view is gone.
        toolbar.setAppToolbarListener(this);
        requestTracker = new RetrofitCallRegistry.RequestTag();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        toolbar.setAppToolbarListener(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled calls reach onFailure, which hides the progress without an error toast.
        RetrofitCallRegistry.cancelAll(requestTracker);
    }

}
