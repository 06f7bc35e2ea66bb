package com.pridaria.multiproject.tools;

import c.e.a.a.f.f.SQLite;

import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.model.response.ResponseUserDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user and their details. Both are kept in the local database (one row each), so
 * the session survives a restart, and cached in memory once read.
 */
public class UserSession {
    private static User user;
    private static UserDetails userDetails;

    /** The logged-in user, or null when nobody is logged in. */
    public static User getUser() {
        if (user == null) {
            user = SQLite.select().from(User.class).querySingle();
        }
        return user;
    }

    public static User getInstance() {
        return getUser();
    }

    public static User getCurrentUser() {
        return getUser();
    }

    /** Stores the user as the only logged-in one. */
    public static void saveUser(User newUser) {
        SQLite.delete(User.class).execute();
        newUser.save();
        user = newUser;
    }

    /** The stored details of the user, or null when none were loaded yet. */
    public static UserDetails getUserDetails() {
        if (userDetails == null) {
            userDetails = SQLite.select().from(UserDetails.class).querySingle();
        }
        return userDetails;
    }

    /** Stores the details as the only ones. */
    public static void saveUserDetails(UserDetails details) {
        SQLite.delete(UserDetails.class).execute();
        details.save();
        userDetails = details;
    }

    public static void setUserDetails(UserDetails details) {
        saveUserDetails(details);
    }

    /**
     * Asks the server for the logged-in user's details, stores them on success and calls back in
     * any case. The call is registered under the tag when one is given.
     */
    public static void fetchUserDetails(RetrofitCallRegistry.RequestTag tag, final UserDetailsCallback callback) {
        Call<ResponseUserDetails> call = ApiClients.getApi().getUserDetails(Server.getApiKey(), getUser().getLoginkey());
        if (tag != null) {
            RetrofitCallRegistry.registerCall(tag, call);
        }
        call.enqueue(new Callback<ResponseUserDetails>() {
            @Override
            public void onResponse(Call<ResponseUserDetails> call, Response<ResponseUserDetails> response) {
                UserDetails details = response.isSuccessful() && response.body() != null ? response.body().userDetails : null;
                if (details != null) {
                    saveUserDetails(details);
                }
                callback.onResult(details != null, call, details);
            }

            @Override
            public void onFailure(Call<ResponseUserDetails> call, Throwable t) {
                Logger.error("UserSession", t);
                callback.onResult(false, call, null);
            }
        });
    }

    public static void loadUserDetails(RetrofitCallRegistry.RequestTag tag, UserDetailsCallback callback) {
        fetchUserDetails(tag, callback);
    }

    /** Forgets the user and the details, in memory and in the database. */
    public static void logout() {
        SQLite.delete(User.class).execute();
        SQLite.delete(UserDetails.class).execute();
        user = null;
        userDetails = null;
    }

    public interface UserDetailsCallback {
        void onResult(boolean success, Call<ResponseUserDetails> call, UserDetails userDetails);
    }

    /** The same callback under the name the registration uses. */
    public interface UserDetailsListener extends UserDetailsCallback {
        void onUserDetailsLoaded(boolean success, Call call, UserDetails userDetails);

        @Override
        default void onResult(boolean success, Call<ResponseUserDetails> call, UserDetails userDetails) {
            onUserDetailsLoaded(success, call, userDetails);
        }
    }
}
