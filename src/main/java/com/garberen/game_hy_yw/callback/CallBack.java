/*
 * Single-method callback that delivers an integer code and a text message.
 */
package com.garberen.game_hy_yw.callback;

public interface CallBack {
    /**
     * 回调
     */
    void callback(int what, String msg);

}
