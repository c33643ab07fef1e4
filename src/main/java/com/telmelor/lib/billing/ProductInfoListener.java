/*
 * Turns a Play Billing product-details reply into GoogleProductInfo entries and reports them to
 * GameCore.iListener with code 0. When the query fails or returns nothing, it reports -1 and
 * closes the loading dialog. Entries are appended to the list queryProductDetails already
 * returned, so that list fills in place.
 */
package com.telmelor.lib.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.telmelor.lib.bean.GoogleProductInfo;
import com.telmelor.lib.core.GameCore;

import java.util.ArrayList;
import java.util.List;

class ProductInfoListener implements ProductDetailsResponseListener {
    final GooglePayManager manager;
    /**
     * Same list object that queryProductDetails handed to its caller; entries added here appear
     * through the caller's reference.
     */
    final ArrayList<GoogleProductInfo> products;

    ProductInfoListener(GooglePayManager manager, ArrayList<GoogleProductInfo> products) {
        this.manager = manager;
        this.products = products;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // A failed code, a null list and an empty list all end the same way: dialog closed and -1
        // reported with the list unchanged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            if (list.size() > 0) {
                for (ProductDetails productDetails : list) {
                    GoogleProductInfo googleProductInfo = new GoogleProductInfo();
                    // Price fields come from the one-time offer; micros are millionths of the
                    // currency unit, so 990000 means 0.99.
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                    googleProductInfo.setProductId(productDetails.getProductId());
                    googleProductInfo.setPrice(oneTimePurchaseOfferDetails.getFormattedPrice());
                    googleProductInfo.setPrice_amount_micros(oneTimePurchaseOfferDetails.getPriceAmountMicros());
                    googleProductInfo.setPrice_currency_code(oneTimePurchaseOfferDetails.getPriceCurrencyCode());
                    this.products.add(googleProductInfo);
                }
                if (GameCore.iListener != null) {
                    GameCore.iListener.googleproductInfo(0, this.products);
                }
                return;
            }
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
            if (GameCore.iListener != null) {
                GameCore.iListener.googleproductInfo(-1, this.products);
            }
        } else {
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
            if (GameCore.iListener != null) {
                GameCore.iListener.googleproductInfo(-1, this.products);
            }
        }
    }
}
