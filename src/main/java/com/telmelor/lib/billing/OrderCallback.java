/*
 * Handles the game server's reply to createOrder and chooses how the player pays. A 200 reply
 * carries the product id and order number, an optional pay URL, and an optional bag object that
 * updates the manager's wallet fields. With the wallet off, a pay URL is opened if present;
 * otherwise startPurchase begins the Play Billing path. With the wallet on, an external activity
 * is started, and GooglePayManager.onActivityResult reads its result. Failures close the shared
 * loading dialog.
 */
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

    OrderCallback(GooglePayManager manager, PayParams payParams, Context context) {
        this.manager = manager;
        this.payParams = payParams;
        this.context = context;
    }

    @Override
    public void onResponse(String body) {
        try {
            // An empty body only closes the dialog; no message is shown.
            if (body == null || body.equals("")) {
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.cancel();
                    return;
                }
                return;
            }
            Logger.d("下单返回：" + body);
            JSONObject answer = new JSONObject(body);
            JSONObject order = answer.optJSONObject("result");
            // Any code other than 200 shows the server's msg as a toast and stops.
            if (answer.optInt("code") != 200) {
                Toast.makeText(this.context, answer.optString("msg"), Toast.LENGTH_SHORT).show();
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.cancel();
                    return;
                }
                return;
            }
            // getString throws when productid or out_trade_no is missing, and a missing result
            // object also fails at this point; the outer catch then closes the dialog.
            String productId = order.getString("productid");
            String outTradeNo = order.getString("out_trade_no");
            String payUrl = order.has("qzfUrl") ? order.getString("qzfUrl") : "";
            // bag values overwrite the manager's fields; absent keys become empty strings, and a
            // missing enable becomes 0.
            if (order.has("bag")) {
                JSONObject bag = order.optJSONObject("bag");
                this.manager.walletPackage = bag.optString("name");
                this.manager.walletClass = bag.optString("class");
                this.manager.bagTips = bag.optString("tips");
                this.manager.bagProductId = bag.optString("productid");
                this.manager.bagUrl = bag.optString("url");
                this.manager.bagEnable = bag.optInt("enable");
            }
            // enable is read from the manager, so a reply without bag is decided by the setting
            // from the last order that had one.
            if (this.manager.bagEnable != 1) {
                if (!payUrl.equals("")) {
                    if (this.manager.progressDialog != null) {
                        this.manager.progressDialog.cancel();
                    }
                    UrlOpener.open(this.manager.context, payUrl);
                    return;
                }
                // The dialog is left open during the product lookup and billing flow.
                this.manager.startPurchase(this.context, productId, "" + this.payParams.getMoney(), outTradeNo, this.payParams.getPayType());
                return;
            }
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
            // Only a complete package and class pair replaces the global wallet target; otherwise
            // the previous GameData values are used.
            if (this.manager.walletClass != null && !this.manager.walletClass.equals("") && this.manager.walletPackage != null && !this.manager.walletPackage.equals("")) {
                GameData.WALLETCLASS = this.manager.walletClass;
                GameData.WALLETPACKAGE = this.manager.walletPackage;
            }
            try {
                Intent intent = new Intent();
                String jsonParam = CommonParams.getJsonParam(this.manager.context);
                // The wallet receives the whole order JSON, the amount, the verify URL and the
                // common params, and must answer with a result code equal to requestCode.
                intent.setClassName(GameData.WALLETPACKAGE, GameData.WALLETCLASS);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.putExtra("result", order.toString());
                intent.putExtra("money", "" + this.payParams.getMoney());
                intent.putExtra("url", UrlConfig.googlepay);
                intent.putExtra("jsonParam", jsonParam);
                ((Activity) this.context).startActivityForResult(intent, this.manager.requestCode);
            } catch (Exception e) {
                // If the wallet activity cannot be started, for example when no matching activity
                // exists, a dialog shows bagTips together with bagUrl.
                new BagTipsDialog(this.manager.context, this.manager.bagTips, this.manager.bagUrl).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onFailure(String error, IOException e) {
        // A network failure only closes the dialog and does not tell the player.
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.cancel();
        }
    }
}
