/*
 * Resolves resource ids by name and type in the host app's package with getIdentifier, which
 * returns 0 for an unknown name.
 */
package com.telmelor.lib.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the app's package.
 */
public class ResUtil {
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int view(Context context, String name) {
        return id(context, name, "id");
    }

    public static int string(Context context, String name) {
        return id(context, name, "string");
    }

    /**
     * With an unknown name the id is 0, and getString then throws Resources.NotFoundException.
     */
    public static String stringValue(Context context, String name) {
        return context.getString(string(context, name));
    }

    public static int drawable(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int style(Context context, String name) {
        return id(context, name, "style");
    }
}
