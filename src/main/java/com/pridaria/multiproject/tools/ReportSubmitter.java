/*
 * Sends one problem report per submit call and turns the asynchronous reply into one call on the
 * listener given to the constructor. The request carries the server API key, the stored user's
 * login key and a timestamp taken when submit runs. onReportSent gets the server's result and
 * report id only for a successful reply that has a body. Any other reply gives onReportError(0),
 * and a failed call gives onReportError(1).
 */
package com.pridaria.multiproject.tools;

import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.response.ResponseReportProblem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a problem report of the logged-in user to sendErrorReport.xml, stamped with the current
 * date.
 */
public class ReportSubmitter {

    /**
     * onReportError gets 0 when the server refused the report, 1 when it could not be reached.
     */
    public interface SubmitListener {
        void onReportSent(int resultCode, int reportId);

        void onReportError(int resultCode);
    }

    private final SubmitListener listener;

    public ReportSubmitter(SubmitListener listener) {
        this.listener = listener;
    }

    public void submit(String mainCategory, String reportsJson, Integer number, String message, String lat, String lng) {
        // Locale.US keeps the digits ASCII whatever the device locale, giving a 24-hour
        // year-month-day hours:minutes:seconds string.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // getUser() returns null when nobody is logged in, so submit needs a logged-in user or
        // getLoginkey throws before any request is sent.
        ApiClients.getApi().sendErrorReport(Server.getApiKey(), UserSession.getUser().getLoginkey(),
                mainCategory, reportsJson, number, message, date, lat, lng).enqueue(new Callback<ResponseReportProblem>() {
            @Override
            public void onResponse(Call<ResponseReportProblem> call, Response<ResponseReportProblem> response) {
                final ResponseReportProblem result = response.body();
                // A successful status with an empty body also counts as an error, so onReportSent
                // never reads fields of a null result.
                if (response.isSuccessful() && result != null) {
                    listener.onReportSent(result.result, result.reportId);
                } else {
                    listener.onReportError(0);
                }
            }

            @Override
            public void onFailure(Call<ResponseReportProblem> call, Throwable t) {
                listener.onReportError(1);
            }
        });
    }
}
