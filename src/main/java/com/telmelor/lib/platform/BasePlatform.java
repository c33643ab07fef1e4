/*
 * Abstract base for a platform adapter of the ILogicApi interface: nearly every lifecycle and
 * feature hook is an empty default, so a subclass overrides only the ones it needs. The shared
 * work is payment, in two steps. pay sends an order built from UserSession and PayParams to the
 * orders endpoint, and PayOrderCallback hands the raw reply to the subclass's payResult. The
 * protected pay(Context, Map) overload then lets a subclass report a finished channel payment to
 * the server, and ChannelPayCallback turns a code 200 reply into success on GameCore.payCallBack.
 * loginToken gives subclasses a token login through LoginService.
 */
package com.telmelor.lib.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.callback.IListener;
import com.telmelor.lib.callback.ILogicApi;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.utils.GameData;

import java.util.List;
import java.util.Map;

public abstract class BasePlatform implements ILogicApi {
    private CallBack loginCallBack;
    @Override
    public void init(Activity context, CallBack back) {

    }

    @Override
    public void initOnApplication(Context context) {

    }

    @Override
    public void login(Context context, CallBack callBack) {
        this.loginCallBack = callBack;

    }

    @Override
    public void logout(Context context) {

    }


    @Override
    public void reportData(Context context, RoleParams roleParams) {

    }

    @Override
    public void exitGame(Context context) {

    }

    @Override
    public void exitGame(Context context, CallBack callBack) {

    }

    @Override
    public String getGameUrl() {
        // The base has no game URL, so callers get null unless a subclass overrides this.
        return null;
    }

    @Override
    public void showCS(RoleParams roleParams) {

    }

    @Override
    public void loadSetting(Context context, RoleParams roleParams) {

    }

    @Override
    public void loadPrivacyPolicy(Context context) {

    }

    @Override
    public void facebookShareWithBitmap(Activity activity) {

    }

    @Override
    public void facebookShareWithBitmap(Activity activity, CallBack callBack) {

    }

    @Override
    public void setLogoutCallback(CallBack callBack) {

    }

    @Override
    public void queryGoogleProduct(List<String> productList) {

    }

    @Override
    public void eventName(String action, double value, String currency, boolean iap) {

    }

    @Override
    public void eventName(String action, double param) {

    }

    /**
     * 接口登录
     */
    protected void loginToken(Context context, String extension, String type, CallBack callBack) {
        // CommonParams.build supplies the shared request fields, and the puts below replace any of
        // them that use the same key.
        Map<String, String> requestParams = CommonParams.build(context);
        requestParams.put("type", type);
        // The username goes out empty: this login is identified by type plus the extension
        // payload, not by a name.
        requestParams.put("username", "");
        requestParams.put("extension", extension);
        LoginService.getInstance().tokenLogin(context, requestParams, false, callBack);
    }

    /**
     * 下单
     */
    @Override
    public void pay(final Context context, final PayParams params, final CallBack back) {
        // uid and token are read from UserSession when the call is made, so the order carries
        // whatever session is current at that moment.
        Map<String, String> requestParams = CommonParams.build(context);
        requestParams.put("uid", UserSession.uid);
        requestParams.put("token", UserSession.token);
        requestParams.put("pf", GameData.PF);
        // Appending "" turns the money value into its string form, for example 100 becomes "100".
        requestParams.put("money", params.getMoney()+"");
        requestParams.put("sid", params.getServerID());
        requestParams.put("roleid", params.getRoleID());
        requestParams.put("rolename", params.getRoleName());
        requestParams.put("productid", params.getProductID());
        // Each optional field is added only when it is non-null, so the key is left out instead of
        // being sent with a null value.
        if (params.getProductDesc() != null) {
            requestParams.put("productdesc", params.getProductDesc());
        }
        if(params.getProductName() != null){
            requestParams.put("productname", params.getProductName());
        }
        if (params.getVip() != null) {
            requestParams.put("vip", params.getVip());
        }
        if (params.getCountry() != null) {
            requestParams.put("country", params.getCountry());
        }
        if (params.getCurrency() != null) {
            requestParams.put("currency", params.getCurrency());
        }
        if (params.getExtension() != null) {
            requestParams.put("extension", params.getExtension());
        }

        // The callback keeps this instance, the context, the params and back, so payResult later
        // runs on the same platform object with the same arguments.
        HttpClient.post(UrlConfig.orders, requestParams, true, new PayOrderCallback(this, context, params, back));
    }

    /**
     * 下单成功支付
     */
    public abstract void payResult(Context context, PayParams payParams, String result, CallBack callBack);
    /**
     * 渠道支付成功回调服务器
     */
    protected void pay(Context context,Map<String, String> requestParams) {
        // The common fields are added after the caller's entries, so they overwrite any caller
        // value with the same key. The caller's own map is changed in place.
        requestParams.putAll(CommonParams.build(context));
        // Unlike the order request, this one goes out through postForm to the CHANNEL_PAY
        // endpoint.
        HttpClient.postForm(UrlConfig.CHANNEL_PAY, requestParams, true, new ChannelPayCallback(this));
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle bundle) {

    }

    @Override
    public boolean onBackPressed(Context context) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onCreate(Context context, Bundle bundle) {
    }

    @Override
    public void addCallback(IListener listener) {
    }

}
