/*
 * Registration step where the user types personal details. Each input runs its own validator and
 * reports back through onValidated, which highlights the proceed button only when every field
 * passes. Pressing the highlighted button trims each text into the host's registration data and
 * opens the agreements step. The PESEL field is shown and checked by the Polish rule only when the
 * app language is Polish; otherwise it is hidden and gets a different validator.
 */
package com.pridaria.multiproject.registration.inputs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.configuration.models.Language;
import com.pridaria.multiproject.register.agreements.RegisterChecksFragment;
import com.pridaria.multiproject.register.base.BaseRegisterFragment;
import com.pridaria.multiproject.model.api.RegistrationData;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.LocaleHelper;

public class InputsFragment extends BaseRegisterFragment implements View.OnClickListener,
        InputEditTextView.OnValidationListener {

    private HighlightButton proceedButton;
    private InputEditTextView firstNameInput;
    private InputEditTextView lastNameInput;
    private InputEditTextView emailInput;
    private InputEditTextView cityInput;
    private InputEditTextView streetInput;
    private InputEditTextView zipCodeInput;
    private InputEditTextView phoneNumberInput;
    private InputEditTextView peselInput;

    public InputsFragment() {
    }

    /**
     * Checks every field, PESEL included, so in a non-Polish language the hidden PESEL field must
     * still pass its non-Polish validator before the button lights.
     */
    private boolean allInputsValid() {
        return firstNameInput.isValid() && lastNameInput.isValid()
                && cityInput.isValid() && streetInput.isValid()
                && emailInput.isValid() && phoneNumberInput.isValid()
                && zipCodeInput.isValid() && peselInput.isValid();
    }

    /**
     * Must run before the other setup, since updatePeselVisibility and setUpListeners both read
     * these fields from the inflated layout.
     */
    private void findViews(View v) {
        proceedButton = v.findViewById(R.id.fragment_register_inputs_proceed);
        firstNameInput = v.findViewById(R.id.fragment_register_first_name);
        lastNameInput = v.findViewById(R.id.fragment_register_last_name);
        emailInput = v.findViewById(R.id.fragment_register_email);
        cityInput = v.findViewById(R.id.fragment_register_city);
        streetInput = v.findViewById(R.id.fragment_register_street);
        zipCodeInput = v.findViewById(R.id.fragment_register_zip_code);
        phoneNumberInput = v.findViewById(R.id.fragment_register_number);
        peselInput = v.findViewById(R.id.fragment_register_pesel);
    }

    // The PESEL field is only shown for the Polish language
    private void updatePeselVisibility(){
        // Compares the language codes without regard to case, so an upper-case code still counts
        // as Polish.
        int peselVisibility = LocaleHelper.getLanguageCode(getContext()).equalsIgnoreCase(Language.PL.getCode()) ? View.VISIBLE : View.GONE;
        peselInput.setVisibility(peselVisibility);
    }

    public static InputsFragment newInstance() {
        return new InputsFragment();
    }

    private void submitRegistration() {
        // The highlight flag serves as the validity gate, so a click on an unhighlighted button
        // does nothing, and with no host nothing is saved either.
        if (getRegistrationHost() != null && proceedButton.isHighlighted()) {
            // Fields are written onto the object the host returns, with surrounding spaces
            // trimmed; the PESEL text is stored even when its field is hidden.
            final RegistrationData data = getRegistrationHost().getRegistrationData();
            data.firstname = firstNameInput.getText().toString().trim();
            data.lastname = lastNameInput.getText().toString().trim();
            data.email = emailInput.getText().toString().trim();
            data.city = cityInput.getText().toString().trim();
            data.streetAddress = streetInput.getText().toString().trim();
            data.zipCode = zipCodeInput.getText().toString().trim();
            data.phoneNumber = phoneNumberInput.getText().toString().trim();
            data.pesel = peselInput.getText().toString().trim();

            // Navigation comes last, so the data is already filled in when the next step is shown.
            getRegistrationHost().showFragment(RegisterChecksFragment.newInstance());
        }
    }

    private void setUpListeners() {
        proceedButton.setOnClickListener(this);
        // Each input gets this fragment as its listener along with a validator function, so any
        // field's result triggers onValidated.
        firstNameInput.setValidation(this, ClipboardHelper::validateFirstName);
        lastNameInput.setValidation(this, ClipboardHelper::validateLastName);
        emailInput.setValidation(this, ClipboardHelper::validateEmail);
        cityInput.setValidation(this, ClipboardHelper::validateCity);
        streetInput.setValidation(this, ClipboardHelper::validateStreet);
        zipCodeInput.setValidation(this, ClipboardHelper::validateZipCode);
        phoneNumberInput.setValidation(this, ClipboardHelper::validatePhoneNumber);

        // PESEL is wired separately because its validator depends on the language.
        setUpPeselValidation();
    }

    /**
     * This uses the same language check as updatePeselVisibility, so the validator matches
     * whether the field is shown. Change both together.
     */
    private void setUpPeselValidation(){
        if (LocaleHelper.getLanguageCode(getContext()).equalsIgnoreCase(Language.PL.getCode())) {
            peselInput.setValidation(this, ClipboardHelper::validatePesel);
        } else {
            peselInput.setValidation(this, ClipboardHelper::validatePeselNonPolish);
        }
    }

    @Override
    public void onValidated(InputEditTextView view, boolean valid) {
        // The single field's result is ignored and the button state is recomputed from all fields
        // each time, so it turns off again when a previously valid field becomes invalid.
        proceedButton.setHighlighted(allInputsValid());
    }

    @Override
    public void onClick(View v) {
        // Only the proceed button is handled; clicks from any other view fall through.
        switch (v.getId()) {
            case R.id.fragment_register_inputs_proceed:
                submitRegistration();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_inputs, container, false);
        findViews(v);
        updatePeselVisibility();
        setUpListeners();
        return v;
    }

}
