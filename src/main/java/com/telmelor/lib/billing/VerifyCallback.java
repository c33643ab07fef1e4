/*
 * Handles the server's answer to verifyPayment. A 200 reply closes the dialog, passes the response
 * to GameCore.payCallBack with its result object filled in with product id, uid and money, then
 * queries purchases again. Any other code, or a network failure, schedules another attempt one
 * second later with the same arguments. An empty body ends the cycle with no callback.
 */
package com.telmelor.lib.billing;

import com.telmelor.lib.core.GameCore;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.utils.Logger;

import java.io.IOException;

import org.json.JSONObject;

class VerifyCallback implements HttpClient.HttpCallback {
    final GooglePayManager manager;
    final String orderJson;
    final String accountId;
    final String money;
    final String outTradeNo;
    final String signature;

    VerifyCallback(GooglePayManager googlePayManager, String str, String str2, String str3, String str4, String str5) {
        this.manager = googlePayManager;
        this.orderJson = str;
        this.accountId = str2;
        this.money = str3;
        this.outTradeNo = str4;
        this.signature = str5;
    }

    @Override
    public void onResponse(String str) throws Exception {
        JSONObject jSONObject2;
        if (str != null && !str.equals("")) {
            Logger.d("支付成功通知服务器：" + str);
            JSONObject jSONObject = new JSONObject(str);
            // getInt throws when code is missing or not numeric, and the exception leaves
            // onResponse without scheduling a retry.
            if (jSONObject.getInt("code") == 200) {
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.cancel();
                }
                if (GameCore.payCallBack != null) {
                    try {
                        // orderJson is the purchase's original JSON; productId stays empty when
                        // that JSON lacks the key.
                        JSONObject jSONObject3 = new JSONObject(this.orderJson);
                        String str2 = "";
                        if (jSONObject3.has("productId")) {
                            str2 = jSONObject3.optString("productId");
                        }
                        JSONObject optJSONObject = jSONObject.optJSONObject("result");
                        // With no result object, or an empty one, the callback gets a new one such
                        // as {"productId":"gem_1","uid":"u1","money":"990"}.
                        if (optJSONObject == null || optJSONObject.length() <= 0) {
                            jSONObject2 = new JSONObject();
                            jSONObject2.put("productId", str2);
                            jSONObject2.put("uid", this.accountId);
                            jSONObject2.put("money", this.money);
                        } else {
                            // An existing result keeps its own values; productId is added unless
                            // the result has a lowercase productid key, and uid and money are
                            // added only when absent.
                            if (!optJSONObject.has("productid")) {
                                optJSONObject.put("productId", str2);
                            }
                            if (!optJSONObject.has("uid")) {
                                optJSONObject.put("uid", this.accountId);
                            }
                            if (!optJSONObject.has("money")) {
                                optJSONObject.put("money", this.money);
                            }
                            jSONObject2 = optJSONObject;
                        }
                        jSONObject.put("result", jSONObject2);
                    } catch (Exception unused) {
                    }
                    // Errors while merging are ignored, so the response is still passed on,
                    // possibly without the merged result.
                    Logger.d("=============支付成功回调通知：===" + jSONObject.toString());
                    GameCore.payCallBack.onSuccess(jSONObject.toString());
                }
                // After success, restorePurchases queries unconsumed purchases again through
                // PurchaseQueryListener.
                this.manager.restorePurchases();
                return;
            }
            // Any non-200 code retries after one second, with no limit on the number of attempts.
            this.manager.scheduleVerify(this.orderJson, this.outTradeNo, this.money, this.signature, this.accountId);
        }
    }

    @Override
    public void onFailure(String str, IOException iOException) {
        // Network failures retry in the same way as a non-200 code.
        this.manager.scheduleVerify(this.orderJson, this.outTradeNo, this.money, this.signature, this.accountId);
    }
}
