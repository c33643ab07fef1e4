/*
 * A WebView that, when created, exposes a JsInterface to page scripts under the name "Native" and
 * applies fixed settings. Layout is single-column and fit-to-width. JavaScript, DOM storage and
 * database storage are on, caching is off and zoom controls are hidden. File and content access
 * are allowed, but file URLs are blocked from reaching other files or origins.
 */
package com.telmelor.lib.ui.weidgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telmelor.lib.bean.JsInterface;

public class CustomWebView extends WebView {
    private final Context context;

    /**
     * All constructors funnel into the three-argument one, which does the setup.
     */
    public CustomWebView(Context context) {
        this(context, null);
    }

    private void configureSettings() {
        // 自适应屏幕
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // 支持js
        getSettings().setJavaScriptEnabled(true);
        // 关闭webview中缓存
        getSettings().setAppCacheEnabled(false);
        // 开启DOM storsge 功能
        getSettings().setDomStorageEnabled(true);
        // 开启database storage API功能
        getSettings().setDatabaseEnabled(true);
        // Clears any existing cache before forcing every load to bypass it.
        clearCache(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // 关闭webview中缩放按钮
        getSettings().setBuiltInZoomControls(false);

        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowContentAccess(true);

        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // The context must be an Activity, otherwise this cast throws.
        this.addJavascriptInterface(new JsInterface((Activity) context), "Native");
        configureSettings();
    }
}
