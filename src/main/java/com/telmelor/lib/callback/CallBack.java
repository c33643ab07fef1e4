package com.telmelor.lib.callback;

/**
 * Result of an SDK request: onSuccess with the server's answer, onFailure with a code and message.
 */
public interface CallBack {
    void onSuccess(String result);

    void onFailure(int code, String msg);
}
