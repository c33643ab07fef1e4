/*
 * TimerTask that hands each countdown step from the Timer's thread to the UI thread, where the
 * views may be changed. The dialog's context must be an Activity, because run casts it to one to
 * call runOnUiThread.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;

import java.util.TimerTask;

class EmailCountdownTask extends TimerTask {
    final EmailBindDialog dialog;

    EmailCountdownTask(EmailBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((Activity) dialog.context).runOnUiThread(new CountdownTick(this));
    }
}
