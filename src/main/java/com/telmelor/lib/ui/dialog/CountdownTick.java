/*
 * Runs one countdown step on the UI thread. It decrements countdownSeconds and, while time
 * remains, shows the remaining seconds and schedules the next step. At zero it restores the
 * enabled background, re-enables the send view, puts back the code hint and resets the counter to
 * 60. Starting from 60, the view shows 59s down to 1s and returns to the hint on the sixtieth
 * step.
 */
package com.telmelor.lib.ui.dialog;

class CountdownTick implements Runnable {
    final EmailCountdownTask task;

    CountdownTick(EmailCountdownTask task) {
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
            task.dialog.sendCodeView.setText(task.dialog.codeHint);
            task.dialog.countdownSeconds = 60;
        }
    }
}
