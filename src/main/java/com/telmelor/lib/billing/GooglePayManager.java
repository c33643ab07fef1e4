/*
 * Runs in-app purchases through the Play Billing client and a game server. createOrder asks the
 * server for an order. OrderCallback then opens a pay URL, starts an external wallet activity, or
 * calls startPurchase, which looks up the product and launches the billing flow with the order
 * number and amount packed into the purchase's profile id. Purchases that come back reach
 * handleQueriedPurchase and verifyPayment, which send the receipt to the server and retry every
 * second through scheduleVerify until it answers 200. The listeners in the package share the
 * singleton's fields (client, context, dialog, wallet settings), and init must run before the
 * billing methods.
 */
package com.telmelor.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.telmelor.lib.bean.GoogleProductInfo;
import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.core.GameCore;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.ui.dialog.LoadingDialog;
import com.telmelor.lib.utils.GameData;
import com.telmelor.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayManager {
    private static GooglePayManager instance;
    BillingClient billingClient;                       // Google支付Billing客户端
    Context context;                                   // 上下文（Activity）
    LoadingDialog progressDialog;                      // 进度弹窗
    String toastMessage;                               // 错误提示信息
    /**
     * Used as the request code when the wallet activity is started and also as the result code
     * onActivityResult expects back; a reply with any other code is ignored.
     */
    int requestCode = 52000;                           // 支付请求码
    /**
     * Bound to the main looper, so delayed verification tasks run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler
    String walletPackage;                              // 钱包包名
    String walletClass;                                // 钱包Activity类名
    String bagTips;                                    // 钱包提示信息
    String bagProductId;                               // 钱包商品ID
    String bagUrl;                                     // 钱包跳转链接
    /**
     * Set only when an order reply carries a bag object, so the value from an earlier order still
     * decides the branch for later orders that omit it.
     */
    int bagEnable;                                     // 钱包启用状态：1开启

    /**
     * 创建单例实例
     * 使用synchronized保证线程安全
     */
    private static GooglePayManager createInstance() {
        // Re-checks under the class lock, so two threads that both saw null in getInstance still
        // end up sharing one instance.
        synchronized (GooglePayManager.class) {
            if (instance == null) {
                instance = new GooglePayManager();
            }
        }
        return instance;
    }

    /**
     * 获取单例实例
     */
    public static GooglePayManager getInstance() {
        GooglePayManager current = instance;
        return current == null ? createInstance() : current;
    }

    /**
     * 初始化Google支付
     * 创建BillingClient并设置监听器，启动连接
     */
    public void init(Context context) {
        // The context must be an Activity, because handleQueriedPurchase and PurchaseFlowListener
        // cast it to run UI work and launch the billing flow.
        this.context = context;
        // 创建purchase update监听器
        PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(this);
        // 构建BillingClient
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build();
        // 启动连接
        connectBilling();
    }

    /**
     * 连接Google Play Billing服务
     */
    private void connectBilling() {
        // Connection results go to BillingConnectionListener; startPurchase also calls this when
        // the client is not ready, and the purchase that found it not ready is dropped.
        billingClient.startConnection(new BillingConnectionListener(this));
    }

    /**
     * 查询商品详情（列表非空时重复查询）
     * @param productIds 商品ID字符串，逗号分隔
     */
    public void queryProducts(String productIds) {
        // When the client is not connected this returns silently, so the listener hears nothing.
        if (!billingClient.isReady()) {
            return;
        }
        // A null or empty id string also returns without any listener callback.
        if (productIds == null || productIds.equals("")) {
            return;
        }
        // A string like "gem_1,gem_2" becomes two ids; split does not trim, so spaces stay part of
        // an id.
        String[] productIdArray = productIds.split(",");
        List<String> productIdList = new ArrayList<>();
        for (String id : productIdArray) {
            productIdList.add(id);
        }
        // 列表非空时重复查询
        ArrayList<GoogleProductInfo> result = queryProductDetails(productIdList);
        while (result != null && result.size() > 0) {
            result = queryProductDetails(productIdList);
        }
        // Reports code 0 with the list that ended the loop; ProductInfoListener may report that
        // same list again when its query completes.
        GameCore.iListener.googleproductInfo(0, result);
    }

    /**
     * 查询商品详情（单次查询）
     * @param productIds 商品ID列表
     * @return 商品信息列表（查询结果异步填充）
     */
    public ArrayList<GoogleProductInfo> queryProductDetails(List<String> productIds) {
        ArrayList<GoogleProductInfo> result = new ArrayList<>();
        // When disconnected, reports -1 with the empty list at once and returns it without
        // reconnecting.
        if (!billingClient.isReady()) {
            if (GameCore.iListener != null) {
                GameCore.iListener.googleproductInfo(-1, result);
            }
            return result;
        }
        // 构建查询商品列表
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id is queried as a one-time INAPP product, and ProductInfoListener reads the
        // one-time offer details.
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        }
        // 构建查询参数并执行异步查询
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build();
        // The listener gets the same result object, so the caller receives it empty and it gains
        // entries only when the response arrives.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductInfoListener(this, result));
        return result;
    }

    /**
     * 恢复购买
     * 查询未消费的购买记录
     */
    public void restorePurchases() {
        // Only this method checks the client for null, so it does nothing before init; results go
        // to PurchaseQueryListener.
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchaseQueryListener(this));
        }
    }

    /**
     * 发起内购
     * @param context 上下文
     * @param productId 商品ID
     * @param amount 金额
     * @param outTradeNo 外部订单号
     * @param payType 支付方式（未使用）
     */
    public void startPurchase(Context context, String productId, String amount, String outTradeNo, String payType) {
        // When disconnected, this closes the loading dialog, shows toastMessage if one is set,
        // starts a reconnect and abandons this purchase.
        if (!billingClient.isReady()) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (toastMessage != null) {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
            }
            connectBilling();
            return;
        }
        // 构建查询商品列表
        ArrayList<QueryProductDetailsParams.Product> list = new ArrayList<>();
        // The single product is looked up first because launching the billing flow needs its
        // ProductDetails; PurchaseFlowListener carries outTradeNo and amount to that step.
        list.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(list)
            .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new PurchaseFlowListener(this, outTradeNo, amount, context));
    }

    /**
     * 消费购买
     * @param purchase 购买信息
     * @param flag 标记
     */
    void consumePurchase(Purchase purchase, boolean flag) {
        Logger.d("handlePurchase支付" + purchase.getOriginalJson());
        // The purchase token identifies what to consume; ConsumeListener is given the purchase and
        // flag to act on the outcome.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();
        billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase, flag));
    }

    /**
     * 处理查询到的购买
     * @param purchase 购买信息
     * @param flag 标记
     */
    final void handleQueriedPurchase(Purchase purchase, boolean flag) {
        // Recovers the order number and amount that PurchaseFlowListener stored as JSON in the
        // profile id, and the uid it stored as the account id.
        String originalJson = purchase.getOriginalJson();
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
        String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
        try {
            // A profile id that is not JSON with out_trade_no and money throws here; the exception
            // is printed and the purchase is neither verified nor reported.
            JSONObject jSONObject = new JSONObject(obfuscatedProfileId);
            String outTradeNo = jSONObject.getString("out_trade_no");
            String money = jSONObject.getString("money");
            // PurchaseReporter runs on the UI thread, calls verifyPayment and logs a purchase
            // event; the cast requires the context to be an Activity.
            String signature = purchase.getSignature();
            ((Activity) this.context).runOnUiThread(new PurchaseReporter(this, originalJson, outTradeNo, money, signature, obfuscatedAccountId, purchase));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟1秒后验证支付
     * @param signatureData 签名数据
     * @param outTradeNo 外部订单号
     * @param money 金额
     * @param signature 签名
     * @param accountId 账号ID
     */
    final void scheduleVerify(String signatureData, String outTradeNo, String money, String signature, String accountId) {
        // Retries with identical arguments about 1000 ms later, on the UI thread through the
        // static handler.
        mainHandler.postDelayed(new DelayedVerifyTask(this, signatureData, outTradeNo, money, signature, accountId), 1000);
    }

    // 将购买凭证提交服务器验证
    void verifyPayment(String signatureData, String outTradeNo, String money, String signature, String accountId) {
        // Sends the receipt JSON as signature_data, plus its signature, amount and order number,
        // on top of the common params.
        Map<String, String> commonParams = CommonParams.build(this.context);
        commonParams.put("signature_data", signatureData);
        commonParams.put("signature", signature);
        commonParams.put("money", money);
        commonParams.put("out_trade_no", outTradeNo);
        // VerifyCallback takes the values in its own order (data, account id, money, order number,
        // signature), not in this method's order, and keeps them so it can retry or complete the
        // success result.
        HttpClient.send(UrlConfig.googlepay, commonParams, true, new VerifyCallback(this, signatureData, accountId, money, outTradeNo, signature));
    }

    /**
     * 创建订单
     * 向游戏服务器下单，获取订单信息后发起内购
     * @param context 上下文
     * @param payParams 支付参数
     */
    public void createOrder(Context context, PayParams payParams) {
        // Closes any earlier dialog before opening a new one; the dialog is shown on the init
        // context, while the request params are built from the passed context.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        this.progressDialog = LoadingDialog.showProgress(this.context, "");
        Map<String, String> commonParams = CommonParams.build(context);
        commonParams.put("uid", UserSession.uid);
        commonParams.put("token", UserSession.token);
        commonParams.put("pf", GameData.PF);
        commonParams.put("money", "" + payParams.getMoney());
        commonParams.put("sid", payParams.getServerID());
        commonParams.put("roleid", payParams.getRoleID());
        commonParams.put("rolename", payParams.getRoleName());
        commonParams.put("productid", payParams.getProductID());
        // Optional fields are added only when set, while the fields above are always put.
        if (payParams.getProductDesc() != null) {
            commonParams.put("productdesc", payParams.getProductDesc());
        }
        if (payParams.getProductName() != null) {
            commonParams.put("productname", payParams.getProductName());
        }
        if (payParams.getVip() != null) {
            commonParams.put("vip", payParams.getVip());
        }
        if (payParams.getCountry() != null) {
            commonParams.put("country", payParams.getCountry());
        }
        if (payParams.getCurrency() != null) {
            commonParams.put("currency", payParams.getCurrency());
        }
        if (payParams.getExtension() != null) {
            commonParams.put("extension", payParams.getExtension());
        }
        // OrderCallback reads the order, picks the pay URL, wallet or Play Billing path, and
        // closes the dialog on failure.
        HttpClient.post(UrlConfig.orders, commonParams, true, new OrderCallback(this, payParams, context));
    }

    /**
     * Acts only when both requestCode and resultCode equal 52000 and the result extra is non-empty
     * JSON. Code 200 passes msg to onSuccess, -1 is reported as cancel, and -2, 1200 and 1201 as
     * fail; any other code, or a missing payCallBack, does nothing.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        // The two codes are joined with no separator, so 52000 and 52000 log as 5200052000.
        Logger.d("======================pay onactivityresult=======" + requestCode + resultCode);
        try {
            if (requestCode == this.requestCode) {
                if (resultCode == this.requestCode) {
                    String stringExtra = intent.getStringExtra("result");
                    if (stringExtra != null && !stringExtra.equals("")) {
                        JSONObject jSONObject = new JSONObject(stringExtra);
                        int optInt = jSONObject.optInt("code");
                        String optString = jSONObject.optString("msg");
                        if (GameCore.payCallBack != null) {
                            switch (optInt) {
                                case -2:
                                    GameCore.payCallBack.onFailure(-2, "fail");
                                    return;
                                case -1:
                                    GameCore.payCallBack.onFailure(-1, "cancel");
                                    return;
                                case 200:
                                    GameCore.payCallBack.onSuccess(optString);
                                    return;
                                case 1200:
                                    GameCore.payCallBack.onFailure(1200, "fail");
                                    return;
                                case 1201:
                                    GameCore.payCallBack.onFailure(1201, "fail");
                                    return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a null intent ends up here and is only printed.
            e.printStackTrace();
        }
    }
}
