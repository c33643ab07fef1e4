// Stand-in for Google Play Billing's BillingClientStateListener.
// The real library works only through the Play Store app's billing service, which is absent
// here. Only the members the app calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
