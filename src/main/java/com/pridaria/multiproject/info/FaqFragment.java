/*
 * Displays the FAQ page from the configured link in a WebView, with a progress bar shown until the
 * page finishes. The view is inflated, the WebView set up, the bar made visible and a
 * WebViewClient installed that hides the bar in onPageFinished. Only then is the URL loaded, so
 * the first finish event reaches that client.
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

public class FaqFragment extends ActivityFragment {
    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        final WebView webView = view.findViewById(R.id.base_web_view);
        final ProgressBar progressBar = view.findViewById(R.id.base_progress);
        WebViewUtils.setup(webView);
        progressBar.setVisibility(View.VISIBLE);
        // With a plain WebViewClient set, links followed inside the page load in this WebView
        // instead of being handed to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(AppConfig.appHelper.getLink(LinkType.Faq));
        return view;
    }
}
