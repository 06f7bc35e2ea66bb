/*
 * Decides the first screen. Without a stored user it opens the entry screen; with one it asks the
 * server for user details and opens the main screen only if details come back. The request is
 * tagged with callHandle, and onDestroy cancels everything under that tag.
 */
package com.pridaria.multiproject.presentation.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.response.ResponseUserDetails;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    /**
     * Created in onCreate before loadUserSession registers the call, and used by onDestroy to
     * cancel it.
     */
    private RetrofitCallRegistry.RequestTag callHandle;

    private void openEntry() {
        startActivity(new Intent(this, EntryActivity.class));
        finish();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void loadUserSession() {
        User user = UserSession.getUser();
        if (user == null) {
            openEntry();
            return;
        }

        // Validate session with the server
        Call<ResponseUserDetails> call = ApiClients.getNoCacheApi().getUserDetails(Server.getApiKey(), user.getLoginkey());
        // Registered before enqueue, so a destroy during the request reaches this call through
        // cancelAll.
        RetrofitCallRegistry.registerCall(callHandle, call);

        call.enqueue(new Callback<ResponseUserDetails>() {
            @Override
            public void onResponse(Call<ResponseUserDetails> call, Response<ResponseUserDetails> response) {
                // A response without a body or without details opens the entry screen. For
                // example, Retrofit gives a null body for a non-2xx response.
                if (response.body() == null || response.body().userDetails == null) {
                    // Failed to load the user details, just open the login without cleaning up session
                    openEntry();
                } else {
                    // Saved before openMain so MainActivity reads the fresh details from
                    // UserSession.
                    UserSession.saveUserDetails(response.body().userDetails);
                    openMain();
                }
            }

            @Override
            public void onFailure(Call<ResponseUserDetails> call, Throwable t) {
                // Failed to load the user details, just open the login without cleaning up session.
                // A call cancelled by onDestroy opens nothing.
                if (!call.isCanceled()) {
                    openEntry();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callHandle = new RetrofitCallRegistry.RequestTag();

        loadUserSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling leads to onFailure with a cancelled call, which the check there skips, so no
        // screen opens after destruction.
        RetrofitCallRegistry.cancelAll(callHandle);
    }
}
