/*
 * Screen for renting a bike by typed number or by QR scan, with the user's unreturned rentals
 * listed below. onCreateView binds the views and listeners, creates the request tag, rent
 * controller and flashlight helper, and loads the history at once. The history request is
 * registered under the tag, and its result comes back to this fragment through its own Callback
 * methods. onStop cancels every call registered under the tag and stops the adapter's timers. The
 * input's icon toggles the flashlight, and onPause turns it off.
 */
package com.pridaria.multiproject.rent.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inverce.mod.core.IM;
import com.inverce.mod.core.Ui;
import com.inverce.mod.integrations.support.recycler.o;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.response.ResponseHistory;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.presentation.pages.main.qr.QrScanFragment;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.FlashlightHelper;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.PermissionUtils;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.RetrofitCallRegistry.RequestTag;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.rental.RentBikeController;
import com.pridaria.multiproject.dialog.ErrorDialog;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.rent.history.RentHistoryAdapter;

import java.util.List;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentBikeFragment extends ActivityFragment implements InputEditTextView.OnIconClickListener, Callback<ResponseHistory> {

    /**
     * A single-permission array passed to each PermissionUtils call in the scan listener.
     */
    static private final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private HighlightButton rentButton;
    private InputEditTextView bikeNumberInput;
    private HighlightButton scanButton;
    private View progressBar;
    private RecyclerView historyList;
    private RentHistoryAdapter historyAdapter;
    private View refreshButton;
    private View emptyView;
    /**
     * Groups this screen's Retrofit calls so onStop can cancel them all together.
     */
    private RequestTag requestHolder;

    private RentBikeController rentController;
    private FlashlightHelper flashlightHelper;

    public static RentBikeFragment newInstance() {
        return new RentBikeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_bike, container, false);

        bindViews(view);
        setupListeners();
        // The tag must exist before loadHistory runs, because the call is registered under it. The
        // rent controller is given the same tag.
        this.requestHolder = new RequestTag();
        this.rentController = new RentBikeController(this.requestHolder, false);
        this.flashlightHelper = new FlashlightHelper();

        loadHistory();

        return view;
    }

    private void bindViews(View view) {
        rentButton = view.findViewById(R.id.fragment_rent_bike_rent_bike);
        bikeNumberInput = view.findViewById(R.id.fragment_rent_bike_bike_number);
        scanButton = view.findViewById(R.id.fragment_rent_bike_scan);
        progressBar = view.findViewById(R.id.fragment_rent_bike_progress_bar);
        historyList = view.findViewById(R.id.fragment_rent_history_list);
        refreshButton = view.findViewById(R.id.fragment_rent_history_refresh);
        emptyView = view.findViewById(R.id.no_items_view);
    }

    /**
     * Returns Unit so it can be handed to RentHistoryAdapter as a Kotlin function. With no
     * logged-in user it does nothing. Otherwise it enqueues the history request with this fragment
     * as the callback, so the result arrives in onResponse or onFailure.
     */
    private Unit loadHistory() {
        User user = UserSession.getUser();

        if (user == null) {
            return Unit.INSTANCE;
        }

        Ui.c(progressBar, true);
        Call<ResponseHistory> call = ApiClients.getApi().getHistory(Server.getApiKey(), user.getLoginkey(), null, null);
        // Registering the call before enqueueing it lets cancelAll in onStop reach it while it is
        // in flight.
        RetrofitCallRegistry.registerCall(requestHolder, call);
        call.enqueue(RentBikeFragment.this);
        return Unit.INSTANCE;
    }

    private void setupListeners() {
        rentButton.setOnClickListener(v -> rentBike());

        scanButton.setOnClickListener(v -> {
            // If the permission is granted, go to the scanner. If a rationale is due, explain why
            // the camera is needed. Otherwise the activity requests it with code 8001 and opens the scanner.
            if (PermissionUtils.hasPermissions(CAMERA_PERMISSIONS, IM.a())) {
                if (getActivityCallbacks() != null) {
                    getActivityCallbacks().showFragment(QrScanFragment.newInstance());
                }
            } else if (PermissionUtils.shouldShowRationale(CAMERA_PERMISSIONS, IM.a())) {
                String qrNeededMessage = getString(R.string.missing_permissions_qr_scanner);
                ErrorDialog.newInstance(qrNeededMessage).showInActivity();
            } else {
                PermissionUtils.requestPermissions(CAMERA_PERMISSIONS, 8001, requireActivity());
            }
        });

        // Focus on the input sets the rent button's highlight, and rentBike only proceeds while
        // the button is highlighted. The copy action copies the typed number.
        bikeNumberInput.setFocusAndCopyListeners((v, hasFocus) -> rentButton.setHighlighted(hasFocus), v -> ClipboardHelper.copy(bikeNumberInput.getText().toString()));
        bikeNumberInput.setOnIconListener(this);

        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyList.setNestedScrollingEnabled(false);
        historyList.addItemDecoration(new o(R.drawable.white_divider));
        historyList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter gets loadHistory as a callback it can invoke to reload the list.
        historyAdapter = new RentHistoryAdapter(getActivityCallbacks(), RentBikeFragment.this::loadHistory);
        historyList.setAdapter(historyAdapter);

        // Each tap starts a new history request registered under the same tag.
        refreshButton.setOnClickListener(view -> loadHistory());
    }

    private void showError() {
        ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
    }

    /**
     * Returns without touching the list when either the history or the user is missing. A null
     * rentalItems gives an empty list, and returned rentals are dropped: of three items with one
     * returned, two are kept. The user's currency goes to the adapter and is also stored in
     * AppConfig.currencyPref.
     */
    private void showHistory(ResponseHistory response) {
        if (response.accountHistory == null || response.user == null) {
            return;
        }

        List<RentalItem> rentalItems = com.annimon.stream.Stream
                .ofNullable(response.accountHistory.rentalItems)
                .filter(rentalItem -> !rentalItem.isReturned())
                .toList();
        historyAdapter.C(rentalItems);
        historyAdapter.setCurrencySymbol(response.user.getCurrency());

        if (historyAdapter.getItemCount() == 0) {
            Ui.c(emptyView, true);
        } else {
            Ui.c(emptyView, false);
        }

        AppConfig.currencyPref.set(response.user.getCurrency());
    }

    /**
     * Taps are ignored unless the rent button is highlighted. If reading the input throws, an
     * error toast is shown and no rental starts. Loading is switched on before the controller call
     * and off in its callback, and on success the app's start page is shown.
     */
    private void rentBike() {
        if (!rentButton.isHighlighted()) return;

        String bikeNumber = "";

        try {
            bikeNumber = bikeNumberInput.getText().toString();
        } catch (Exception e) {
            ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
            return;
        }

        getActivityCallbacks().setLoading(true);

        this.rentController.rentBike(bikeNumber, (successed) -> {
            // Checked for null because the result can arrive when no activity callbacks are
            // available. In that case loading is not reset here.
            if (getActivityCallbacks() != null) {
                getActivityCallbacks().setLoading(false);
                if (successed) {
                    getActivityCallbacks().showFragment(AppConfig.appHelper.createStartPage());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flashlight is switched off on every pause, so leaving the screen does not leave it
        // lit.
        turnOffFlashlight();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled calls reach onFailure with isCanceled true, so no error toast appears for
        // them.
        RetrofitCallRegistry.cancelAll(requestHolder);
        getActivityCallbacks().setLoading(false);

        // Stops the adapter's timers for the list rows when the screen is no longer visible.
        historyAdapter.cancelTimers(historyList);
    }

    /**
     * Inverts the current state. If the device has no usable flashlight, the user sees a toast and
     * the exception is logged.
     */
    private void toggleFlashlight() {
        try {
            flashlightHelper.setEnabled(!flashlightHelper.isEnabled());
        } catch (FlashlightHelper.FlashlightNoAvailableException e) {
            ToastView.show(R.string.flashlight_no_available, Toast.LENGTH_SHORT, 2500);
            Logger.error("RentBikeFragment", e);
        }
    }

    /**
     * A failure here is only logged, with no toast, because this runs on every pause.
     */
    private void turnOffFlashlight() {
        try {
            flashlightHelper.setEnabled(false);
        } catch (FlashlightHelper.FlashlightNoAvailableException e) {
            Logger.error("RentBikeFragment", e);
        }
    }

    @Override
    public void onIconClicked() {
        toggleFlashlight();
    }

    @Override
    public void onResponse(Call<ResponseHistory> call, Response<ResponseHistory> response) {
        // An unsuccessful HTTP status or an empty body is treated as an error and shows the toast
        // instead of updating the list.
        if (response.isSuccessful() && response.body() != null) {
            showHistory(response.body());
        } else {
            showError();
        }
        Ui.c(progressBar, false);
    }

    @Override
    public void onFailure(Call<ResponseHistory> call, Throwable t) {
        // Cancellation comes from onStop and is expected, so only other failures show the error
        // toast.
        if (!call.isCanceled()){
            showError();
        }

        Ui.c(progressBar, false);
    }
}
