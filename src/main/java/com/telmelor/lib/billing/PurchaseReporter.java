/*
 * Runs on the UI thread for a purchase handled by handleQueriedPurchase. It sends the receipt for
 * server verification, then logs a purchase event through Common.logger with the product id,
 * purchase time, package name and purchase token.
 */
package com.telmelor.lib.billing;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.telmelor.lib.utils.Common;
import com.telmelor.lib.utils.Logger;

class PurchaseReporter implements Runnable {
    final GooglePayManager manager;
    final String originalJson;
    final String outTradeNo;
    final String money;
    final String signature;
    final String accountId;
    final Purchase purchase;

    PurchaseReporter(GooglePayManager googlePayManager, String str, String str2, String str3, String str4, String str5, Purchase purchase2) {
        this.manager = googlePayManager;
        this.originalJson = str;
        this.outTradeNo = str2;
        this.money = str3;
        this.signature = str4;
        this.accountId = str5;
        this.purchase = purchase2;
    }

    @Override
    public void run() {
        // Verification is sent first, so it goes out even if the event logging below throws.
        this.manager.verifyPayment(this.originalJson, this.outTradeNo, this.money, this.signature, this.accountId);
        Bundle bundle = new Bundle();
        bundle.putString("fb_currency", "USD");
        bundle.putString("fb_content_type", "inapp");
        // Only the first product of the purchase is used, for both the description and the content
        // id.
        bundle.putString("fb_description", (String) this.purchase.getProducts().get(0));
        bundle.putString("fb_mobile_time_between_sessions", "" + this.purchase.getPurchaseTime());
        bundle.putString("fb_content_id", (String) this.purchase.getProducts().get(0));
        bundle.putString("fb_iap_package_name", this.purchase.getPackageName());
        bundle.putString("fb_iap_purchase_token", this.purchase.getPurchaseToken());
        // money is treated as cents: "990" becomes 9.9, logged with the fixed currency USD; a
        // non-numeric money throws NumberFormatException here.
        double parseDouble = Double.parseDouble(this.money) / 100.0d;
        Logger.d("===========EVENT_NAME_PURCHASED=====" + parseDouble);
        Common.logger.logEvent("fb_mobile_purchase", parseDouble, bundle);
    }
}
