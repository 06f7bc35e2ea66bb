/*
 * Fetches an HTML payment form for the session user and renders it in a WebView with injected
 * styles. onCreateView binds views, creates the RequestTag, configures the WebView and starts the
 * request. A non-empty paymentForm string is prefixed with a style block and loaded as UTF-8 HTML;
 * otherwise an error toast shows. The progress bar is visible while the request is open, and
 * onDestroyView cancels it.
 */
package com.pridaria.multiproject.topup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.response.ResponsePaymentForm;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.WebViewUtils;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpFragment extends ActivityFragment {
    private WebView webView;
    private View progressBar;

    /**
     * loadPaymentForm registers its call under this tag, so onCreateView creates it before
     * starting the load.
     */
    private RetrofitCallRegistry.RequestTag requestHandle;

    private void loadPaymentForm() {
        final User user = UserSession.getUser();
        // With no session user nothing is requested and no error is shown.
        if (user == null) return;

        progressBar.setVisibility(View.VISIBLE);
        // The user's login key is sent together with the server API key.
        Call<ResponsePaymentForm> call = ApiClients.getApi().getPaymentForm(Server.getApiKey(), user.getLoginkey());
        RetrofitCallRegistry.registerCall(requestHandle, call);
        call.enqueue(new Callback<ResponsePaymentForm>() {
            @Override
            public void onResponse(Call<ResponsePaymentForm> call, Response<ResponsePaymentForm> response) {
                // A missing body or an empty or null form string is handled like an error reply.
                if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().paymentForm)) {
                    loadHtmlForm(response.body().paymentForm);
                } else showErrorMessage();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponsePaymentForm> call, Throwable t) {
                // A request cancelled in onDestroyView ends here silently.
                if (!call.isCanceled()) {
                    showErrorMessage();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void bindViews(View view) {
        webView = view.findViewById(R.id.fragment_top_up_webview);
        progressBar = view.findViewById(R.id.fragment_top_up_progress_bar);
    }

    public static TopUpFragment newInstance() {
        return new TopUpFragment();
    }

    private void showErrorMessage() {
        ToastView.show(R.string.error_ocurred, Toast.LENGTH_SHORT, 2500);
    }

    private void loadHtmlForm(String form) {
        // Passing true clears disk-cached files as well as memory, so the form is not built from
        // resources stored by an earlier load.
        webView.clearCache(true);

        // Styles the form's submit button and stretches image inputs to full width
        String html = "<style>"
            + "input[type=submit]{"
            + "width: 100%;"
            + "height: 168px;"
            + "line-height: 168px;"
            + "margin-top: 84px;"
            + "margin-bottom: 84px;"
            + "border: 0;"
            + "background-color: #77b90c;"
            + "font-size: 39px;"
            + "font-weight: 800;"
            + "color: #000;"
            + "}"
            + " "
            + "input[type=image]{"
            + "width:100%;"
            + "max-width:100%;"
            + "}"
            + "</style>" + form;
        // With a null base URL, relative references in the form do not resolve to a server;
        // absolute URLs in it are unaffected.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void configureWebView() {
        WebViewUtils.setup(webView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up, container, false);
        bindViews(view);
        requestHandle = new RetrofitCallRegistry.RequestTag();
        configureWebView();
        loadPaymentForm();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the form request if the view is destroyed before the reply arrives.
        RetrofitCallRegistry.cancelAll(requestHandle);
    }
}
