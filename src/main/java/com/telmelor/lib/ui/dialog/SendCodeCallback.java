/*
 * Handles the reply to a send-code request. Code 200 disables the send button, swaps its
 * background and starts the countdown. Any other code shows the server's msg.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.net.HttpClient;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 发送验证码回调
 */
class SendCodeCallback implements HttpClient.HttpCallback {
    final PhoneLoginDialog dialog;
    SendCodeCallback(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String res) throws Exception {
        if (res != null && !res.equals("")) {
            JSONObject json = new JSONObject(res);
            // getInt throws when code is missing or is not a number, and the exception leaves
            // onResponse.
            int code = json.getInt("code");
            String msg = json.optString("msg");
            if (code == 200) {
                dialog.sendCodeView.setEnabled(false);
                dialog.sendCodeView.setBackgroundResource(dialog.sendCodeDisabledBg);

                dialog.startCountdown();
            }else{
                // optString returns "" when msg is missing, so such a reply still shows an empty
                // toast.
                if (msg != null){
                    Toast.makeText(dialog.context, msg,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(String error, IOException e) {

    }
}
