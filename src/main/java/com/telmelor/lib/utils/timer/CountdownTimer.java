package com.telmelor.lib.utils.timer;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread and reports each tick and the end to its listener.
 */
public class CountdownTimer {
    private final CountDownTimer timer;
    private CountdownListener listener;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer.start();
    }
}
