package com.telmelor.lib.config;

/**
 * The signed-in user, as the last login answered it. Every field is "" until then.
 */
public class UserSession {
    public static String uid = "";
    public static String token = "";
    public static String account = "";
    public static String phone = "";
    public static String email = "";
    public static String facebook = "";
    public static String googleId = "";
    public static String thirdParty = "";
}
