/*
 * Shows the signed-in user's rental history as a list that is fetched again from the API each time
 * the fragment starts. onCreateView binds the views, creates the request tag and wires the adapter
 * and refresh button. onStart, the refresh button and the adapter's reload callback all call
 * loadHistory, which registers the call under the tag and enqueues it with the fragment as its
 * callback. onResponse and onFailure either fill the adapter or show a toast, and both hide the
 * progress overlay; onStop cancels every call under the tag. Tapping a returned rental opens its
 * summary.
 */
package com.pridaria.multiproject.rent.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inverce.mod.core.IM;
import com.inverce.mod.core.Ui;
import com.inverce.mod.integrations.support.recycler.o;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.response.ResponseHistory;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentHistoryFragment extends ActivityFragment implements Callback<ResponseHistory> {

    private RecyclerView historyList;
    private RentHistoryAdapter historyAdapter;
    private ProgressOverlayView progressView;
    private ImageView refreshButton;
    private View emptyView;
    /**
     * Groups this fragment's API calls so onStop can cancel them together. It is created in
     * onCreateView, so loadHistory must not run before that.
     */
    private RetrofitCallRegistry.RequestTag requestHandle;

    /**
     * Returns Unit so it can be handed to the adapter as a Kotlin function reference. With no
     * logged-in user it returns at once, and the overlay is never shown.
     */
    private Unit loadHistory() {
        User user = UserSession.getUser();
        if (user == null) return Unit.INSTANCE;

        progressView.show();

        Call<ResponseHistory> call = ApiClients.getApi().getHistory(Server.getApiKey(), user.getLoginkey(), null, null);
        // Registering before enqueueing means a stop at any later point still cancels this call.
        RetrofitCallRegistry.registerCall(requestHandle, call);
        call.enqueue(this);
        return Unit.INSTANCE;
    }

    private void bindViews(View view) {
        refreshButton = view.findViewById(R.id.fragment_rent_history_refresh);
        historyList = view.findViewById(R.id.fragment_rent_history_list);
        progressView = view.findViewById(R.id.fragment_rent_history_progress);
        emptyView = view.findViewById(R.id.no_items_view);
    }

    public static RentHistoryFragment newInstance() {
        return new RentHistoryFragment();
    }

    private void showError() {
        ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
    }

    private void showHistory(ResponseHistory responseHistory) {
        // Both parts must be present. Otherwise the list keeps its previous content and no error
        // is shown, although onResponse still hides the progress overlay.
        if (responseHistory.accountHistory != null && responseHistory.user != null) {
            historyAdapter.setRentalItems(responseHistory.accountHistory.rentalItems);
            historyAdapter.setCurrencySymbol(responseHistory.user.getCurrency());
            Ui.c(emptyView, historyAdapter.getItemCount() == 0);
            // Stores the currency in a preference; RentSummaryFragment reads it back when it
            // labels the rental cost.
            AppConfig.currencyPref.set(responseHistory.user.getCurrency());
        }
    }

    private void setupList() {
        // The adapter gets loadHistory as a callback, so it can start a reload on its own.
        historyAdapter = new RentHistoryAdapter(getActivityCallbacks(), this::loadHistory);
        historyAdapter.setItemClickListener(this::onRentalItemClicked);
        historyList.setLayoutManager(new LinearLayoutManager(IM.context()));
        historyList.addItemDecoration(new o(R.drawable.white_divider));
        historyList.setAdapter(historyAdapter);

        refreshButton.setOnClickListener((v) -> loadHistory());
    }

    public void onRentalItemClicked(RentalItem rentalItem) {
        // Only returned rentals open a summary; taps on any other item do nothing.
        if (rentalItem.isReturned()) {
            getActivityCallbacks().showFragment(RentSummaryFragment.newInstance(rentalItem));
        }
    }

    @Override
    public void onResponse(Call<ResponseHistory> call, Response<ResponseHistory> response) {
        // A non-success status and an empty body are both treated as an error.
        if (response.isSuccessful() && response.body() != null) {
            showHistory(response.body());
        } else {
            showError();
        }

        progressView.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_history, container, false);

        bindViews(view);

        // Created before onStart makes the first loadHistory call.
        requestHandle = new RetrofitCallRegistry.RequestTag();
        setupList();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back to this screen always refreshes the list.
        this.loadHistory();
    }

    @Override
    public void onStop() {
        super.onStop();
        RetrofitCallRegistry.cancelAll(requestHandle);
    }

    @Override
    public void onFailure(Call<ResponseHistory> call, Throwable t) {
        // Cancelling from onStop makes Retrofit report a failure with isCanceled true, so that
        // case shows no toast.
        if (!call.isCanceled()) {
            showError();
        }

        progressView.hide();
    }
}
