package com.pridaria.multiproject.fragments.base;

import com.pridaria.multiproject.presentation.modules.bar.top.AppToolbar;
import com.pridaria.multiproject.ui.BackPressHandler;

/**
 * Contract the host activity must implement. ActivityFragment.onAttach throws if it does not.
 */
public interface ActivityCallbacks extends AppToolbar.AppToolbarListener {

    void showFragment(ActivityFragment activityFragment);

    void setLoading(boolean loading);

    void setToolbarState(boolean hamburgerVisible, boolean showHide, boolean logoVisible);

    void showHome();

    void showBack();

    void showDialog(BackPressHandler dialogFragment);

    void hideKeyboard();

    void setDrawerEnabled(boolean enabled);

    void openQrScanner();
}
