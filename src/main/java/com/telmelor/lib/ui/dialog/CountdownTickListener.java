/*
 * Turns a CountdownTimer's remaining milliseconds into hours:minutes:seconds text. On each tick it
 * stores that text in NoticeDialog.timeText and shows it in the dialog's countdown view. When the
 * timer finishes, it calls the dialog's callback with an empty string and then cancels the dialog.
 */
package com.telmelor.lib.ui.dialog;

import com.telmelor.lib.utils.timer.CountdownListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class CountdownTickListener implements CountdownListener {

    final NoticeDialog dialog;

    CountdownTickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Formatting in UTC makes the Date act as a plain duration; below one minute the minutes
        // are the literal 00 in the pattern.
        if (millisUntilFinished >= 60000L) {
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            dialog.timeText = format.format(new Date(millisUntilFinished));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("00:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            dialog.timeText = format.format(new Date(millisUntilFinished));
        }
        // The mm pattern wraps at 60, so hours are computed separately: 3,725,000 ms gives 1 hour
        // and 02:05, shown as 1:02:05, while zero hours show as 00.
        long hours = millisUntilFinished / 3600000L;
        String prefix;
        if (hours > 0L) {
            prefix = "" + hours;
        } else {
            prefix = "00";
        }
        dialog.timeText = prefix + ":" + dialog.timeText;
        dialog.countdownView.setText(dialog.timeText);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        dialog.callback.onSuccess("");
        dialog.cancel();
    }
}
