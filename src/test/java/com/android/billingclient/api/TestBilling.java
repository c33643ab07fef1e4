package com.android.billingclient.api;

/**
 * Test code only: switches the billing stand-in (stubs/) between answering purchases unpaid (its
 * default) and paid; reset also empties its store of owned purchases.
 */
public final class TestBilling {
    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }

    public static void reset() {
        BillingClient.paid = false;
        BillingClient.owned.clear();
    }
}
