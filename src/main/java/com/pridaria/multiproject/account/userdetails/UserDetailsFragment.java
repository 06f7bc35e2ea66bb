/*
 * Lets the user view and edit profile details (names, email, address, country, language and a
 * PESEL field) and send them to the server. onCreateView fills the form from the session's cached
 * details, and onStart fetches them again. userDetails holds the last fetched or cached values and
 * serves as the baseline for hasChanges. Each validated input reports to onValidated, which
 * highlights the update button only when all inputs are valid. submitUpdate requires that
 * highlight and at least one change. After a successful update the details are fetched again, and
 * a changed language restarts the activity on this screen.
 */
package com.pridaria.multiproject.account.userdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.inverce.mod.core.IM;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.constants.LocationData;
import com.pridaria.multiproject.configuration.models.Language;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.services.analytics.Analytics;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.model.response.ResponseUpdateUser;
import com.pridaria.multiproject.model.response.ResponseUserDetails;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailsFragment extends ActivityFragment implements View.OnClickListener, InputEditTextView.OnValidationListener {

    private InputEditTextView firstNameInput;
    private InputEditTextView lastNameInput;
    private InputEditTextView emailInput;
    private InputEditTextView cityInput;
    private InputEditTextView streetInput;
    private InputEditTextView zipCodeInput;
    private InputEditTextView peselInput;
    private Spinner countrySpinner;
    private Spinner languageSpinner;
    private HighlightButton updateButton;
    private ProgressOverlayView progressOverlay;

    private CountryCodeAdapter countryAdapter;
    private LanguageCodeAdapter languageAdapter;


    /**
     * Tag for the fetch and update calls made here; onStop cancels all of them.
     */
    private RetrofitCallRegistry.RequestTag requestTracker;
    private UserDetails userDetails;
    /**
     * Session user read in onCreateView; its login key goes with the update and its active flag
     * goes to analytics.
     */
    private User user;


    /**
     * PESEL is included, so its current validator, which depends on the selected language, also
     * decides whether the button is highlighted.
     */
    private boolean allFieldsValid() {
        return firstNameInput.isValid() && lastNameInput.isValid() &&
                cityInput.isValid() && streetInput.isValid() &&
                emailInput.isValid() && zipCodeInput.isValid() &&
                peselInput.isValid();
    }

    /**
     * On failure the error toast is skipped when the call was canceled, and the overlay is hidden
     * in every case.
     */
    private void loadUserDetails() {
        progressOverlay.show();
        UserSession.fetchUserDetails(requestTracker, new UserSession.UserDetailsCallback() {
            @Override
            public void onResult(boolean success, Call<ResponseUserDetails> call, UserDetails userDetails) {
                if (success) {
                    // This field is the baseline that hasChanges compares against. It starts as the
                    // cached details and is replaced by each successful fetch.
                    UserDetailsFragment.this.userDetails = userDetails;
                    fillForm(userDetails);
                } else if (!call.isCanceled()) {
                    showLoadError();
                }
                progressOverlay.hide();
            }
        });
    }

    /**
     * A null object leaves the form untouched. A code not found in an adapter selects that
     * spinner's first row, because findPosition returns 0.
     */
    private void fillForm(UserDetails userDetails) {
        if (userDetails == null) return;
        firstNameInput.setText(userDetails.getFirstname());
        lastNameInput.setText(userDetails.getLastname());
        emailInput.setText(userDetails.getEmail());
        cityInput.setText(userDetails.getCity());
        streetInput.setText(userDetails.getAddress());
        zipCodeInput.setText(userDetails.getZipCode());
        peselInput.setText(userDetails.getPesel());

        countrySpinner.setSelection(countryAdapter.findPosition(userDetails.getCountry()));
        languageSpinner.setSelection(languageAdapter.findPosition(userDetails.getLanguage()));
    }

    private void bindViews(View baseView) {
        firstNameInput = baseView.findViewById(R.id.fragment_user_details_first_name);
        lastNameInput = baseView.findViewById(R.id.fragment_user_details_last_name);
        emailInput = baseView.findViewById(R.id.fragment_user_details_email);
        cityInput = baseView.findViewById(R.id.fragment_user_details_city);
        streetInput = baseView.findViewById(R.id.fragment_user_details_street);
        zipCodeInput = baseView.findViewById(R.id.fragment_user_details_zip_code);
        countrySpinner = baseView.findViewById(R.id.fragment_user_details_country);
        languageSpinner = baseView.findViewById(R.id.fragment_user_details_language);
        updateButton = baseView.findViewById(R.id.fragment_user_details_update_button);
        peselInput = baseView.findViewById(R.id.fragment_user_details_pesel);
        progressOverlay = baseView.findViewById(R.id.fragment_user_details_progress_view);
    }

    /**
     * Null and empty strings count as equal. For example, "" against null gives false, while "a"
     * against null gives true.
     */
    private boolean isDifferent(String s1, String s2) {
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) return false;
        return !s1.equals(s2);
    }

    /**
     * With no baseline, any form counts as changed. The spinners are compared by the selected
     * entry's code, not its name.
     */
    private boolean hasChanges() {
        return userDetails == null || (isDifferent(emailInput.getText().toString(), userDetails.getEmail()) ||
                isDifferent(firstNameInput.getText().toString(), userDetails.getFirstname()) ||
                isDifferent(lastNameInput.getText().toString(), userDetails.getLastname()) ||
                isDifferent(streetInput.getText().toString(), userDetails.getAddress()) ||
                isDifferent(zipCodeInput.getText().toString(), userDetails.getZipCode()) ||
                isDifferent(cityInput.getText().toString(), userDetails.getCity()) ||
                isDifferent(countryAdapter.getItem(countrySpinner.getSelectedItemPosition()).getCode(), userDetails.getCountry()) ||
                isDifferent(languageAdapter.getItem(languageSpinner.getSelectedItemPosition()).getCode(), userDetails.getLanguage()) ||
                isDifferent(peselInput.getText().toString(), userDetails.getPesel()));
    }

    public static UserDetailsFragment newInstance() {
        return new UserDetailsFragment();
    }

    private void showLoadError() {
        ToastView.show(R.string.error_ocurred, 0, 2500L);
    }

    private void showUpdateError() {
        ToastView.show(R.string.error_ocurred, 0, 2500L);
    }

    /**
     * Runs after the server accepts the update. It fetches the details again, so userDetails
     * becomes the new baseline and analytics gets the new data. The language key comes from the
     * server's response, not from the spinner.
     */
    private void onUpdateSuccess(final String newLanguageKey) {
        progressOverlay.show();
        UserSession.fetchUserDetails(requestTracker, new UserSession.UserDetailsCallback() {
            @Override
            public void onResult(boolean success, Call<ResponseUserDetails> call, UserDetails userDetails) {
                progressOverlay.hide();
                if (success) {
                    UserDetailsFragment.this.userDetails = userDetails;
                    Analytics.getInstance().setUserData(userDetails, StringUtils.toBoolean(UserDetailsFragment.this.user.getIsActive()));
                }
                // a changed language restarts the activity
                if (LocaleHelper.isDifferentLanguage(getContext(), newLanguageKey)) {
                    // The new language is stored, the user-details screen is started again and
                    // this activity finishes only when activity callbacks are present; otherwise
                    // nothing further happens and no toast is shown.
                    if (getActivityCallbacks() != null) {
                        LocaleHelper.setLanguage(getContext(), newLanguageKey);
                        MainActivity.startUserDetails(getContext());
                        getActivity().finish();
                    }
                } else {
                    // Shown whether or not the second fetch succeeded.
                    ToastView.show(R.string.user_update_success, 1, 2500L);
                }

            }
        });
    }

    /**
     * Each adapter gets a new ArrayList built from the LocationData array, so the adapter holds a
     * list of its own.
     */
    private void setupSpinners() {
        countryAdapter = new CountryCodeAdapter(new ArrayList<>(Arrays.asList(LocationData.COUNTRY_CODES)));
        countrySpinner.setAdapter(countryAdapter);

        languageAdapter = new LanguageCodeAdapter(new ArrayList<>(Arrays.asList(LocationData.LANGUAGE_CODES)));
        languageSpinner.setAdapter(languageAdapter);
    }

    /**
     * Must run after setupSpinners, because updatePeselVisibility reads the language adapter and
     * spinner.
     */
    private void setupListeners() {
        updateButton.setOnClickListener(this);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updatePeselVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updatePeselVisibility();
            }
        });

        // Each validator reports through onValidated, which recomputes the button state from all
        // inputs.
        firstNameInput.setValidation(this, ClipboardHelper::validateFirstName);
        lastNameInput.setValidation(this, ClipboardHelper::validateLastName);
        emailInput.setValidation(this, ClipboardHelper::validateEmail);
        cityInput.setValidation(this, ClipboardHelper::validateCity);
        streetInput.setValidation(this, ClipboardHelper::validateStreet);
        zipCodeInput.setValidation(this, ClipboardHelper::validateZipCode);

        // Sets the initial PESEL validator and visibility from the spinner's current selection,
        // before fillForm selects the stored language.
        updatePeselVisibility();
    }

    /**
     * Polish, matched case-insensitively against the code of Language.PL, makes PESEL required
     * through validatePesel and always visible. Other languages use the optional validator and
     * hide the field only when the app config limits PESEL to Polish. A hidden field keeps its
     * validator, so it still counts in allFieldsValid.
     */
    private void updatePeselVisibility() {
        boolean peselOnlyForPolish = AppConfig.appHelper.getFragUserDetailsPeselVisibleOnlyOnPlLang();

        if (languageAdapter.getItem(languageSpinner.getSelectedItemPosition()).getCode().equalsIgnoreCase(Language.PL.getCode())) {
            peselInput.setValidation(UserDetailsFragment.this, ClipboardHelper::validatePesel);
            peselInput.setVisibility(View.VISIBLE);
        } else {
            peselInput.setValidation(UserDetailsFragment.this, ClipboardHelper::validateOptionalPesel);
            peselInput.setVisibility(peselOnlyForPolish ? View.GONE : View.VISIBLE);
        }
    }

    private void applyValidBackground() {
        // The spinner backgrounds switch to the valid style only when a session user exists.
        if (user != null) {
            ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.edit_text_bg_valid, null);
            countrySpinner.setBackground(IM.h().getDrawable(R.drawable.input_edit_valid_background));
            languageSpinner.setBackground(IM.h().getDrawable(R.drawable.input_edit_valid_background));
        }
    }

    private void submitUpdate() {
        // The highlight reflects allFieldsValid, so an unhighlighted button stops submission with
        // a fill-fields toast.
        if (!updateButton.isHighlighted()) {
            ToastView.show(R.string.error_make_sure_fields_are_filled, 0, 2500L);
            return;
        }

        // An unchanged form is stopped here with a no-changes toast, before any network call.
        if (!hasChanges()) {
            ToastView.show(R.string.error_no_changes, 1, 2500L);
            return;
        }

        progressOverlay.show();

        // All fields are sent, PESEL included even when hidden, and the spinner values are sent as
        // codes.
        Call<ResponseUpdateUser> call = ApiClients.getApi().updateUserDetails(
                Server.getApiKey(),
                user.getLoginkey(),
                emailInput.getText().toString(),
                firstNameInput.getText().toString(),
                lastNameInput.getText().toString(),
                streetInput.getText().toString(),
                zipCodeInput.getText().toString(),
                cityInput.getText().toString(),
                countryAdapter.getItem(countrySpinner.getSelectedItemPosition()).getCode(),
                languageAdapter.getItem(languageSpinner.getSelectedItemPosition()).getCode(),
                peselInput.getText().toString(),
                new HashMap<>());
        // Registering the call lets onStop cancel it.
        RetrofitCallRegistry.registerCall(requestTracker, call);
        call.enqueue(new Callback<ResponseUpdateUser>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpdateUser> call, @NonNull Response<ResponseUpdateUser> response) {
                progressOverlay.hide();

                // Any response without a success status, a body or user details counts as an
                // error.
                if (response == null || response.body() == null || !response.isSuccessful() || response.body().userDetails == null) {
                    showUpdateError();
                } else {
                    onUpdateSuccess(response.body().userDetails.getLanguage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpdateUser> call, @NonNull Throwable t) {
                progressOverlay.hide();
                // A canceled call ends without a toast.
                if (!call.isCanceled()) {
                    showUpdateError();
                }
            }
        });
    }

    @Override
    public void onValidated(InputEditTextView view, boolean valid) {
        updateButton.setHighlighted(allFieldsValid());
    }

    @Override
    public void onClick(View view) {
        // The update button is the only view handled here.
        switch (view.getId()) {
            case R.id.fragment_user_details_update_button:
                submitUpdate();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_details, container, false);

        bindViews(rootView);
        setupSpinners();
        setupListeners();
        // Read after listeners are set; submitUpdate needs it for the login key, and
        // applyValidBackground checks it.
        this.user = UserSession.getUser();

        requestTracker = new RetrofitCallRegistry.RequestTag();
        // Prefills from the cached details, which are also the first hasChanges baseline.
        userDetails = UserSession.getUserDetails();
        fillForm(userDetails);
        // Must come after user is assigned, since it does nothing while user is null.
        applyValidBackground();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen replaces both the form values and the
        // baseline.
        loadUserDetails();
    }

    @Override
    public void onStop() {
        super.onStop();
        RetrofitCallRegistry.cancelAll(requestTracker);
    }
}
