/*
 * Lists what a hosting activity must offer its fragments: fragment navigation, home and back
 * states, loading and toolbar state, a back-press handler, login, the drawer and the QR scanner,
 * plus the toolbar listener it extends.
 */
package com.pridaria.multiproject.fragments.base;

import com.pridaria.multiproject.presentation.modules.bar.top.AppToolbar;
import com.pridaria.multiproject.ui.BackPressHandler;

public interface ActivityCallbacks extends AppToolbar.AppToolbarListener {

    void showFragment(ActivityFragment activityFragment);

    void setLoading(boolean loading);

    void setToolbarState(boolean showToolbar, boolean showBottomBar, boolean logoVisible);

    void showHome();

    void showBack();

    void setBackPressHandler(BackPressHandler handler);

    void openLogin();

    void closeDrawer(boolean immediately);

    void openQrScanner();
}
