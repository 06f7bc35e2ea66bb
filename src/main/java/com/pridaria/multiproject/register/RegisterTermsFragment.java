/*
 * Registration step that shows the terms-of-use link in a WebView, built on BaseRegisterFragment.
 * As on the info screens, the progress bar is shown and a WebViewClient hides it in
 * onPageFinished. That client is set before loadUrl, so the finish of the first load is caught.
 */
package com.pridaria.multiproject.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.LinkType;
import com.pridaria.multiproject.tools.WebViewUtils;
import com.pridaria.multiproject.register.base.BaseRegisterFragment;

public class RegisterTermsFragment extends BaseRegisterFragment {

    public static RegisterTermsFragment newInstance() {
        return new RegisterTermsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_terms_of_use, container, false);
        final WebView webView = view.findViewById(R.id.base_web_view);
        final ProgressBar progressBar = view.findViewById(R.id.base_progress);
        WebViewUtils.setup(webView);
        progressBar.setVisibility(View.VISIBLE);
        // Later pages opened inside the WebView also fire onPageFinished, but the bar is never
        // shown again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The URL comes from AppConfig.appHelper for LinkType.TermsOfUse, the same link the terms
        // and pricing screen loads.
        webView.loadUrl(AppConfig.appHelper.getLink(LinkType.TermsOfUse));
        return view;
    }
}
