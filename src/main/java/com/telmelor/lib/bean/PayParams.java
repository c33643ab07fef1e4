/*
 * Mutable order description that the game fills through setters and passes to pay. No setter
 * checks its value, so every field arrives exactly as set, null included.
 * GooglePlayPlatform.payResult reads only the amount and the pay type, together with the server's
 * order answer.
 */
package com.telmelor.lib.bean;

/**
 * An order the game asks for. money is in cents; the optional fields may stay null and are then left out of the order request.
 */
public class PayParams {
    /**
     * An int holds at most 2147483647 cents. payResult passes the amount on as text, so 199
     * becomes "199".
     */
    private int money;
    private String serverID;
    private String roleID;
    private String roleName;
    /**
     * The Google Play purchase started in payResult takes its product id from the server's order
     * answer ("productid"), not from this field.
     */
    private String productID;
    private String productName;
    private String productDesc;
    private String vip;
    private String country;
    private String currency;
    private String extension;
    /**
     * payResult hands it to GooglePayManager.startPurchase as the last argument.
     */
    private String payType;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
