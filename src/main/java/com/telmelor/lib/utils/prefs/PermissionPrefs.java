package com.telmelor.lib.utils.prefs;

import android.content.Context;

/**
 * Remembers that the permissions were asked for and the system will not ask again.
 */
public class PermissionPrefs {
    public static void markAsked(Context context, boolean asked) {
        context.getSharedPreferences("sdk_permission", Context.MODE_PRIVATE).edit()
                .putBoolean("asked", asked).apply();
    }
}
