/*
 * Callbacks of a countdown: each tick with the milliseconds left, a cancel, and the finish.
 */
package com.telmelor.lib.utils.timer;

public interface CountdownListener {
    void onTick(long millisUntilFinished);

    void onCancel();

    void onFinish();
}
