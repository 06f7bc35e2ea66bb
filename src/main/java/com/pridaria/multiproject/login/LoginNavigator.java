/*
 * Callbacks the login screens use to switch screens and complete login.
 */
package com.pridaria.multiproject.login;

import androidx.fragment.app.Fragment;

public interface LoginNavigator {

    void navigateTo(Fragment fragment);

    void onLoggedIn();
}
