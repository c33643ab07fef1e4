package com.telmelor.lib.bean;

import android.app.Activity;

/**
 * Object the customer-service page reaches as "Native".
 */
public class JsInterface {
    private final Activity activity;

    public JsInterface(Activity activity) {
        this.activity = activity;
    }
}
