/*
 * Shows the list of ways to bind the signed-in account: Facebook, Google, email and phone. Inside
 * BaseDialog.onCreate, initViews resolves the views and greys out options already bound according
 * to UserSession, bindListeners wires clicks, and loadData creates the ThirdPartyCallback. Email
 * and phone open their own dialogs with type 0 and close this one. Facebook and Google go through
 * LoginService with that callback, which stores a loading dialog in progressDialog; cancel closes
 * it.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmelor.lib.account.login.LoginCallback;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.ui.weidgets.caneffect.CanWaterWaveLayout;
import com.telmelor.lib.utils.ResUtil;

public class AccountBindDialog extends BaseDialog {

    private TextView googleLabel,fbLabel,emailLabel,phoneLabel;
    private ImageView closeIcon,backIcon;
    private LinearLayout fbLayout,googleLayout,phoneLayout,emailLayout;
    /**
     * boundBgRes is the background applied to options that are already bound.
     */
    private int backId,fbLoginId,googleLoginId,emailLayoutId,phoneLayoutId,closeId,boundBgRes;
    /**
     * Set by ThirdPartyCallback while a third-party bind is in progress.
     */
    LoadingDialog progressDialog;
    private LoginCallback thirdPartyCallback;

    @Override
    protected int getLayoutId() {
        return ResUtil.layout(context,"xl_account_bind_activity");
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        // Back opens the exit confirmation and closes this dialog; Exit ends the game, cancel comes
        // back here.
        if (viewId == backId){
            new ExitDialog(context, new CallBack() {
                @Override
                public void onSuccess(String result) {
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    new AccountBindDialog(context).show();
                }
            }).show();
            cancel();
        }else if (viewId == fbLoginId){
            LoginService.getInstance().loginFacebook(context,thirdPartyCallback,1);
        }else if(viewId == googleLoginId){
            LoginService.getInstance().loginGoogle(context,thirdPartyCallback);
        }else if(viewId == emailLayoutId){
            // Type 0 here lets the child dialog route its back button to this dialog again.
            EmailBindDialog emailDialog = new EmailBindDialog(context,0);
            emailDialog.show();
            cancel();
        }else if(viewId == phoneLayoutId){
            PhoneAccountDialog phoneDialog = new PhoneAccountDialog(context,0);
            phoneDialog.show();
            cancel();
        }
        // Close is checked outside the else-if chain, so it is tested on every click.
        if (viewId == closeId){
            cancel();
        }
    }

    @Override
    protected int getDialogHeight() {
        return 300;
    }

    @Override
    public void initViews() {
        backId = ResUtil.view(context,"iv_back");
        fbLoginId = ResUtil.view(context,"ll_fb_login");
        googleLoginId = ResUtil.view(context,"ll_google_login");
        emailLayoutId = ResUtil.view(context,"ll_email");
        phoneLayoutId = ResUtil.view(context,"ll_phone");
        closeId = ResUtil.view(context,"iv_close");
        boundBgRes = ResUtil.drawable(context,"sdk_btn_gr_bg_norl_shape");
        backIcon = getView(backId);
        fbLayout = getView(fbLoginId);
        googleLayout = getView(googleLoginId);
        phoneLayout = getView(phoneLayoutId);
        emailLayout = getView(emailLayoutId);
        closeIcon = getView(closeId);
        googleLabel = getView(ResUtil.view(context,"google"));
        fbLabel = getView(ResUtil.view(context,"tv_fb"));
        emailLabel = getView(ResUtil.view(context,"tv_email"));
        phoneLabel = getView(ResUtil.view(context,"tv_phone"));

        // Refreshes the bound state for Facebook, phone, email and Google.
        refreshBindStates();

        // When FACEBOOK_BIND is 0 the Facebook option is hidden. Otherwise it gets the click
        // effect; the Google option gets no effect here.
        if(DetailInfo.FACEBOOK_BIND == 0)
            fbLayout.setVisibility(View.GONE);
        else
            CanWaterWaveLayout.Builder.of(fbLayout).build();

        CanWaterWaveLayout.Builder.of(emailLayout).build();
        CanWaterWaveLayout.Builder.of(phoneLayout).build();

    }

    @Override
    public void bindListeners() {
        bindClick(backIcon);
        bindClick(fbLayout);
        bindClick(googleLayout);
        bindClick(phoneLayout);
        bindClick(emailLayout);
        bindClick(closeIcon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseDialog.onCreate has set the dialog cancelable, so this call wins and the
        // dialog is not cancelable.
        setCancelable(false);
    }

    @Override
    public void loadData() {
        // The callback is created in the last onCreate hook, before any click on the Facebook or
        // Google option can arrive.
        thirdPartyCallback = new ThirdPartyCallback(this);
    }

    public AccountBindDialog(Context context) {
        super(context);
    }

    private void showPhoneBound(){
        // A non-empty phone in UserSession counts as bound. The option is then disabled so clicks
        // stop reaching onViewClick, and its label is greyed out.
        if(!UserSession.phone.equals("")){
            phoneLayout.setBackgroundResource(boundBgRes);
            phoneLayout.setEnabled(false);
            phoneLabel.setTextColor(Color.parseColor("#a6acb6"));
            phoneLabel.setText("Phone (bound)");
        }
    }

    private void showEmailBound(){
        if(!UserSession.email.equals("")){
            emailLayout.setBackgroundResource(boundBgRes);
            emailLayout.setEnabled(false);
            emailLabel.setTextColor(Color.parseColor("#a6acb6"));
            emailLabel.setText("Email (bound)");
        }
    }

    final void showFacebookBound(){
        if(!UserSession.facebook.equals("")){
            fbLayout.setBackgroundResource(boundBgRes);
            fbLayout.setEnabled(false);
            fbLabel.setTextColor(Color.parseColor("#a6acb6"));
            fbLabel.setText("Facebook (bound)");
        }
    }

    final void showGoogleBound(){
        if(!UserSession.googleId.equals("")){
            googleLayout.setBackgroundResource(boundBgRes);
            googleLayout.setEnabled(false);
            googleLabel.setTextColor(Color.parseColor("#a6acb6"));
            googleLabel.setText("Google (bound)");
            // Sets the label's horizontal scale back to 1 when Google is shown as bound.
            googleLabel.setScaleX(1f);
        }
    }

    private void refreshBindStates(){
        showFacebookBound();
        showPhoneBound();
        showEmailBound();
        showGoogleBound();
    }

    @Override
    public void cancel() {
        // Closes any pending loading dialog before this dialog goes away.
        if(progressDialog != null)
            progressDialog.cancel();
        super.cancel();
    }
}
