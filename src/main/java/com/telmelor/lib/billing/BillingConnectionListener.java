package com.telmelor.lib.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Once connected, purchases left unconsumed are restored; a failed connection keeps its message
 * for the next purchase attempt.
 */
class BillingConnectionListener implements BillingClientStateListener {
    final GooglePayManager manager;

    BillingConnectionListener(GooglePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            manager.restorePurchases();
        } else {
            manager.toastMessage = billingResult.getDebugMessage();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
