package com.telmelor.lib.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.telmelor.lib.core.GameCore;

import java.util.List;

/**
 * Purchases made in the billing flow: each one paid is consumed, then verified; one not paid
 * (cancelled) is told to the game as a cancel.
 */
class PurchaseUpdateListener implements PurchasesUpdatedListener {
    final GooglePayManager manager;

    PurchaseUpdateListener(GooglePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    manager.consumePurchase(purchase, true);
                }
            }
        } else {
            if (manager.progressDialog != null) {
                manager.progressDialog.cancel();
            }
            if (GameCore.payCallBack != null) {
                GameCore.payCallBack.onFailure(-1, "cancel");
            }
        }
    }
}
