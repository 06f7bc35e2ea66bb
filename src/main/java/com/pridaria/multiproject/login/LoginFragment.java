/*
 * Login screen that validates a mobile number and PIN and sends them, with the API key and the
 * default domain code, to the login endpoint. On success it stores the user and the typed phone
 * number, loads the user details and tells the navigator the user is logged in. Validation
 * callbacks keep the login button highlighted only while both inputs are valid, and performLogin
 * refuses to run otherwise. Requests are registered under a tag created in onCreateView and are
 * all cancelled in onStop. The screen also offers language buttons that restart the entry
 * activity, links to registration and PIN recovery, and an optional production/staging server
 * switch.
 */
package com.pridaria.multiproject.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Language;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.model.response.ResponseLogin;
import com.pridaria.multiproject.presentation.activities.EntryActivity;
import com.pridaria.multiproject.presentation.activities.RegisterActivity;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.tools.PreferenceStore;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.CameraUtils;
import com.pridaria.multiproject.tools.KeyboardUtils;
import com.pridaria.multiproject.tools.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseLoginFragment implements View.OnClickListener, InputEditTextView.OnValidationListener {
    private HighlightButton loginButton;
    private Button registerButton;
    private InputEditTextView mobileNumberInput;
    private InputEditTextView pinInput;
    private ProgressOverlayView progressView;
    /**
     * Groups this screen's Retrofit calls so onStop can cancel them together; it is set in
     * onCreateView, before any click can start a request.
     */
    private RetrofitCallRegistry.RequestTag requestTracker;
    private TextView forgotPinText;
    private TextView plLanguageText;
    private TextView enLanguageText;
    private TextView deLanguageText;
    private TextView versionText;
    private Switch serverSwitch;
    private TextView apiText;

    /**
     * Both inputs must pass the validators attached in setListeners; the result drives the login
     * button highlight.
     */
    private boolean isFormValid() {
        return mobileNumberInput.isValid() && pinInput.isValid();
    }

    private void fetchUserDetails() {
        // The navigator is told the user is logged in whatever the success flag is, so a failed
        // details load does not stop entry. The call is skipped if the fragment has no navigator
        // by then.
        UserSession.loadUserDetails(requestTracker, new UserSession.UserDetailsListener() {
            @Override
            public void onUserDetailsLoaded(boolean success, Call call, UserDetails userDetails) {
                if (getNavigator() != null) {
                    getNavigator().onLoggedIn();
                }
            }
        });
    }

    private void bindViews(View view) {
        mobileNumberInput = view.findViewById(R.id.fragment_login_mobile_number_edit);
        pinInput = view.findViewById(R.id.fragment_login_pin_edit);
        loginButton = view.findViewById(R.id.fragment_login_login_button);
        registerButton = view.findViewById(R.id.fragment_login_register_button);
        progressView = view.findViewById(R.id.fragment_login_progress_view);
        forgotPinText = view.findViewById(R.id.fragment_login_forgot_pin);
        versionText = view.findViewById(R.id.fragment_login_app_version);
        plLanguageText = view.findViewById(R.id.fragment_login_language_pl);
        enLanguageText = view.findViewById(R.id.fragment_login_language_en);
        deLanguageText = view.findViewById(R.id.fragment_login_language_de);
        serverSwitch = view.findViewById(R.id.fragment_login_api_key_switch);
        apiText = view.findViewById(R.id.fragment_login_api_text_view);

    }

    private void performLogin() {
        // The highlight mirrors isFormValid, so this check also stops the keyboard Done action
        // from sending an invalid form.
        if (!loginButton.isHighlighted()) {
            return;
        }
        progressView.show();

        String mobileNumber = mobileNumberInput.getText().toString();
        String pin = pinInput.getText().toString();
        Call<ResponseLogin> call = ApiClients.getApi().login(Server.getApiKey(),
                mobileNumber, pin, AppConfig.appHelper.getDomains().getDefault().getDomainCode());

        // Registered before enqueue so that a cancel from onStop covers this call.
        RetrofitCallRegistry.registerCall(requestTracker, call);

        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                progressView.hide();
                // Success needs an HTTP success status, a body, a user and a non-empty login key.
                // For example, a 200 reply whose user has an empty login key still shows the
                // failure toast.
                if (response.isSuccessful() && response.body() != null && response.body().user != null &&
                        !TextUtils.isEmpty(response.body().user.getLoginkey())) {
                    handleLoginSuccess(response.body().user);
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                // Calls cancelled by onStop also end here; they hide the progress but show no
                // toast.
                if (!call.isCanceled()) {
                    showLoginFailed();
                }
                progressView.hide();
            }
        });
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    private void showLoginFailed() {
        ToastView.show(R.string.login_failed, 0, 2500L);
    }

    private void handleLoginSuccess(User user) {

        UserSession.saveUser(user);
        // The phone number is saved as it is currently typed, and restoreMobileNumber puts it back
        // the next time the view is created.
        PreferenceStore.saveLastPhoneNumber(mobileNumberInput.getText().toString());

        fetchUserDetails();
    }

    private void restoreMobileNumber() {
        String lastPhone = PreferenceStore.getLastPhoneNumber();
        if (lastPhone != null) {
            mobileNumberInput.getEdit().setText(lastPhone);
        }
    }

    private void setupServerSwitch(View view) {
        // When the config disables the switch, its container keeps its layout visibility and the
        // stored server choice is not applied here.
        if(!AppConfig.getConfig().isServerSwitchEnabled()){
            return;
        }
        View parentView = view.findViewById(R.id.fragment_login_server_switch);
        parentView.setVisibility(View.VISIBLE);
        // The listener is attached before setChecked, so restoring a stored value that differs
        // from the current state already calls setApiServer. The explicit call below covers the
        // case where the values match and no change event fires.
        serverSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setApiServer(isChecked));
        boolean useProduction = PreferenceStore.isProductionServer();
        serverSwitch.setChecked(useProduction);
        setApiServer(useProduction);
    }

    private void showAppVersion() {

        if (CameraUtils.getVersionName() != null) {
            // The version text is left as laid out when no version name is available.
            versionText.setText("Version: " + CameraUtils.getVersionName());
        }
    }

    /**
     * Switches between the production and the staging API.
     */
    @Deprecated
    @SuppressLint("SetTextI18n")
    private void setApiServer(boolean useProduction) {
        if(useProduction) {
            apiText.setText("Production ON");
        }else {
            apiText.setText("STG ON");
        }
        // Runs on every toggle, including the restore done by setupServerSwitch, before the choice
        // is stored.
        ApiClients.init();

        PreferenceStore.setProductionServer(useProduction);
    }

    private void selectLanguage(String languageCode) {
        // After the language is set, the entry activity is started anew and this activity is
        // finished, so the screens are rebuilt rather than updated in place.
        LocaleHelper.setLanguage(getContext(), languageCode);

        startActivity(new Intent(getContext(), EntryActivity.class));
        getActivity().finish();
    }

    private void setListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPinText.setOnClickListener(this);
        plLanguageText.setOnClickListener(this);
        enLanguageText.setOnClickListener(this);
        deLanguageText.setOnClickListener(this);
        // The keyboard Done key on the PIN field submits the form; returning true consumes only
        // that action, and any other action is left to the default handling.
        pinInput.getEdit().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performLogin();
                return true;
            }
            return false;
        });
        mobileNumberInput.setValidation(this, text -> ClipboardHelper.isValidPhoneNumber(text));
        pinInput.setValidation(this, text -> ClipboardHelper.isValidPin(text));

    }

    private void openRegister() {
        startActivity(new Intent(getContext(), RegisterActivity.class));
    }

    @Override
    public void onValidated(InputEditTextView view, boolean isValid) {
        // Ignores which input changed and rechecks both, since either one can make the form
        // invalid.
        loginButton.setHighlighted(isFormValid());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_login_register_button:
                openRegister();
                break;
            case R.id.fragment_login_forgot_pin:
                getNavigator().navigateTo(RecoverPinFragment.newInstance());

                break;
            case R.id.fragment_login_login_button:
                // The keyboard is hidden only on the button path; the Done key path goes straight
                // to performLogin.
                KeyboardUtils.hideKeyboard(loginButton);
                performLogin();
                break;
            case R.id.fragment_login_language_de:
                selectLanguage(Language.DE.getCode());
                break;
            case R.id.fragment_login_language_pl:
                selectLanguage(Language.PL.getCode());
                break;
            case R.id.fragment_login_language_en:
                selectLanguage(Language.EN.getCode());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        bindViews(view);
        setListeners();
        restoreMobileNumber();
        showAppVersion();
        setupServerSwitch(view);
        this.requestTracker = new RetrofitCallRegistry.RequestTag();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled calls reach onFailure, which sees isCanceled and skips the failure toast.
        RetrofitCallRegistry.cancelAll(this.requestTracker);
    }

}
