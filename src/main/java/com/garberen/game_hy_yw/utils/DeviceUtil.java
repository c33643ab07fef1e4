/*
 * Static helpers that convert dp to pixels using the display's density and read the current
 * primary locale.
 */
package com.garberen.game_hy_yw.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public class DeviceUtil {
    //dp 转换为像素
    public static int getPixelsFromDp(Context context, int size) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Integer math truncates; e.g. 80dp at densityDpi 420 gives 80*420/160 = 210px.
        return size * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    //当前语言地区
    public static Locale getMyLocale(Context context) {
        // Takes the first entry of the locale list, the user's top preference; getLocales needs
        // API 24.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
