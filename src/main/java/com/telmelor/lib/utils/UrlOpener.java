package com.telmelor.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the app that handles it (browser, store, wallet).
 */
public class UrlOpener {
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
