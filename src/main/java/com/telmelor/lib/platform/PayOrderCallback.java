/*
 * Keeps the platform, context, order params and caller callback from one pay call, so the order
 * reply can go to that platform's payResult.
 */
package com.telmelor.lib.platform;

import android.content.Context;

import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.utils.Logger;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 下单回调
 */
class PayOrderCallback implements HttpClient.HttpCallback {
    final BasePlatform platform;
    final Context context;
    final PayParams params;
    final CallBack back;

    PayOrderCallback(BasePlatform platform, Context context, PayParams params, CallBack back) {
        this.platform = platform;
        this.context = context;
        this.params = params;
        this.back = back;
    }

    @Override
    public void onResponse(String res) throws Exception {
        // A null or empty reply is dropped, and payResult is not called.
        if (res != null && !res.equals("")) {
            Logger.d("下单返回："+res);
            JSONObject json = new JSONObject(res);
            // getJSONObject throws when "result" is missing or is not an object, so payResult is
            // reached only for replies that hold one. It is given the whole raw string, not this
            // object.
            JSONObject result = json.getJSONObject("result");
            platform.payResult(context,params, res,back);
        }
    }

    @Override
    public void onFailure(String error, IOException e) {

    }
}
