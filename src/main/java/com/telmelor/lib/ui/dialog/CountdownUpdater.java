/*
 * One tick of the resend-code countdown. It lowers countdownSeconds, and while the value is above
 * zero it shows it, for example "59s", and calls startCountdown again. At zero it restores the
 * button's background, enabled state and text, and resets the count to 60.
 */
package com.telmelor.lib.ui.dialog;

class CountdownUpdater implements Runnable {
    final CountdownTask task;

    CountdownUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.countdownSeconds--;
        if (task.dialog.countdownSeconds > 0) {
            task.dialog.sendCodeView.setText(task.dialog.countdownSeconds + "s");
            task.dialog.startCountdown();
        } else {
            task.dialog.sendCodeView.setBackgroundResource(task.dialog.sendCodeEnabledBg);
            task.dialog.sendCodeView.setEnabled(true);
            task.dialog.sendCodeView.setText(task.dialog.verifyCodeText);
            task.dialog.countdownSeconds = 60;
        }
    }
}
