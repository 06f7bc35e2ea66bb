/*
 * Hosts the registration steps, which are pages in one container with the first step added only
 * when the container is empty. Steps read and fill one RegistrationData through
 * getRegistrationData. onRetainCustomNonConfigurationInstance hands that object to the recreated
 * activity, where initRegistrationData picks it up. goBack leaves registration by starting
 * MainActivity in a cleared task.
 */
package com.pridaria.multiproject.presentation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.model.api.RegistrationData;
import com.pridaria.multiproject.presentation.modules.bar.top.AppToolbar;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.register.base.RegistrationHost;
import com.pridaria.multiproject.registration.summary.DomainSummaryFragment;

public class RegisterActivity extends BaseActivity implements RegistrationHost, AppToolbar.AppToolbarListener {
    private AppToolbar toolbar;
    private ViewGroup fragmentContainer;
    private ProgressOverlayView progressOverlay;
    /**
     * Shared by all steps; it is filled in across pages and survives configuration changes through
     * the non-configuration instance.
     */
    private RegistrationData registrationData;

    private void bindViews() {
        toolbar = findViewById(R.id.activity_register_app_toolbar);
        fragmentContainer = findViewById(R.id.activity_register_fragment_container);
        progressOverlay = findViewById(R.id.activity_register_progress_overlay);
    }

    private void initRegistrationData() {
        // A recreated activity (for example after a rotation) keeps the data of the steps so far.
        // Otherwise a new RegistrationData is built, starting from the default domain and the
        // current language code.
        registrationData = (RegistrationData) getLastCustomNonConfigurationInstance();
        if (registrationData != null) return;
        registrationData = new RegistrationData();
        registrationData.domain = AppConfig.appHelper.getDomains().getDefault();
        registrationData.languageCode = LocaleHelper.getLanguageCode(this);
    }

    private void addFirstFragment() {
        // Only adds the first page when the container holds no page yet (restored pages count), so
        // it is not added twice.
        if (getSupportFragmentManager().findFragmentById(fragmentContainer.getId()) == null) {
            Fragment first = DomainSummaryFragment.newInstance();

            replaceFragment(first, false);
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    @Override
    public void showProgress(boolean visible) {
        if (visible) {
            progressOverlay.show();
        } else {
            progressOverlay.hide();
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(fragmentContainer.getId(), fragment);

        if (addToBackstack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    @Override
    public void goBack() {
        Intent intent = new Intent(this, MainActivity.class);
        // These flags start MainActivity in a new, cleared task, which removes this activity along
        // with the old task without calling finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Runs before the first page is added, so that page can read the registration data.
        initRegistrationData();
        bindViews();

        toolbar.setAppToolbarListener(this);
        addFirstFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        toolbar.setAppToolbarListener(null);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returned to the recreated activity by getLastCustomNonConfigurationInstance in
        // initRegistrationData.
        return registrationData;
    }

    @Override
    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    /**
     * Part of the toolbar listener; registration has no home or drawer, so both actions do
     * nothing.
     */
    @Override
    public void navigateHome() {
    }

    @Override
    public void toggleDrawer() {
    }
}
