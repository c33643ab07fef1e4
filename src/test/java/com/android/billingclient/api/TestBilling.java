package com.android.billingclient.api;

/**
 * Test code only: switches the billing stand-in (stubs/) between answering purchases unpaid (its
 * default) and paid.
 */
public final class TestBilling {
    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
