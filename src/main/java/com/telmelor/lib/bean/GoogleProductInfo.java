/*
 * Plain holder for one product's id, display price, price in micro-units and currency code. It is
 * filled through setters and read by the game through getters.
 */
package com.telmelor.lib.bean;

/**
 * A Google Play product as a product query reports it to the game.
 */
public class GoogleProductInfo {
    private String productId;
    private String price;
    /**
     * Millionths of the currency unit, so 990000 means 0.99. A long leaves room for large prices
     * without overflow.
     */
    private long price_amount_micros;
    private String price_currency_code;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getPrice_amount_micros() {
        return price_amount_micros;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }
}
