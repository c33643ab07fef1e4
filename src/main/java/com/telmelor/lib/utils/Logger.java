/*
 * Debug logging to logcat under the single tag GameSdk, so all lines filter together.
 */
package com.telmelor.lib.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "GameSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
