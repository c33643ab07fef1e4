/*
 * Shows the privacy policy page from DetailInfo.PP_URl in a full-width web view. A LoadingDialog
 * covers the page until the first page-finished event, which dismisses it and reveals the close
 * button. Closing cancels this dialog and dismisses the loading dialog if one is still present.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.ui.weidgets.PrivecyPolicyWebView;
import com.telmelor.lib.utils.ResUtil;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private LoadingDialog progressDialog;
    private Button closeButton;
    private int closeButtonId;
    private Context context;

    /**
     * Also dismisses the loading dialog, in case the page never finished loading.
     */
    @Override
    public void cancel() {
        super.cancel();
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public PrivacyPolicyDialog(Context context) {
        this(context, ResUtil.style(context,"HkDialogStyle.Progress"));
        this.context = context;
    }

    PrivacyPolicyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view registered with this listener.
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window padding and width are set before super.onCreate, so the
        // dialog spans the full screen width.
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        window.getDecorView().setPadding(0,0,0,0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(ResUtil.layout(context,"cqhy_privacy_policy_dialog"),null);
        // The inflated content fills the window in both directions.
        setContentView(contentView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        int webId = ResUtil.view(context,"webview");
        closeButtonId = ResUtil.view(context,"btn_close");
        PrivecyPolicyWebView webView = (PrivecyPolicyWebView) contentView.findViewById(webId);
        closeButton = (Button) contentView.findViewById(closeButtonId);
        closeButton.setOnClickListener(this);
        webView.loadUrl(DetailInfo.PP_URl);
        webView.setWebViewClient(new PolicyWebViewClient());
        // The loading dialog is shown on top until onPageFinished dismisses it.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    private class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Uses the default WebViewClient behaviour for navigation.
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // onPageFinished can fire more than once, for example after a redirect. Dismissing a
            // dialog that is no longer showing does nothing.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            // The close button is made visible only here.
            closeButton.setVisibility(View.VISIBLE);
        }
    }

}
