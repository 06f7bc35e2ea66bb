/*
 * Hosts the signed-in pages. onCreate sends the user to login when UserSession has no user;
 * otherwise it adds a start page on a first start, runs session checks and builds the bottom bar
 * and keyboard observer. Pages call back through ActivityCallbacks to push pages, pop back, toggle
 * loading, toolbar and drawer. The drawer listener keeps drawerOpen in step with the drawer, and
 * the back stack listener sets the toolbar back arrow. Permission results for the camera (8001)
 * and location (8002) are matched to the requests made in openQrScanner and onStart.
 */
package com.pridaria.multiproject.presentation.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.inverce.mod.core.Ui;
import com.inverce.mod.events.Event;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.Language;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.model.repository.RegisterRepository;
import com.pridaria.multiproject.model.response.ResponseUpdateUser;
import com.pridaria.multiproject.presentation.modules.bar.bottom.BottomBarView;
import com.pridaria.multiproject.presentation.modules.bar.top.AppToolbar;
import com.pridaria.multiproject.presentation.pages.main.qr.QrScanFragment;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.services.analytics.Analytics;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.f.keyboard.KeyboardHeightListener;
import com.pridaria.multiproject.f.keyboard.KeyboardObserver;
import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.AppInitializer;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.FragmentNavigator;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.tools.PermissionUtils;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.location.LocationProvider;
import com.pridaria.multiproject.ui.BackPressHandler;
import com.pridaria.multiproject.dialog.ErrorDialog;
import com.pridaria.multiproject.dialog.FillDetailsDialog;
import com.pridaria.multiproject.fragments.home.PositionListener;
import com.pridaria.multiproject.account.myaccount.MyAccountFragment;
import com.pridaria.multiproject.account.userdetails.UserDetailsFragment;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements ActivityCallbacks, AppToolbar.AppToolbarListener, KeyboardHeightListener, DrawerLayout.DrawerListener, FragmentManager.OnBackStackChangedListener {
    /**
     * Used both to check and to request the camera permission, so the check and the request always
     * cover the same set.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Set near the end of onCreate from AppConfig.appHelper and set to null in onDestroy. It also
     * stays null when onCreate returns early for a missing user, which is why
     * onKeyboardHeightChanged checks it first.
     */
    BottomBarView bottomBarHandler;
    /**
     * Created last in onCreate, so it is null on the no-user path; onDestroy checks for that
     * before removing its listener.
     */
    KeyboardObserver keyboardObserver;

    private ViewGroup fragmentContainer;
    private AppToolbar toolbar;
    private DrawerLayout drawerLayout;
    private ProgressOverlayView progressOverlay;
    /**
     * Holds only the handler most recently passed to setBackPressHandler; onBackPressed asks it
     * after the drawer check.
     */
    private BackPressHandler backHandler;

    /**
     * Created in onCreate before the no-user return, so onPause and onPostResume always have a
     * navigator. It is attached to the container in onPostResume and detached in onPause.
     */
    private FragmentNavigator pageNavigator;
    /**
     * Mirrors the drawer: onDrawerOpened sets it and onDrawerClosed clears it. onBackPressed and
     * toggleDrawer read it instead of asking the DrawerLayout.
     */
    private boolean drawerOpen;

    private void resendAgreements() {
        new RegisterRepository().resendAgreementsIfShould();
    }

    /**
     * Handle action to go to user details page.
     */
    private void handleUserDetailsAction() {
        // The action is only present when the activity was started through startUserDetails.
        Intent intent = getIntent();
        if (intent == null || intent.getAction() == null)
            return;

        switch (intent.getAction()) {
            case "ACTION_GOTO_USER_DETAILS":
                showUserDetailsAndUpdate();
                break;
        }

        // Reset action so it is handled only once
        intent.setAction(null);
        setIntent(intent);
    }

    private void bindViews() {
        fragmentContainer = findViewById(R.id.activity_main_fragment_container);
        toolbar = findViewById(R.id.activity_main_app_toolbar);
        drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        progressOverlay = findViewById(R.id.activity_main_progress_view);
    }

    /**
     * Show user details page under the my account
     */
    private void showUserDetailsAndUpdate() {
        // Both pages go onto the back stack in this order, so the user details page sits on top of
        // my account and one back press returns to my account.
        showFragment(MyAccountFragment.newInstance());
        showFragment(UserDetailsFragment.newInstance());

        ToastView.show(R.string.user_update_success, 1, 2500L);
    }

    private void checkProfileComplete() {
        UserDetails userDetails = UserSession.getUserDetails();
        if (userDetails == null)
            return;

        // PESEL rule: when the user's language matches the PL code (ignoring case) the value must
        // pass isPeselValid, otherwise isPeselOptional decides. getUser() is not null here because
        // onCreate returns earlier without a user.
        boolean isPeselOK;
        if (Language.PL.getCode().equalsIgnoreCase(UserSession.getUser().getLanguage())) {
            isPeselOK = ClipboardHelper.isPeselValid(userDetails.getPesel());
        } else {
            isPeselOK = ClipboardHelper.isPeselOptional(userDetails.getPesel());
        }

        // The checks are joined with &&, so evaluation stops at the first failing field, and any
        // failure shows the fill-details dialog once per onCreate.
        boolean hasAllDetails =
                ClipboardHelper.isEmailValid(userDetails.getEmail()) &&
                ClipboardHelper.isFirstNameValid(userDetails.getFirstname()) &&
                ClipboardHelper.isLastNameValid(userDetails.getLastname()) &&
                ClipboardHelper.isAddressValid(userDetails.getAddress()) &&
                ClipboardHelper.isZipCodeValid(userDetails.getZipCode()) &&
                ClipboardHelper.isCityValid(userDetails.getCity()) &&
                isPeselOK;

        // If missing details - display alert
        if (!hasAllDetails) {
            FillDetailsDialog.newInstance()
                    .showInActivity();
        }
    }

    private void setupDrawerAndNav() {
        drawerLayout.addDrawerListener(this);
        // Both listeners are removed again in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Utils method to go direct to user details page which triggers some handling in onCreate Method.
     */
    public static void startUserDetails(Context ctx) {
        // The action string must match the case in handleUserDetailsAction, which reads it during
        // onCreate of the started activity.
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.setAction("ACTION_GOTO_USER_DETAILS");
        ctx.startActivity(intent);
    }


    private void syncLanguage() {
        // Sends an update only when the stored user has a language and it differs, ignoring case,
        // from the current locale code. For example, stored "pl" and locale "en" sends "en", while
        // "EN" and "en" sends nothing. The empty callbacks leave the stored user unchanged.
        if (UserSession.getUser().getLanguage() != null && !UserSession.getUser().getLanguage().equalsIgnoreCase(LocaleHelper.getLanguageCode(this))) {

            // The result of the update is ignored
            ApiClients.getApi().updateLanguage(Server.getApiKey(), UserSession.getUser().getLoginkey(), LocaleHelper.getLanguageCode(this)).enqueue(new Callback<ResponseUpdateUser>() {
                @Override public void onResponse(Call<ResponseUpdateUser> call, Response<ResponseUpdateUser> response) {
                }

                @Override public void onFailure(Call<ResponseUpdateUser> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void showFragment(ActivityFragment page) {
        // Every page shown from a callback is added with back stack enabled, so back can return to
        // the page below it.
        pageNavigator.addFragment(page, true);
    }

    @Override
    public void setLoading(boolean value) {
        if (value)
            progressOverlay.show();
        else
            progressOverlay.hide();
    }

    @Override
    public void setToolbarState(boolean shouldShowToolbar, boolean shouldShowBottomNav, boolean logoVisible) {
        Ui.c(toolbar, shouldShowToolbar);
        bottomBarHandler.setVisible(shouldShowBottomNav, logoVisible);
    }

    @Override
    public void showHome() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops through the navigator rather than the FragmentManager, and re-reads the entry count
        // on each pass of the loop.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            pageNavigator.popBackStack();
        }
    }

    void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            Ui.a(currentFocus);
        }
    }

    public void openDrawer() {
        // Opens the drawer on the END edge; closeDrawer uses the same gravity, so both act on the
        // same drawer.
        drawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void showBack() {
        pageNavigator.popBackStack();
    }

    @Override
    public void setBackPressHandler(BackPressHandler backPressHandler) {
        backHandler = backPressHandler;
    }

    @Override
    public void openLogin() {
        startActivity(new Intent(this, EntryActivity.class));
        finish();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        hideKeyboard();
    }

    @Override
    public void onBackNavigation() {
        // The toolbar back button runs the same checks as the system back key, then also asks for
        // an animated close of the drawer (closeDrawer(false) animates).
        onBackPressed();
        closeDrawer(false);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored unless ActivityTracker reports this activity as current and in
        // the Resumed state.
        if (ActivityTracker.getCurrentActivity() != this || ActivityTracker.getCurrentState() != ActivityTracker.ActivityState.Resumed)
            return;

        // An open drawer takes the back press, so back closes the drawer before it reaches pages
        // or the handler.
        if (drawerOpen) {
            closeDrawer(false);

            return;
        }

        // backHandler is whatever setBackPressHandler stored last. It stays set until
        // setBackPressHandler replaces it.
        if (backHandler != null && backHandler.handleBackPress()) {
            return; // handled by the registered handler
        }

        // Reached only when no drawer is open and no handler consumed the press; the default then
        // pops the fragment back stack or finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views must be bound before setupDrawerAndNav and setAppToolbarListener use drawerLayout
        // and toolbar.
        bindViews();

        drawerOpen = false;
        pageNavigator = new FragmentNavigator();

        setupDrawerAndNav();

        toolbar.setAppToolbarListener(this);

        // No user: go to login and return before the steps below, which read
        // UserSession.getUser(). On this path bottomBarHandler and keyboardObserver stay null.
        if (null == UserSession.getUser()) {
            openLogin();

            return;
        }

        // Adds the start page only on a first start: after a recreation the restored pages have
        // no views yet, so the container looks empty.
        if (savedInstanceState == null)
            pageNavigator.addFragmentIfEmpty(AppConfig.appHelper.createStartPage(), getSupportFragmentManager(), fragmentContainer);

        // These steps all read the session user, so they run only past the no-user check. Handling
        // the user details action comes after the start page, so those pages are pushed above it.
        syncLanguage();
        checkProfileComplete();
        // The active flag is a value from the user record converted with StringUtils.toBoolean
        // before it is passed on.
        Analytics.getInstance().identifyUser(UserSession.getUserDetails(), StringUtils.toBoolean(UserSession.getUser().getIsActive()), this);
        AppInitializer.initialize();
        handleUserDetailsAction();
        resendAgreements();

        bottomBarHandler = AppConfig.appHelper.createBottomBarHandler();
        bottomBarHandler.attach(this);

        keyboardObserver = KeyboardObserver.createFor(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registrations from setupDrawerAndNav and onCreate, so the drawer, back stack
        // and toolbar no longer call back into this destroyed activity.
        drawerLayout.removeDrawerListener(this);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);

        toolbar.setAppToolbarListener(null);

        bottomBarHandler = null;
        if (keyboardObserver != null) {
            keyboardObserver.removeLayoutListener();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }


    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
        hideKeyboard();
    }


    @Override
    protected void onPause() {
        super.onPause();

        pageNavigator.detach();
        Event.Bus.e(KeyboardHeightListener.class, this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        pageNavigator.attach(this, fragmentContainer);
        Event.Bus.d(KeyboardHeightListener.class, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches results to their requests: 8001 comes from openQrScanner and reopens the scanner
        // once the camera is granted; 8002 comes from onStart and starts the location provider
        // once location is granted.
        if (requestCode == 8001 && PermissionUtils.hasPermissions(CAMERA_PERMISSIONS, this)) {
            openQrScanner();
        }

        if (requestCode == 8002 && PermissionUtils.hasPermissions(PermissionUtils.LOCATION_PERMISSIONS, this)) {
            LocationProvider.getInstance().start();
        }

        // Post request permissions result to the event bus
        PositionListener listener = Event.Bus.c(PositionListener.class);
        // Called with every request code, whether or not the permission was granted.
        listener.onPositionChanged(requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the location provider and asks for location access with code 8002 on every start;
        // when access is granted, onRequestPermissionsResult starts the provider again. onStop
        // stops it.
        LocationProvider.getInstance().start();
        PermissionUtils.requestPermissions(PermissionUtils.LOCATION_PERMISSIONS, 8002, this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocationProvider.getInstance().stop();
    }


    @Override
    public void closeDrawer(boolean immediately) {
        // The flag is inverted into the animate argument: closeDrawer(true) closes at once and
        // closeDrawer(false) animates.
        drawerLayout.closeDrawer(Gravity.END, !immediately);
    }

    @Override
    public void onBackStackChanged() {
        hideKeyboard();

        // The back arrow shows only while the back stack has entries. For example, the start page
        // alone gives count 0 and no arrow; one pushed page gives 1 and shows it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            toolbar.setBackVisiblity(false);
        } else {
            toolbar.setBackVisiblity(true);
        }

        toolbar.resetBackIcon();
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int previousHeight) {
        if (bottomBarHandler != null) {
            // Heights of 10 or less count as a closed keyboard. For example, 0 shows the bottom
            // bar and 600 hides it; the same flag is passed for both arguments.
            boolean isVisible = keyboardHeight <= 10;

            bottomBarHandler.setVisibleWithTransition(isVisible, isVisible);
        }
    }

    @Override
    public void openQrScanner() {
        // With permission the scanner opens. If a rationale is due, an error dialog is shown
        // instead of a request. Otherwise the request goes out with 8001, and a grant reopens the
        // scanner from onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(CAMERA_PERMISSIONS, this)) {
            showFragment(QrScanFragment.newInstance());
        } else if (PermissionUtils.shouldShowRationale(CAMERA_PERMISSIONS, this)) {
            ErrorDialog.newInstance(getString(R.string.missing_permissions_qr_scanner)).showInActivity();
        } else {
            PermissionUtils.requestPermissions(CAMERA_PERMISSIONS, 8001, this);
        }
    }

    @Override
    public void navigateHome() {
        showHome();
    }

    @Override
    public void toggleDrawer() {
        // Chooses by drawerOpen, so the toggle follows the last open or close callback, and the
        // close is animated.
        if (drawerOpen) {
            closeDrawer(false);
        } else {
            openDrawer();
        }
    }
}
