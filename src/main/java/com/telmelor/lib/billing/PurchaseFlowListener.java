/*
 * Receives the product details that startPurchase looked up and launches the Play Billing purchase
 * screen for the first product. The order number and amount go into the purchase's profile id as
 * JSON, and the user id goes into its account id, so handleQueriedPurchase can later rebuild the
 * order from the purchase alone. If the lookup fails or is empty, or the JSON cannot be built, it
 * only closes the loading dialog.
 */
package com.telmelor.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseFlowListener implements ProductDetailsResponseListener {
    final GooglePayManager manager;
    final String outTradeNo;
    final String money;
    final Context context;

    PurchaseFlowListener(GooglePayManager manager, String outTradeNo, String money, Context context) {
        this.manager = manager;
        this.outTradeNo = outTradeNo;
        this.money = money;
        this.context = context;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // 0 is BillingResponseCode.OK; an error or a null list just closes the dialog, with no
        // callback to the game.
        if (billingResult.getResponseCode() != 0 || list == null) {
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
        } else if (list.size() <= 0) {
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
        } else {
            JSONObject orderInfo = new JSONObject();
            try {
                // Only the first product is used; startPurchase queries exactly one id.
                ProductDetails productDetails = list.get(0);
                Logger.d("================查询购买商品" + productDetails.toString());
                // Example profile id: {"out_trade_no":"A1","money":"990"}, with both values kept
                // as the strings received.
                orderInfo.put("out_trade_no", this.outTradeNo);
                orderInfo.put("money", this.money);
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
                // The cast requires the manager's context to be an Activity, and the dialog stays
                // open while the purchase screen runs.
                BillingResult launchBillingFlow = this.manager.billingClient.launchBillingFlow((Activity) this.manager.context, BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(UserSession.uid).setObfuscatedProfileId(orderInfo.toString()).build());
                // If the launch is refused, existing purchases are queried again through
                // restorePurchases, and the library's debug message is shown when present.
                if (launchBillingFlow.getResponseCode() != 0) {
                    this.manager.restorePurchases();
                    String debugMessage = launchBillingFlow.getDebugMessage();
                    if (debugMessage != null) {
                        Toast.makeText(this.context, debugMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.cancel();
                }
            }
        }
    }
}
