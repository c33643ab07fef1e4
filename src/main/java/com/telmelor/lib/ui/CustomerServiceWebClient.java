package com.telmelor.lib.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links in the customer-service page and hands other links (mail, store, chat apps)
 * to the app that opens them.
 */
class CustomerServiceWebClient extends WebViewClient {
    private final CustomerServiceActivity activity;

    CustomerServiceWebClient(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        activity.openUrl(url);
        return true;
    }
}
