/*
 * TimerTask that moves one countdown step onto the UI thread of the dialog's context, which must
 * be an Activity.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PhoneLoginDialog dialog;

    CountdownTask(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((Activity) dialog.context).runOnUiThread(new CountdownUpdater(this));
    }
}
