/*
 * Posts a CountdownRunnable to the dialog's Activity each time the timer fires, moving the tick
 * onto the UI thread; the dialog's context must be an Activity.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

    final PhoneAccountDialog dialog;

    CountdownTimerTask(PhoneAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((Activity) dialog.context).runOnUiThread(new CountdownRunnable(this));
    }
}
