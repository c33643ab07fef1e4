package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.net.HttpClient;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Reply to RegisterSuccessDialog's send-code request: code 200 disables the send view and starts
 * the countdown, any other code shows the server's message.
 */
class PhoneCodeCallBack implements HttpClient.HttpCallback {
    final RegisterSuccessDialog dialog;

    PhoneCodeCallBack(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String res) throws Exception {
        if (res != null && !res.equals("")) {
            JSONObject json = new JSONObject(res);
            if (json.getInt("code") == 200) {
                dialog.sendCodeView.setEnabled(false);
                dialog.sendCodeView.setBackgroundResource(dialog.unableBtnBg);
                dialog.startCountdown();
            } else {
                Toast.makeText(dialog.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String error, IOException e) {
    }
}
