package com.telmelor.lib.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.billing.GooglePayManager;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.callback.IListener;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.core.GameCore;
import com.telmelor.lib.ui.CustomerServiceActivity;
import com.telmelor.lib.ui.dialog.ExitDialog;
import com.telmelor.lib.ui.dialog.PhoneLoginDialog;
import com.telmelor.lib.ui.dialog.PrivacyPolicyDialog;
import com.telmelor.lib.utils.Common;
import com.telmelor.stub.EventLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google Play channel: orders made by the server are paid through Google Play Billing.
 */
public class GooglePlayPlatform extends BasePlatform {
    private Activity activity;

    @Override
    public void init(Activity context, CallBack back) {
        this.activity = context;
        Common.logger = EventLogger.newLogger(context);
        GooglePayManager.getInstance().init(context);
    }

    @Override
    public void eventName(String action, double param) {
        Common.logger.logEvent(action, param);
    }

    @Override
    public void showCS(RoleParams roleParams) {
        activity.startActivity(new Intent(activity, CustomerServiceActivity.class));
    }

    @Override
    public void addCallback(IListener listener) {
        GameCore.iListener = listener;
    }

    /**
     * Opens the SDK's login dialog; once the player is logged in, callBack hears the uid.
     */
    @Override
    public void login(Context context, CallBack callBack) {
        PhoneLoginDialog dialog = new PhoneLoginDialog(context);
        dialog.setOnDismissListener(d -> {
            if (!UserSession.uid.equals("")) {
                callBack.onSuccess(UserSession.uid);
            }
        });
        dialog.show();
    }

    @Override
    public void exitGame(Context context, CallBack callBack) {
        new ExitDialog(context, callBack).show();
    }

    @Override
    public void loadPrivacyPolicy(Context context) {
        new PrivacyPolicyDialog(context).show();
    }

    /**
     * The prices reach the listener given to addCallback.
     */
    @Override
    public void queryGoogleProduct(List<String> productList) {
        GooglePayManager.getInstance().queryProductDetails(productList);
    }

    /**
     * Orders through GooglePayManager, which shows a refused order's message, opens the order's
     * page, hands a wallet order to the wallet app or else buys it on Google Play; back hears the
     * result.
     */
    @Override
    public void pay(Context context, PayParams params, CallBack back) {
        GameCore.payCallBack = back;
        GooglePayManager.getInstance().createOrder(context, params);
    }

    /**
     * Starts the Google Play purchase of the order the server made; its result goes to callBack.
     */
    @Override
    public void payResult(Context context, PayParams payParams, String result, CallBack callBack) {
        GameCore.payCallBack = callBack;
        try {
            JSONObject order = new JSONObject(result).getJSONObject("result");
            GooglePayManager.getInstance().startPurchase(context, order.getString("productid"),
                    "" + payParams.getMoney(), order.getString("out_trade_no"), payParams.getPayType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
