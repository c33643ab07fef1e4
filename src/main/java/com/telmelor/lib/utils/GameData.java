package com.telmelor.lib.utils;

/**
 * Platform flag sent with orders, and the wallet app an order may be paid with.
 */
public class GameData {
    public static String PF = "google";
    public static String WALLETPACKAGE = "";
    public static String WALLETCLASS = "";
}
