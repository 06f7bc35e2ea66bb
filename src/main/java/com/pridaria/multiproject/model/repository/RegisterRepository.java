package com.pridaria.multiproject.model.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.inverce.mod.core.IM;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.RegistrationData;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.response.ErrorResponse;
import com.pridaria.multiproject.model.response.ResponseAgreementAccept;
import com.pridaria.multiproject.model.response.ResponseRegister;
import com.pridaria.multiproject.tools.UserSession;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration on the new-agreements path: the account is made with the full form, then each
 * agreement the user accepted is sent with acceptAgreement. The accepted ids that the server has
 * not confirmed yet are kept in the app's preferences, together with the phone number they belong
 * to, until resendAgreementsIfShould (called by MainActivity) gets them through.
 */
public class RegisterRepository {
    private static final String PREFS = "model.repository.register";
    private static final String KEY_PHONE = "pending_agreements_phone";
    private static final String KEY_IDS = "pending_agreement_ids";

    public interface RegisterListener {
        void onResponse(boolean success, @Nullable ErrorResponse response);
    }

    /**
     * Success needs a 2xx reply with a user that has a login key. A refusal passes the server's
     * error body, when there is one.
     */
    public void register(final RegistrationData data, final RegisterListener listener) {
        Call<ResponseRegister> call = ApiClients.getApi().registerUser(Server.getApiKey(),
                data.phoneNumber, data.domain.getDomainCode(), data.email, data.languageCode,
                data.firstname, data.lastname, data.streetAddress, data.zipCode, data.city, data.pesel,
                data.isAgreementNewsletter() ? 1 : 0, data.getExtraFields());
        call.enqueue(new Callback<ResponseRegister>() {
            @Override
            public void onResponse(Call<ResponseRegister> call, Response<ResponseRegister> response) {
                ResponseRegister body = response.body();
                if (!response.isSuccessful() || body == null || body.user == null
                        || TextUtils.isEmpty(body.user.getLoginkey())) {
                    listener.onResponse(false, readError(response.errorBody()));
                    return;
                }
                savePending(data.phoneNumber, data.getRegisterAgreementIdsList());
                sendPending(body.user.getLoginkey());
                listener.onResponse(true, null);
            }

            @Override
            public void onFailure(Call<ResponseRegister> call, Throwable t) {
                listener.onResponse(false, null);
            }
        });
    }

    /**
     * Sends the agreements still waiting for the server's confirmation, when the logged-in user is
     * the one who accepted them at registration. Does nothing otherwise.
     */
    public void resendAgreementsIfShould() {
        User user = UserSession.getUser();
        if (user == null || TextUtils.isEmpty(user.getLoginkey()) || pendingIds().isEmpty()) {
            return;
        }
        if (!PhoneNumberUtils.compare(prefs().getString(KEY_PHONE, null), user.getPhoneNumber())) {
            return;
        }
        sendPending(user.getLoginkey());
    }

    private void sendPending(String loginkey) {
        for (String id : pendingIds()) {
            final int agreementId = Integer.parseInt(id);
            ApiClients.getApi().acceptAgreement(Server.getApiKey(), loginkey, agreementId)
                    .enqueue(new Callback<ResponseAgreementAccept>() {
                        @Override
                        public void onResponse(Call<ResponseAgreementAccept> call, Response<ResponseAgreementAccept> response) {
                            // Only a 2xx reply confirms it; anything else keeps it for the next try.
                            if (response.isSuccessful()) {
                                confirm(agreementId);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseAgreementAccept> call, Throwable t) {
                        }
                    });
        }
    }

    private static SharedPreferences prefs() {
        return IM.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> pendingIds() {
        return new HashSet<>(prefs().getStringSet(KEY_IDS, new HashSet<String>()));
    }

    /**
     * A new registration replaces whatever an earlier one left behind.
     */
    private static void savePending(String phoneNumber, @Nullable List<Integer> agreementIds) {
        Set<String> ids = new HashSet<>();
        if (agreementIds != null) {
            for (Integer id : agreementIds) {
                ids.add(String.valueOf(id));
            }
        }
        prefs().edit().putString(KEY_PHONE, phoneNumber).putStringSet(KEY_IDS, ids).commit();
    }

    private static void confirm(int agreementId) {
        Set<String> ids = pendingIds();
        ids.remove(String.valueOf(agreementId));
        prefs().edit().putStringSet(KEY_IDS, ids).apply();
    }

    @Nullable
    private static ErrorResponse readError(@Nullable ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return ApiClients.getSerializer().read(ErrorResponse.class, errorBody.charStream(), false);
        } catch (Exception e) {
            return null;
        }
    }
}
