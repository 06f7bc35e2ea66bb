package com.pridaria.multiproject.tools;

import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.api_extended.response.ResponseTrackUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Work done once the main screen opens for a logged-in user: the user is confirmed with the
 * extended API (when the config allows it). The outcome is only logged.
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";

    public static void initialize() {
        User user = UserSession.getUser();
        if (user == null || !AppConfig.appHelper.getAllowExtendedApi()) {
            return;
        }
        ApiClients.getExtendedApi().confirmUser(Server.getSystemId(), user.getPhoneNumber()).enqueue(new Callback<ResponseTrackUser>() {
            @Override
            public void onResponse(Call<ResponseTrackUser> call, Response<ResponseTrackUser> response) {
                Logger.info(TAG, "user confirmed: " + response.isSuccessful());
            }

            @Override
            public void onFailure(Call<ResponseTrackUser> call, Throwable t) {
                Logger.error(TAG, "user not confirmed", t);
            }
        });
    }
}
