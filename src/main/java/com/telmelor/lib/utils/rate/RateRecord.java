package com.telmelor.lib.utils.rate;

import android.content.Context;

/**
 * Remembers that the rating prompt was shown.
 */
public class RateRecord {
    public static void setShown(Context context, boolean shown) {
        context.getSharedPreferences("sdk_rate", Context.MODE_PRIVATE).edit()
                .putBoolean("shown", shown).apply();
    }
}
