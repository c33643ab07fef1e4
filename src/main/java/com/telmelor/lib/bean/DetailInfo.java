package com.telmelor.lib.bean;

import com.telmelor.lib.config.UrlConfig;

/**
 * The SDK's settings: country preselected in the phone dialogs (empty: the device's), whether
 * Facebook is offered, the maintenance notice, the privacy page, the store page and the update
 * prompt (UPDATE_CODE 1: the update may be skipped).
 */
public class DetailInfo {
    public static String COUNTRY_CODE = "";
    public static int FACEBOOK_BIND = 1;
    public static String MTN_NOTICE = "The server is under maintenance. Please come back later.";
    public static String MTN_TIME = "600";
    public static String PP_URl = UrlConfig.PRIVACY;
    public static String RATING_STOREURL = "market://details?id=com.qualatia.wdswaab";
    public static int UPDATE_CODE = 0;
    public static String UPDATE_MSG = "<b>A new version is available.</b> Please update to keep playing.";
    public static String UPDATE_URL = "market://details?id=com.qualatia.wdswaab";
}
