/*
 * Final registration step: the user enters a PIN and logs in with the phone number held in the
 * activity's RegistrationData. The PIN validator and onValidated both run
 * ClipboardHelper.isValidPin on the current text and drive the login button's highlight, which
 * submitLogin requires. A successful login saves the user, stores the phone number as the last one
 * used, identifies the user to analytics and fetches user details, after which the activity goes
 * back. Requests share one RequestTag, cancelled in onDestroyView, which also turns off the
 * activity's progress indicator.
 */
package com.pridaria.multiproject.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.ChorzowConfig;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.RegistrationData;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.model.response.ResponseLogin;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.services.analytics.Analytics;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.PreferenceStore;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.register.base.BaseRegisterFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFinalFragment extends BaseRegisterFragment
        implements View.OnClickListener,
        TextWatcher,
        InputEditTextView.OnValidationListener {
    private HighlightButton loginButton;
    private InputEditTextView pinInput;

    /**
     * Taken from the activity callbacks in onCreateView; submitLogin and onLoginSuccess both read
     * its phoneNumber.
     */
    private RegistrationData registrationData;
    /**
     * Shared by the login call and the user-details fetch, so cancelling it in onDestroyView stops
     * whichever of them is still open.
     */
    private RetrofitCallRegistry.RequestTag requestHandle;

    public static RegisterFinalFragment newInstance() {
        return new RegisterFinalFragment();
    }

    private void showLoginError() {
        ToastView.show(R.string.login_failed, Toast.LENGTH_SHORT, 2500);
    }

    /**
     * The activity goes back once the details request completes, whatever its outcome, because
     * isSuccess is not checked.
     */
    private void loadUserDetails(final String loginKey) {
        UserSession.fetchUserDetails(requestHandle, new UserSession.UserDetailsListener() {
            @Override
            public void onUserDetailsLoaded(boolean isSuccess, Call call, UserDetails userDetails) {
                // Null-checked because the reply can arrive after the fragment has lost its
                // activity callbacks.
                if (getActivityCallbacks() != null) {
                    getActivityCallbacks().goBack();
                }
            }
        });
    }

    private void onLoginSuccess(User user) {
        // The user is saved to the session before the details request starts.
        UserSession.saveUser(user);
        PreferenceStore.saveLastPhoneNumber(registrationData.phoneNumber);
        loadUserDetails(user.getLoginkey());
        // Analytics get the phone number from the returned user record, not the one typed during
        // registration.
        Analytics.getInstance().identifyUser(user.getPhoneNumber());
    }

    private void submitLogin() {
        // A click is ignored unless the callbacks are present and the button is highlighted.
        if (getActivityCallbacks() != null && loginButton.isHighlighted()) {
            getActivityCallbacks().showProgress(true);
            // The domain code comes from the default domain of a new ChorzowConfig created on each
            // login.
            Call<ResponseLogin> call = ApiClients.getApi().login(Server.getApiKey(),
                    registrationData.phoneNumber, pinInput.getText().toString(), new ChorzowConfig().getDomains()
                            .getDefault().getDomainCode());
            RetrofitCallRegistry.registerCall(requestHandle, call);
            call.enqueue(new Callback<ResponseLogin>() {
                @Override
                public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                    // A successful status counts only when the body and its user are present;
                    // anything else shows the login error.
                    if (response.isSuccessful() && response.body() != null && response.body().user != null) {
                        onLoginSuccess(response.body().user);
                    } else {
                        showLoginError();
                    }
                    // Progress is turned off after either branch, as long as the callbacks are
                    // still there.
                    if (getActivityCallbacks() != null) {
                        getActivityCallbacks().showProgress(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseLogin> call, Throwable t) {
                    // Calls cancelled in onDestroyView end here without an error toast.
                    if (!call.isCanceled()) {
                        showLoginError();
                    }
                    if (getActivityCallbacks() != null) {
                        getActivityCallbacks().showProgress(false);
                    }
                }
            });
        }
    }

    private void bindViews(View view) {
        loginButton = view.findViewById(R.id.fragment_register_final_login_button);
        pinInput = view.findViewById(R.id.fragment_register_final_pin_edit);
    }

    private void setupListeners() {
        loginButton.setOnClickListener(this);
        // The text argument is ignored; validity is read from the field's current text.
        pinInput.setValidation(this, (text) -> ClipboardHelper.isValidPin(pinInput.getText().toString()));
        pinInput.getEdit().addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onValidated(InputEditTextView sender, boolean isValid) {
        // Ignores isValid and runs isValidPin again on the current text; with the validator from
        // setupListeners the two give the same answer.
        loginButton.setHighlighted(
                ClipboardHelper.isValidPin(pinInput.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_register_final_login_button:
                submitLogin();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_final, container, false);
        bindViews(view);
        setupListeners();
        // The callbacks are used here without a null check, so an activity that provides them is
        // required when the view is created.
        registrationData = getActivityCallbacks().getRegistrationData();
        requestHandle = new RetrofitCallRegistry.RequestTag();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled calls go to onFailure with isCanceled true, so they end without a toast.
        RetrofitCallRegistry.cancelAll(requestHandle);
        if (getActivityCallbacks() != null) {
            // Clears progress in case a login or details request was still open when the view went
            // away.
            getActivityCallbacks().showProgress(false);
        }
    }
}
