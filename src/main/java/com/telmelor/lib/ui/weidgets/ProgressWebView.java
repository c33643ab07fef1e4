/*
 * A WebView for payment links that builds a thin horizontal ProgressBar, applies fixed settings
 * and installs its own page and chrome clients. URLs starting with "weixin" or "alipays" are
 * handed to another app with an ACTION_VIEW intent instead of loading in the page. If no app can
 * open them, a short toast is shown. All other URLs load normally. Scrolling moves the progress
 * bar's layout position to the current scroll offset.
 */
package com.telmelor.lib.ui.weidgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telmelor.lib.utils.ResUtil;

public class ProgressWebView extends WebView {
    private ProgressBar progressBar;
    private Context context;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        Drawable drawable = getResources().getDrawable(ResUtil.drawable(context, "xl_update_progressbar"));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(drawable);
        // The bar is full width, 5 pixels high and placed at 0,0 in absolute coordinates, so
        // onScrollChanged can move it.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));

        this.setWebViewClient(new PayLinkWebViewClient());
        this.setWebChromeClient(new ProgressChromeClient());
        // Transparent, so the host layout shows through until the page paints.
        this.setBackgroundColor(Color.TRANSPARENT);

        final WebSettings mSettings = this.getSettings();

        mSettings.setSupportZoom(false); // 不可以缩放
        mSettings.setAllowContentAccess(true);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setAllowFileAccess(true); // 允许访问文件
        mSettings.setJavaScriptEnabled(true); // js
        mSettings.setUseWideViewPort(true); // 支持html中的viewport标签或者Javascript设置viewport
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true); //启用或禁用应用数据库（默认false）
        mSettings.setAllowFileAccess(true);//设置可以访问文件
        // App cache is limited to 16 MiB (16 * 1024 * 1024 bytes) in the application's cache
        // directory.
        mSettings.setAppCacheMaxSize(16 * 1024 * 1024);
        mSettings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());//设置缓存路径
        mSettings.setAppCacheEnabled(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        mSettings.setAllowFileAccessFromFileURLs(false);
        this.setFadingEdgeLength(0);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class PayLinkWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading these schemes itself. For other URLs
            // the default client returns false, so the WebView loads them.
            if(url.startsWith("weixin") || url.startsWith("alipays")) {
                if(url.startsWith("weixin")) {
                    try {
                        // openExternalApp throws when no activity handles the URL, which lands in
                        // the catch and shows the toast.
                        openExternalApp(url);
                    } catch (Exception e) {
                        Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                }

                if(url.startsWith("alipays")) {
                    try {
                        openExternalApp(url);
                    } catch (Exception e) {
                        Toast.makeText(context, "未安装支付宝", Toast.LENGTH_SHORT).show();
                    }
                }

                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds because the constructor gave the bar AbsoluteLayout params; x and y
        // follow the horizontal and vertical scroll offsets.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void openExternalApp(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starts the activity from the view's context; an ActivityNotFoundException propagates to
        // the caller.
        context.startActivity(intent);
    }
}
