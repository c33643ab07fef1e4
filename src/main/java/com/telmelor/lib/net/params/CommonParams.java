package com.telmelor.lib.net.params;

import android.content.Context;
import android.os.Build;

import com.qualatia.wdswaab.BuildConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters every request to the game server carries: which app, which version, which device.
 * Callers add their own keys (uid, token, ...) to the map they get.
 */
public class CommonParams {

    public static Map<String, String> build(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("package", context.getPackageName());
        params.put("version", BuildConfig.VERSION_NAME);
        params.put("device", Build.MODEL);
        params.put("os", Build.VERSION.RELEASE);
        return params;
    }

    public static String getJsonParam(Context context) {
        return new JSONObject(build(context)).toString();
    }
}
