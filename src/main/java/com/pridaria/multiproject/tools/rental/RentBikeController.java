/*
 * Sends a rent request for one bike number with the stored user's login key and registers the call
 * under the caller's tag. The outcome goes to RentCallback before any dialog shows. A reply counts
 * as a rent only when it is successful and carries a rental. Otherwise showRefusal, which
 * RentalManager also uses, looks for a server message in the error body. Failed calls show a
 * generic toast unless they were cancelled, and the callback gets false in every failure case.
 */
package com.pridaria.multiproject.tools.rental;

import android.app.Activity;
import android.widget.Toast;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.dialog.ErrorDialog;
import com.pridaria.multiproject.dialog.RentDialog;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.model.response.ErrorResponse;
import com.pridaria.multiproject.model.response.ResponseRentBike;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rents a bike by its number on the server. A rent shows RentDialog with the bike number and
 * lock code; a refusal shows the server's message.
 */
public class RentBikeController {

    public interface RentCallback {
        void onRentResult(boolean success);
    }

    private final RetrofitCallRegistry.RequestTag requestTag;
    private final boolean closeScreenOnSuccess;

    /**
     * @param requestTag           the rent calls are registered under it, so the caller can cancel them
     * @param closeScreenOnSuccess after a rent, leave the current screen (the QR scanner does)
     */
    public RentBikeController(RetrofitCallRegistry.RequestTag requestTag, boolean closeScreenOnSuccess) {
        this.requestTag = requestTag;
        this.closeScreenOnSuccess = closeScreenOnSuccess;
    }

    public void rentBike(final String bikeNumber, final RentCallback callback) {
        // With nobody logged in getUser() is null and getLoginkey throws before the request is
        // built, so callers need a logged-in user.
        Call<ResponseRentBike> call = ApiClients.getApi().rentBike(Server.getApiKey(), UserSession.getUser().getLoginkey(), bikeNumber, null, null);
        // The call is registered before it is enqueued, so cancelling by tag covers it as soon as
        // rentBike returns.
        RetrofitCallRegistry.registerCall(requestTag, call);
        call.enqueue(new Callback<ResponseRentBike>() {
            @Override
            public void onResponse(Call<ResponseRentBike> call, Response<ResponseRentBike> response) {
                RentalItem rental = response.body() != null ? response.body().rental : null;
                // A successful status with no rental in the body is handled like an error status.
                if (!response.isSuccessful() || rental == null) {
                    showRefusal(response);
                    callback.onRentResult(false);
                    return;
                }

                // The callback runs before the screen is left and the dialog shown.
                callback.onRentResult(true);
                if (closeScreenOnSuccess) {
                    Activity activity = ActivityTracker.getCurrentActivity();
                    // Only an activity implementing ActivityCallbacks can be sent back; any other
                    // current activity, or none, is left as it is.
                    if (activity instanceof ActivityCallbacks) {
                        ((ActivityCallbacks) activity).showBack();
                    }
                }
                // Falls back to the requested number when the reply's bikeNumber is null.
                RentDialog.newInstance(rental.bikeNumber != null ? rental.bikeNumber : bikeNumber, rental.lockCode).showInActivity();
            }

            @Override
            public void onFailure(Call<ResponseRentBike> call, Throwable t) {
                // A cancelled call, such as one cancelled through the request tag, ends without a
                // toast but still reaches the callback.
                if (!call.isCanceled()) {
                    ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
                }
                callback.onRentResult(false);
            }
        });
    }

    /**
     * An error reply carries ErrorResponse; its message is shown. Without one the generic error
     * toast shows.
     */
    static void showRefusal(Response<?> response) {
        String message = null;
        // Retrofit gives no error body for a successful status, so a 2xx reply without a rental
        // goes straight to the toast.
        if (response.errorBody() != null) {
            try {
                // Any read failure is logged and leaves message null, which falls back to the
                // toast.
                ErrorResponse error = ApiClients.getSerializer().read(ErrorResponse.class, response.errorBody().charStream(), false);
                message = error.message;
            } catch (Exception e) {
                Logger.error("RentBikeController", e);
            }
        }

        if (message != null) {
            ErrorDialog.newInstance(message).showInActivity();
        } else {
            ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
        }
    }
}
