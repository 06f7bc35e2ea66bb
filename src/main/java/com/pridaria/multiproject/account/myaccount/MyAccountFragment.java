/*
 * Shows the signed-in user's account screen: balance, active status and newsletter opt-in, plus
 * rows that each open another screen through the activity callbacks. onCreateView binds views,
 * attaches listeners and draws the session's cached details at once. onStart then fetches fresh
 * details and redraws, and onStop cancels every call registered under requestTracker. Toggling the
 * newsletter box sends an update and merges the returned flag into the session's cached details.
 * The showingNewsletterState flag lets code set the checkbox without that being taken as a user
 * toggle.
 */
package com.pridaria.multiproject.account.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.services.analytics.Analytics;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.fragments.home.AvailableFragment;
import com.pridaria.multiproject.fragments.home.RedeemCouponFragment;
import com.pridaria.multiproject.account.userdetails.UserDetailsFragment;
import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.model.response.ResponseUpdateUser;
import com.pridaria.multiproject.presentation.views.CheckButton3;
import com.pridaria.multiproject.presentation.views.MyAccountItem;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.recoverpin.RecoverPinFragment;
import com.pridaria.multiproject.rent.history.RentHistoryFragment;
import com.pridaria.multiproject.topup.TopUpFragment;
import com.pridaria.multiproject.tools.FormatUtils;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountFragment extends ActivityFragment implements View.OnClickListener {


    /**
     * Tag under which the newsletter update call is registered, so that onStop can cancel it; a
     * new one is created in each onCreateView.
     */
    private RetrofitCallRegistry.RequestTag requestTracker;
    private MyAccountItem userDataItem;
    private CheckButton3 newsletterCheck;
    private MyAccountItem topUpItem;
    private MyAccountItem redeemCouponItem;
    private MyAccountItem rentalHistoryItem;
    private MyAccountItem accountSettingsItem;
    private MyAccountItem remindPinItem;
    private TextView balanceText;
    private TextView statusText;
    private ProgressOverlayView progressOverlay;
    private ProgressBar progressBar;
    /**
     * True only while showNewsletterState is setting the checkbox; the checked-change listener
     * installed in setListeners reads it.
     */
    private boolean showingNewsletterState;

    /**
     * Redraws balance, status and newsletter box from the session's cached details. With no cached
     * details it falls back to zero credits, an empty currency and inactive, so the screen still
     * draws.
     */
    private void updateView() {
        UserDetails userDetails = UserSession.getUserDetails();
        double credits = 0;
        String currency = "";
        boolean isActive = false;

        if (userDetails != null) {
            credits = userDetails.getCredits();
            currency = StringUtils.formatCurrency(userDetails.getCurrency());
            isActive = StringUtils.toBoolean(userDetails.getIsActive());
        }
        // Credits are divided by 100 before formatting, so 1250 credits reach formatPrice as 12.5,
        // followed by a space and the formatted currency.
        String creditString = FormatUtils.formatPrice(credits / 100) + " " + currency;
        balanceText.setText(creditString);


        int validColor = ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.editValid, null);
        int invalidColor = ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.editInvalid, null);

        // Only a negative balance gets the invalid color; zero counts as valid.
        if (credits < 0) {
            balanceText.setTextColor(invalidColor);
        } else {
            balanceText.setTextColor(validColor);
        }

        if (isActive) {
            statusText.setText(R.string.account_active);
            statusText.setTextColor(validColor);
        } else {
            statusText.setText(R.string.account_inactive);
            statusText.setTextColor(invalidColor);
        }

        // Goes through showNewsletterState rather than setChecked, so redrawing does not send a
        // newsletter update.
        showNewsletterState(userDetails);
    }

    /**
     * Sends the checkbox's current state to the server and shows the progress overlay until the
     * call ends, whether it succeeds or fails. The call is registered with requestTracker so that
     * onStop can cancel it.
     */
    private void updateNewsletter() {
        progressOverlay.show();
        Call<ResponseUpdateUser> call = ApiClients.getApi().updateNewsletter(Server.getApiKey(), UserSession.getUser().getLoginkey(), StringUtils.fromBoolean(newsletterCheck.isChecked()));
        RetrofitCallRegistry.registerCall(requestTracker, call);
        call.enqueue(new Callback<ResponseUpdateUser>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpdateUser> call, @NonNull Response<ResponseUpdateUser> response) {
                // A response without a body or without user details is treated as an error,
                // whatever the HTTP status.
                if (response.body() != null && response.body().userDetails != null) {
                    // Shows the server's flag, which may differ from what the user just checked;
                    // the guard keeps this from sending another update.
                    showNewsletterState(response.body().userDetails);

                    // Only the newsletter flag is copied into the cached details, so other cached
                    // fields keep their values; with no cached details, the response's details are
                    // cached whole.
                    UserDetails oldUserDetails = UserSession.getUserDetails();
                    if (oldUserDetails == null) {
                        oldUserDetails = response.body().userDetails;
                    }
                    oldUserDetails.setHasNewsletter(response.body().userDetails.getHasNewsletter());
                    UserSession.setUserDetails(oldUserDetails);
                    Analytics.getInstance().setUserData(oldUserDetails, StringUtils.toBoolean(UserSession.getUser().getIsActive()));
                } else {
                    ToastView.show(R.string.error_ocurred, 0, 2500L);
                }

                progressOverlay.hide();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpdateUser> call, @NonNull Throwable t) {
                // A canceled call, as happens when onStop runs, ends without a toast.
                if (!call.isCanceled()) {
                    ToastView.show(R.string.error_ocurred, 0, 2500L);
                }
                progressOverlay.hide();
            }
        });
    }

    /**
     * Refreshes the cached details and redraws on success; on failure it only hides the progress
     * bar, so the earlier values stay on screen.
     */
    private void loadUserDetails() {
        progressBar.setVisibility(View.VISIBLE);
        UserSession.fetchUserDetails(null, (success, call, userDetails) -> {
            if (success) updateView();
            progressBar.setVisibility(View.GONE);
        });
    }

    private void bindViews(View baseView) {
        userDataItem = baseView.findViewById(R.id.fragment_my_account_user_data);
        newsletterCheck = baseView.findViewById(R.id.fragment_my_account_newsletter);
        topUpItem = baseView.findViewById(R.id.fragment_my_account_top_up);
        redeemCouponItem = baseView.findViewById(R.id.fragment_my_account_redeem_coupon);
        rentalHistoryItem = baseView.findViewById(R.id.fragment_my_account_rental_history);
        accountSettingsItem = baseView.findViewById(R.id.fragment_my_account_account_settings);
        remindPinItem = baseView.findViewById(R.id.fragment_my_account_remind_pin);
        balanceText = baseView.findViewById(R.id.fragment_my_account_resources);
        statusText = baseView.findViewById(R.id.fragment_my_account_status);
        progressOverlay = baseView.findViewById(R.id.fragment_my_account_progress_view);
        progressBar = baseView.findViewById(R.id.fragment_my_account_progress_bar);
    }

    public static MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    /**
     * All account rows share this fragment's onClick, which tells them apart by view id.
     */
    private void setListeners() {
        userDataItem.setOnClickListener(this);
        topUpItem.setOnClickListener(this);
        redeemCouponItem.setOnClickListener(this);
        rentalHistoryItem.setOnClickListener(this);
        accountSettingsItem.setOnClickListener(this);
        remindPinItem.setOnClickListener(this);
        // Only the user's own toggles trigger a server update, not showNewsletterState's.
        newsletterCheck.setOnCheckedChanged(c -> { if (!showingNewsletterState) updateNewsletter(); });
    }

    /**
     * The flag is set before setChecked and cleared after it, so any checked-change callback fired
     * during this call is ignored. A null details object unchecks the box.
     */
    private void showNewsletterState(UserDetails userDetails) {
        showingNewsletterState = true;
        if (userDetails != null) {
            newsletterCheck.setChecked(StringUtils.toBoolean(userDetails.getHasNewsletter()));
        } else {
            newsletterCheck.setChecked(false);
        }
        showingNewsletterState = false;
    }

    @Override
    public void onClick(View view) {
        // No navigation is attempted while the fragment has no activity callbacks.
        if (getActivityCallbacks() == null) return;
        switch (view.getId()) {
            case R.id.fragment_my_account_user_data:
                getActivityCallbacks().showFragment(UserDetailsFragment.newInstance());
                break;
            case R.id.fragment_my_account_top_up:
                getActivityCallbacks().showFragment(TopUpFragment.newInstance());
                break;
            case R.id.fragment_my_account_redeem_coupon:
                getActivityCallbacks().showFragment(RedeemCouponFragment.newInstance());
                break;
            case R.id.fragment_my_account_rental_history:
                getActivityCallbacks().showFragment(RentHistoryFragment.newInstance());
                break;
            case R.id.fragment_my_account_account_settings:
                getActivityCallbacks().showFragment(AvailableFragment.newInstance());
                break;
            case R.id.fragment_my_account_remind_pin:
                getActivityCallbacks().showFragment(RecoverPinFragment.newInstance());
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_account, container, false);

        // Views must be bound before listeners are attached and before updateView writes to them.
        bindViews(root);
        setListeners();

        // The tag exists before any newsletter toggle can register a call with it.
        requestTracker = new RetrofitCallRegistry.RequestTag();
        // Draws cached values immediately; the fetch in onStart replaces them when it succeeds.
        // Listeners are already set at this point, so the guard in showNewsletterState is what
        // keeps this first draw from posting an update.
        updateView();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadUserDetails();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Canceling here makes pending callbacks see isCanceled, so they skip the error toast.
        RetrofitCallRegistry.cancelAll(requestTracker);
    }
}
