/*
 * Shows the customer-service page in a CustomWebView and lets that page pick files. The chrome
 * client sends each file-chooser request to openFileChooser. That method stores the pending
 * WebView callback and opens a content picker with request code 50000. onActivityResult then
 * answers the stored callback with the chosen URIs, or with null, and clears it. At most one
 * request of each kind is pending, because a new request first answers the older one with null.
 * The activity also offers a helper to open a URL in another app and a check for the Play Store
 * package.
 */
package com.telmelor.lib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.ui.weidgets.CustomWebView;
import com.telmelor.lib.utils.ResUtil;

public class CustomerServiceActivity extends Activity {
    /**
     * This is the single-URI form. The chrome client below passes null for it, so in that flow
     * only fileCallbackArray gets set.
     */
    protected ValueCallback<Uri> fileCallback = null;
    protected ValueCallback<Uri[]> fileCallbackArray = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, and the pending callbacks stay as they
        // are.
        if (requestCode == 50000) {
            try {
                if (resultCode == RESULT_OK && data != null) {
                    // The single-URI callback is checked first and gets only data.getData().
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(data.getData());
                        fileCallback = null;
                    } else if (fileCallbackArray != null) {
                        Uri[] results = null;
                        try {
                            // A non-null data string means one pick, giving a one-element array.
                            // Otherwise ClipData holds a multiple pick, for example three images
                            // become a three-element array in item order. If neither is present,
                            // results stays null.
                            if (data.getDataString() != null) {
                                results = new Uri[]{Uri.parse(data.getDataString())};
                            } else {
                                if (data.getClipData() != null) {
                                    final int numSelectedFiles = data.getClipData().getItemCount();
                                    results = new Uri[numSelectedFiles];
                                    for (int i = 0; i < numSelectedFiles; i++) {
                                        results[i] = data.getClipData().getItemAt(i).getUri();
                                    }
                                }
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }

                        // The callback is answered even when results is null or parsing threw, so
                        // the page's request is always closed. It is then cleared so a later
                        // result cannot answer it again.
                        fileCallbackArray.onReceiveValue(results);
                        fileCallbackArray = null;
                    }
                } else {
                    // Cancel, a result without data or any other result answers the pending
                    // callback with null.
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    } else if (fileCallbackArray != null) {
                        fileCallbackArray.onReceiveValue(null);
                        fileCallbackArray = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once and does not step back through the web view's history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ResUtil finds resources by name at runtime, so this layout must hold a view named
        // "webview" that is a CustomWebView, or the cast fails.
        setContentView(ResUtil.layout(this, "cqhy_customer_service_activity"));
        CustomWebView customWebView = (CustomWebView) findViewById(ResUtil.view(this, "webview"));
        customWebView.setWebChromeClient(new FileChooserClient());
        customWebView.setWebViewClient(new CustomerServiceWebClient(this));
        customWebView.loadUrl(UrlConfig.CUSTOMERSERVICE);
    }

    private class FileChooserClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            boolean isMultiple = false;
            // In multiple mode the picker is asked to allow several items through
            // EXTRA_ALLOW_MULTIPLE.
            if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
                isMultiple = true;
            CustomerServiceActivity.this.openFileChooser(null, valueCallback, isMultiple);
            // Returning true tells the WebView that this activity owns the request and will answer
            // valueCallback.
            return true;
        }

    }

    /**
     * 选择文件
     */
    protected void openFileChooser(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> urisCallback, boolean isMultiple) {
        try {
            // A request still pending is answered with null before it is replaced, so the page
            // that made it is not left waiting.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = uriCallback;

            if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
            }
            fileCallbackArray = urisCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (isMultiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            // This request code must match the 50000 that onActivityResult checks for.
            startActivityForResult(intent, 50000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Url打开网页
     */
    final void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK opens the URL's handler in its own task, apart from this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    public boolean isMarketAvailable() {
        PackageManager packageManager = getPackageManager();
        try {
            String marketPkgName = "com.android.vending";
            // The label of the Play Store package is loaded. If that package is not installed,
            // NameNotFoundException leads to false.
            String appName = (String) packageManager.getPackageInfo(marketPkgName, PackageManager.GET_ACTIVITIES).applicationInfo.loadLabel(packageManager);
            // True only when the label is non-null and is not "Market".
            if (appName != null && !appName.equals("Market")) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        }
        return false;
    }
}
