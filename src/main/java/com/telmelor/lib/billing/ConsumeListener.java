/*
 * Bridges a consume request back to the manager. Only a successful consume, response code 0, moves
 * the purchase on to handleQueriedPurchase, and it keeps the flag it was consumed with.
 */
package com.telmelor.lib.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

/**
 * A consumed purchase is reported to the server for verification.
 */
class ConsumeListener implements ConsumeResponseListener {
    final GooglePayManager manager;
    final Purchase purchase;
    /**
     * true for a purchase from the billing flow (PurchaseUpdateListener), false for one restored
     * by the purchase query (PurchaseQueryListener).
     */
    final boolean flag;

    ConsumeListener(GooglePayManager manager, Purchase purchase, boolean flag) {
        this.manager = manager;
        this.purchase = purchase;
        this.flag = flag;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == 0) {
            manager.handleQueriedPurchase(purchase, flag);
        }
    }
}
