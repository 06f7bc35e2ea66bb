/*
 * Sends a return request for a bike at a station uid, registers the call under the caller's tag
 * and reports the outcome through ReturnCallback. A successful reply with a rental passes that
 * rental to the callback and then opens the return dialog. Any other reply reuses
 * RentBikeController.showRefusal to show the server's message or a generic toast. Failures not
 * caused by cancellation show the toast, and every failure gives the callback false with a null
 * rental.
 */
package com.pridaria.multiproject.tools.rental;

import android.widget.Toast;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.dialog.ReturnDialogFragment;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.model.response.ResponseReturnBike;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Returns a rented bike at a station on the server. A return shows ReturnDialogFragment with the
 * lock code; a refusal shows the server's message.
 */
public class RentalManager {

    public interface ReturnCallback {
        void onReturnResult(boolean success, RentalItem rentalItem);
    }

    private final RetrofitCallRegistry.RequestTag requestTag;

    public RentalManager(RetrofitCallRegistry.RequestTag requestTag) {
        this.requestTag = requestTag;
    }

    public void returnBike(String bikeNumber, int placeUid, String placeName, final ReturnCallback callback) {
        // placeName appears only in this log line; the request names the station by placeUid
        // alone.
        Logger.info("RentalManager", "Returning bike " + bikeNumber + " at " + placeName);

        // show_errors = 1: a refused return answers with the reason.
        Call<ResponseReturnBike> call = ApiClients.getApi().returnBike(Server.getApiKey(), UserSession.getUser().getLoginkey(), bikeNumber, placeUid, 1);
        // The call is registered before it is enqueued, so cancelling by tag reaches it from the
        // start.
        RetrofitCallRegistry.registerCall(requestTag, call);
        call.enqueue(new Callback<ResponseReturnBike>() {
            @Override
            public void onResponse(Call<ResponseReturnBike> call, Response<ResponseReturnBike> response) {
                RentalItem rental = response.body() != null ? response.body().rental : null;
                // A 2xx reply without a rental is handled as a refusal; with no error body,
                // showRefusal falls back to the toast.
                if (!response.isSuccessful() || rental == null) {
                    RentBikeController.showRefusal(response);
                    callback.onReturnResult(false, null);
                    return;
                }

                // The callback gets the rental before the dialog opens.
                callback.onReturnResult(true, rental);
                ReturnDialogFragment.newInstance(rental.lockCode).showInActivity();
            }

            @Override
            public void onFailure(Call<ResponseReturnBike> call, Throwable t) {
                // A cancelled call shows no toast but still reports false.
                if (!call.isCanceled()) {
                    ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
                }
                callback.onReturnResult(false, null);
            }
        });
    }
}
