package com.telmelor.lib.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.billing.GooglePayManager;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.callback.IListener;
import com.telmelor.lib.core.GameCore;
import com.telmelor.lib.ui.CustomerServiceActivity;
import com.telmelor.lib.utils.Common;
import com.telmelor.stub.EventLogger;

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
