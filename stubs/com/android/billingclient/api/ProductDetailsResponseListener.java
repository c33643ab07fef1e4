// Stand-in for Google Play Billing's ProductDetailsResponseListener.
// The real library works only through the Play Store app's billing service, which is absent
// here. Only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
