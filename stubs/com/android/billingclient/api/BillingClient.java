// Stand-in for Google Play Billing's BillingClient.
// The real library works only through the Play Store app's billing service, which is absent
// here. Only the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

// Answers arrive on the main looper, as the real client's do. Every purchase is answered as
// cancelled (unpaid) unless test code sets `paid`; then it is answered as a purchase of the
// product and ids the flow was launched with, owned until consumed. Owned purchases belong to the
// store, not to one client: a later client (the game started again) finds them.
public class BillingClient {
    static boolean paid; // set by test code alone (src/test: TestBilling)

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    static final List<Purchase> owned = new ArrayList<>(); // the store's; test code may clear it
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            list.add(new ProductDetails(product.productId));
        }
        main.post(() -> detailsListener.onProductDetailsResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED, "cancelled");
            main.post(() -> listener.onPurchasesUpdated(cancelled, null));
            return ok();
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("packageName", context.getPackageName());
        json.put("productId", params.productDetailsParamsList.get(0).productDetails.getProductId());
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("obfuscatedAccountId", params.obfuscatedAccountId);
        json.put("obfuscatedProfileId", params.obfuscatedProfileId);
        try {
            String original = new JSONObject(json).toString();
            Purchase purchase = new Purchase(original, Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(original.getBytes("UTF-8"))));
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult result = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken))
                ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>(owned);
        main.post(() -> purchasesListener.onQueryPurchasesResponse(ok(), list));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
