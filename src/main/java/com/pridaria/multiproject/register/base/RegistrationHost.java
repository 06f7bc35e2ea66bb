/*
 * Contract that a registration screen uses to reach shared registration data, toggle progress,
 * switch screens and step back.
 */
package com.pridaria.multiproject.register.base;

import androidx.fragment.app.Fragment;

import com.pridaria.multiproject.model.api.RegistrationData;

public interface RegistrationHost {

    RegistrationData getRegistrationData();

    void showProgress(boolean show);

    void showFragment(Fragment fragment);

    void goBack();
}
