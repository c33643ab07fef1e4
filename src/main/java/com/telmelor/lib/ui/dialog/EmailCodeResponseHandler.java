/*
 * Parses the reply to EmailBindDialog's send-code request. Code 200 disables the send view, gives
 * it the disabled background and starts the countdown that later re-enables it; any other code
 * toasts the server message. An empty or null body does nothing.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import java.io.IOException;

import org.json.JSONObject;

import com.telmelor.lib.net.HttpClient;

class EmailCodeResponseHandler implements HttpClient.HttpCallback {
    final EmailBindDialog dialog;

    EmailCodeResponseHandler(EmailBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String content) throws Exception {
        if (content != null && !content.equals("")) {
            JSONObject jsonObject = new JSONObject(content);
            // A body without an integer "code" throws JSONException out of onResponse.
            int code = jsonObject.getInt("code");
            // optString yields an empty string for a missing key, so msg is never null and a reply
            // without msg shows an empty toast.
            String msg = jsonObject.optString("msg");
            if (code == 200) {
                dialog.sendCodeView.setEnabled(false);
                dialog.sendCodeView.setBackgroundResource(dialog.sendCodeDisabledBg);
                dialog.startCountdown();
            } else if (msg != null) {
                Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Transport failures are ignored: the send view stays enabled and no message appears.
     */
    @Override
    public void onFailure(String error, IOException e) {
    }
}
