package com.telmelor.lib.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.telmelor.lib.bean.GoogleProductInfo;
import com.telmelor.lib.callback.IListener;
import com.telmelor.lib.core.GameCore;

import java.util.ArrayList;
import java.util.List;

class ProductInfoListener implements ProductDetailsResponseListener {
    final GooglePayManager manager;
    final ArrayList products;

    ProductInfoListener(GooglePayManager googlePayManager, ArrayList arrayList) {
        this.manager = googlePayManager;
        this.products = arrayList;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            if (list.size() > 0) {
                for (ProductDetails next : list) {
                    GoogleProductInfo googleProductInfo = new GoogleProductInfo();
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = next.getOneTimePurchaseOfferDetails();
                    googleProductInfo.setProductId(next.getProductId());
                    googleProductInfo.setPrice(oneTimePurchaseOfferDetails.getFormattedPrice());
                    googleProductInfo.setPrice_amount_micros(oneTimePurchaseOfferDetails.getPriceAmountMicros());
                    googleProductInfo.setPrice_currency_code(oneTimePurchaseOfferDetails.getPriceCurrencyCode());
                    this.products.add(googleProductInfo);
                }
                IListener iListener = GameCore.iListener;
                if (iListener != null) {
                    iListener.googleproductInfo(0, this.products);
                    return;
                }
                return;
            }
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
            IListener iListener2 = GameCore.iListener;
            if (iListener2 != null) {
                iListener2.googleproductInfo(-1, this.products);
            }
        } else {
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.cancel();
            }
            IListener iListener3 = GameCore.iListener;
            if (iListener3 != null) {
                iListener3.googleproductInfo(-1, this.products);
            }
        }
    }
}
