/*
 * Shows a bundled HTML page in a WebView. On view creation the WebView is bound and configured
 * through WebViewUtils, then the raw contact resource is read, passed through applyFontSize with
 * 34 and loaded as UTF-8 HTML with no base URL.
 */
package com.pridaria.multiproject.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.tools.StringUtils;
import com.pridaria.multiproject.tools.WebViewUtils;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

public class ContactUsFragment extends ActivityFragment {
    private WebView webView;

    private void bindViews(View view) {
        webView = view.findViewById(R.id.fragment_contact_us_web_view);
    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    private void loadContactPage() {
        String html = StringUtils.readRawResource(R.raw.contact, getActivity());
        html = WebViewUtils.applyFontSize(html, 34);
        // With a null base URL the WebView uses about:blank as the base, so relative references in
        // the resource do not resolve to any server.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        bindViews(view);
        // Configured before loadContactPage so the page is rendered with these settings from its
        // first load.
        WebViewUtils.setup(webView);
        loadContactPage();
        return view;
    }
}
