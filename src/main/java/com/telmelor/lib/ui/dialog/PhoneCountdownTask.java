/*
 * TimerTask for one step of RegisterSuccessDialog's resend countdown; run posts the step to the UI
 * thread through the dialog's context, which must be an Activity for the cast to hold.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;

import java.util.TimerTask;

/**
 * One step of RegisterSuccessDialog's resend countdown, handed to the UI thread.
 */
class PhoneCountdownTask extends TimerTask {
    final RegisterSuccessDialog dialog;

    PhoneCountdownTask(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((Activity) dialog.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each step lowers the count once and queues the next through startCountdown: from
                // 60 the first step shows 59s, and the step that reaches 0 restores the send view
                // and resets the count to 60.
                dialog.countdownSeconds--;
                if (dialog.countdownSeconds > 0) {
                    dialog.sendCodeView.setText(dialog.countdownSeconds + "s");
                    dialog.startCountdown();
                } else {
                    dialog.sendCodeView.setBackgroundResource(dialog.enabledBtnBg);
                    dialog.sendCodeView.setEnabled(true);
                    dialog.sendCodeView.setText(dialog.codeHint);
                    dialog.countdownSeconds = 60;
                }
            }
        });
    }
}
