/*
 * Static list of dialogs: add keeps a reference to each, and dismissAll dismisses them in the
 * order added, then empties the list.
 */
package com.telmelor.lib.utils;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs that a notice closes together.
 */
public class DialogHelper {
    private static final List<Dialog> dialogs = new ArrayList<>();

    public static void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    public static void dismissAll() {
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
