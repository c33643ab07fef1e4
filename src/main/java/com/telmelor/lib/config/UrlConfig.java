package com.telmelor.lib.config;

import com.telmelor.lib.bean.DetailInfo;

/**
 * Addresses of the game's account and payment server. The base URL is a setting: the system
 * property "sdk.base.url", or setBaseUrl, which recomputes every address below and the privacy page
 * (DetailInfo.PP_URl).
 */
public class UrlConfig {
    public static String BASE_URL;
    public static String login;
    public static String thirdLogin;
    public static String tokenLogin;
    public static String register;
    public static String refresh;
    public static String checkBind;
    public static String bind;
    public static String sendVerifyCode;
    public static String orders;
    public static String googlepay;
    public static String CHANNEL_PAY;
    public static String CUSTOMERSERVICE;
    public static String PRIVACY;

    static {
        setBaseUrl(System.getProperty("sdk.base.url", "http://127.0.0.1:8800/"));
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        login = baseUrl + "user/login";
        thirdLogin = baseUrl + "user/thirdlogin";
        tokenLogin = baseUrl + "user/tokenlogin";
        register = baseUrl + "user/register";
        refresh = baseUrl + "user/refresh";
        checkBind = baseUrl + "user/checkbind";
        bind = baseUrl + "user/bind";
        sendVerifyCode = baseUrl + "user/sendcode";
        orders = baseUrl + "pay/orders";
        googlepay = baseUrl + "pay/googlepay";
        CHANNEL_PAY = baseUrl + "pay/channel";
        CUSTOMERSERVICE = baseUrl + "page/customerservice";
        PRIVACY = baseUrl + "page/privacy";
        DetailInfo.PP_URl = PRIVACY;
    }
}
