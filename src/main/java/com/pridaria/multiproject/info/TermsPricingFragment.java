/*
 * Loads the terms-of-use link into a WebView held in fields, with a progress bar visible from view
 * creation until the page finishes. Views are bound first, the WebView is configured through
 * WebViewUtils, the bar is shown and the finishing client is attached before loadUrl, so even a
 * fast load hides the bar.
 */
package com.pridaria.multiproject.info;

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
import com.pridaria.multiproject.fragments.base.ActivityFragment;

public class TermsPricingFragment extends ActivityFragment {
    private WebView webView;
    private ProgressBar progressBar;

    private void bindViews(View view) {
        webView = view.findViewById(R.id.fragment_terms_pricing_web_view);
        progressBar = view.findViewById(R.id.fragment_terms_pricing_progress);
    }

    public static TermsPricingFragment newInstance() {
        return new TermsPricingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_pricing, container, false);
        bindViews(view);
        WebViewUtils.setup(webView);
        progressBar.setVisibility(View.VISIBLE);
        // The client is attached before loadUrl, because a finish event that fires before it is
        // set would leave the bar visible.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after each page finishes, including later navigation inside the
                // WebView; setting GONE again keeps the bar hidden, and nothing shows it again.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(AppConfig.appHelper.getLink(LinkType.TermsOfUse));
        return view;
    }
}
