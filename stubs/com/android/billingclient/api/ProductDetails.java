// Stand-in for Google Play Billing's ProductDetails.
// The real library works only through the Play Store app's billing service, which is absent
// here. Only the members the app calls.
package com.android.billingclient.api;

import java.math.BigDecimal;
import java.util.Locale;

// No store catalogue here: the price is read off the id's last part (wdsw_0.99 is $0.99), else 0.
public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId) {
        this.productId = productId;
        String tail = productId.substring(productId.lastIndexOf('_') + 1);
        offer = new OneTimePurchaseOfferDetails(
                tail.matches("\\d+(\\.\\d+)?") ? new BigDecimal(tail).movePointRight(6).longValue() : 0);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return String.format(Locale.US, "$%.2f", priceAmountMicros / 1e6);
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }
}
