/*
 * Runs one tick of the send-code countdown on the UI thread. It decrements
 * PhoneAccountDialog.countdownSeconds and then either shows the remaining seconds and schedules
 * the next tick, or re-enables the send-code view and resets the counter to 60.
 */
package com.telmelor.lib.ui.dialog;

class CountdownRunnable implements Runnable {

    final CountdownTimerTask task;

    CountdownRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        PhoneAccountDialog dialog = task.dialog;
        dialog.countdownSeconds = dialog.countdownSeconds - 1;
        // Starting from 60, the first tick shows 59s; the tick that reaches 0 restores the view
        // instead of showing 0s.
        if (dialog.countdownSeconds > 0) {
            dialog.sendCodeView.setText(dialog.countdownSeconds + "s");
            dialog.startCountdown();
        } else {
            dialog.sendCodeView.setBackgroundResource(dialog.enabledBgRes);
            dialog.sendCodeView.setEnabled(true);
            dialog.sendCodeView.setText(dialog.verifyCodeHint);
            dialog.countdownSeconds = 60;
        }
    }
}
