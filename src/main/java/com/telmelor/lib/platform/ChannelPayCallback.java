/*
 * Handles the server's reply to a channel-payment report. Only a non-empty body whose code is 200
 * goes on, as an empty-string success to GameCore.payCallBack.
 */
package com.telmelor.lib.platform;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.core.GameCore;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.utils.Logger;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 渠道支付成功回调服务器的结果处理
 */
class ChannelPayCallback implements HttpClient.HttpCallback {
    final BasePlatform platform;
    ChannelPayCallback(BasePlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onResponse(String res) throws Exception {
        if (res != null && !res.equals("")) {
            Logger.d("渠道支付成功服务器："+res);
            JSONObject jobE = new JSONObject(res);
            // getInt throws a JSONException when code is missing or is not a number, and that
            // exception leaves onResponse.
            int code = jobE.getInt("code");
            if(code == 200){
                // The callback is read when the reply arrives, so a null value here means no one
                // is told.
                CallBack callBack = GameCore.payCallBack;
                if(callBack != null){
                    callBack.onSuccess("");
                }
            }
        }
    }

    @Override
    public void onFailure(String error, IOException e) {

    }
}
