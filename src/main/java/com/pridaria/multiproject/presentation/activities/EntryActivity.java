package com.pridaria.multiproject.presentation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.login.LoginFragment;
import com.pridaria.multiproject.login.LoginNavigator;

/**
 * Hosts the login flow. After a successful login it hands over to MainActivity and closes itself.
 */
public class EntryActivity extends BaseActivity implements LoginNavigator {

    private ViewGroup fragmentContainer;

    private void bindViews() {
        fragmentContainer = findViewById(R.id.activity_entry_fragment_container);
    }

    /**
     * Add the login fragment (if not present yet).
     */
    private void addEntryFragmentIfEmpty() {
        // Only adds the login page when the container holds no page yet (a recreated activity gets
        // its pages back from the FragmentManager before their views exist), so it is not added a
        // second time.
        if (getSupportFragmentManager().findFragmentById(fragmentContainer.getId()) == null) {
            Fragment first = LoginFragment.newInstance();

            replaceFragment(first, false);
        }
    }

    @Override
    public void onLoggedIn() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here keeps Back in MainActivity from returning to the login screen.
        finish();
    }

    @Override
    public void navigateTo(Fragment fragment) {
        // Pages opened from the login flow pass true for addToBackstack; only the first page
        // passes false.
        replaceFragment(fragment, true);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        transaction.replace(fragmentContainer.getId(), fragment);

        if (addToBackstack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        bindViews();
        addEntryFragmentIfEmpty();
    }
}
