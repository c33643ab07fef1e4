/*
 * Handles the answer to the unconsumed-purchases query. When the query succeeded, it asks the
 * manager to consume each purchase in PURCHASED state with flag false, which marks it as restored
 * rather than just bought.
 */
package com.telmelor.lib.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Purchases paid but not consumed yet (restore): each one is consumed, then verified.
 */
class PurchaseQueryListener implements PurchasesResponseListener {
    final GooglePayManager manager;

    PurchaseQueryListener(GooglePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A failed query ends here with nothing consumed and no retry from this listener.
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase : list) {
                // Purchases that are still pending are left as they are and are not consumed.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    manager.consumePurchase(purchase, false);
                }
            }
        }
    }
}
