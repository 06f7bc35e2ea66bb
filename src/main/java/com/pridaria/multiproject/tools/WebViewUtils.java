package com.pridaria.multiproject.tools;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {
    /**
     * Turns on JavaScript and DOM storage and keeps link navigation inside the WebView. Callers
     * may set their own client afterwards.
     */
    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Puts a style before the HTML that sets the body font size in CSS pixels.
     */
    public static String applyFontSize(String html, int size) {
        return "<style type=\"text/css\">body{font-size:" + size + "px;}</style>" + html;
    }
}
