/*
 * Wraps Google Play Billing for one-off in-app products. init must run first: it stores the
 * context, builds the BillingClient with a purchase listener, and starts connecting. order looks
 * up the product's details and launches the purchase flow, tagging it with orderId. Completed
 * purchases reach the listener and are consumed in handlePurchase. After a successful consume,
 * orderId is reported with code 0 to MainActivity.mPayCallBack and to the callback last passed to
 * order.
 */
package com.garberen.game_hy_yw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.game.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 支付
 */
public class PayManager {
    /**
     * Replaced by every order call, so only the most recent caller is notified when a purchase
     * completes.
     */
    private CallBack mCallBack;
    /**
     * Must be an Activity, because order casts it to launch the billing flow.
     */
    private Context mContext;
    private BillingClient billingClient;

    public void init(Context context) {
        this.mContext = context;

        //监听购买信息
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Each purchase in the update goes to handlePurchase; a null list or a non-OK code
                // leads to no action.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase, true);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                } else {
                    // Handle any other error codes.
                }
            }
        };

        // The billing library requires pending purchases to be enabled before build; pending ones
        // are still ignored later by handlePurchase.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingConnect();//付款功能初始化
    }

    private void billingConnect() {
        // The connection is asynchronous and its outcome is only reported to this listener; a
        // disconnect is not retried here, but the next order call reconnects through its isReady
        // check.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                String debugMessage = billingResult.getDebugMessage();
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * If the client is not ready, this only starts reconnecting and returns without buying, so the
     * caller must call order again. The callback is still stored.
     */
    public void order(Context context, String goodsId, String orderId, CallBack callBack) {
        this.mCallBack = callBack;
        if (!billingClient.isReady()) {
            billingConnect();
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        //设置商品项
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(goodsId)//商品ID
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        productList.add(product);
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        //异步请求商品信息
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                int responseCode = billingResult.getResponseCode();
                // An unknown product ID yields an empty list, and then nothing happens: no flow
                // and no callback.
                if (responseCode == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                    //获取商品
                    ProductDetails productDetails = list.get(0);
                    //设置商品参数
                    BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();
                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(productDetailsParams);
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(orderId)
                            .setObfuscatedProfileId(orderId)
                            .build();
                    //发起请求
                    BillingResult result = billingClient.launchBillingFlow((Activity) mContext, billingFlowParams);
                    // OK only means the purchase screen was shown; the outcome arrives later in
                    // onPurchasesUpdated.
                    int code = result.getResponseCode();
                    if (code != BillingClient.BillingResponseCode.OK) {
                        String msg = result.getDebugMessage();
                        if (msg != null) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Purchases in any state other than PURCHASED, such as PENDING, return here without being
     * consumed or reported.
     */
    void handlePurchase(Purchase purchase, boolean flag) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        final String orderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        //消耗订单事件，购买到的商品，不消耗，就一直是购买状态，不能再购买，已过消费响应结果监听
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Callbacks fire only when consumption succeeds; a failed consume reports nothing.
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Both the static MainActivity callback and mCallBack are called, so one
                    // purchase can be reported twice if both are set.
                    if (MainActivity.mPayCallBack != null) {
                        MainActivity.mPayCallBack.callback(0, orderId);
                    }
                    if (mCallBack != null) {
                        mCallBack.callback(0, orderId);
                    }
                }
            }
        });
    }

    /**
     * Reads a JSON string from the "result" extra and pulls out code and msg; any exception,
     * including one from a null data intent, is caught and printed.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            String purchaseData = data.getStringExtra("result");
            if (purchaseData != null && !purchaseData.equals("")) {
                JSONObject jsonObject = new JSONObject(purchaseData);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
