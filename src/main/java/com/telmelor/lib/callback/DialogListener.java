package com.telmelor.lib.callback;

import android.view.View;

/**
 * Click on a dialog's confirm button.
 */
public interface DialogListener {
    void onclick(View view);
}
