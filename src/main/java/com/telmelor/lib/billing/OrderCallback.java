package com.telmelor.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.ui.dialog.BagTipsDialog;
import com.telmelor.lib.utils.GameData;
import com.telmelor.lib.utils.Logger;
import com.telmelor.lib.utils.UrlOpener;

import java.io.IOException;

import org.json.JSONObject;

class OrderCallback implements HttpClient.HttpCallback {
    final GooglePayManager manager;
    final PayParams payParams;
    final Context context;

    OrderCallback(GooglePayManager googlePayManager, PayParams payParams2, Context context2) {
        this.manager = googlePayManager;
        this.payParams = payParams2;
        this.context = context2;
    }

    @Override
    public void onResponse(String str) {
        try {
            if (str == null || str.equals("")) {
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.cancel();
                    return;
                }
                return;
            }
            Logger.d("下单返回：" + str);
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject("result");
            if (jSONObject.optInt("code") != 200) {
                Toast.makeText(this.context, jSONObject.optString("msg"), 0).show();
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.cancel();
                    return;
                }
                return;
            }
            String string = optJSONObject.getString("productid");
            String string2 = optJSONObject.getString("out_trade_no");
            String string3 = optJSONObject.has("qzfUrl") ? optJSONObject.getString("qzfUrl") : "";
            if (optJSONObject.has("bag")) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("bag");
                this.manager.walletPackage = optJSONObject2.optString("name");
                this.manager.walletClass = optJSONObject2.optString("class");
                this.manager.bagTips = optJSONObject2.optString("tips");
                this.manager.bagProductId = optJSONObject2.optString("productid");
                this.manager.bagUrl = optJSONObject2.optString("url");
                this.manager.bagEnable = optJSONObject2.optInt("enable");
            }
            if (this.manager.bagEnable != 1) {
                GooglePayManager googlePayManager = this.manager;
                if (!string3.equals("")) {
                    if (googlePayManager.progressDialog != null) {
                        this.manager.progressDialog.cancel();
                    }
                    UrlOpener.open(this.manager.context, string3);
                    return;
                }
                this.manager.startPurchase(this.context, string, "" + this.payParams.getMoney(), string2, this.payParams.getPayType());
                return;
            }
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
            if (this.manager.walletClass != null && !this.manager.walletClass.equals("") && this.manager.walletPackage != null && !this.manager.walletPackage.equals("")) {
                GameData.WALLETCLASS = this.manager.walletClass;
                GameData.WALLETPACKAGE = this.manager.walletPackage;
            }
            try {
                Intent intent = new Intent();
                String jsonParam = CommonParams.getJsonParam(this.manager.context);
                intent.setClassName(GameData.WALLETPACKAGE, GameData.WALLETCLASS);
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.putExtra("result", optJSONObject.toString());
                intent.putExtra("money", "" + this.payParams.getMoney());
                intent.putExtra("url", UrlConfig.googlepay);
                intent.putExtra("jsonParam", jsonParam);
                ((Activity) this.context).startActivityForResult(intent, this.manager.requestCode);
            } catch (Exception unused) {
                new BagTipsDialog(this.manager.context, this.manager.bagTips, this.manager.bagUrl).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onFailure(String str, IOException iOException) {
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.cancel();
        }
    }
}
