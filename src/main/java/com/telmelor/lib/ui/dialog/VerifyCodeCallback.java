/*
 * Handles the send-code response for PhoneAccountDialog. A non-empty body is parsed as JSON. Code
 * 200 gives the send-code view the disabled background, disables it and starts the countdown,
 * while any other code shows the server's msg as a toast. Transport failures and empty bodies are
 * ignored.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.utils.Logger;

import java.io.IOException;

import org.json.JSONObject;

class VerifyCodeCallback implements HttpClient.HttpCallback {

    final PhoneAccountDialog dialog;

    VerifyCodeCallback(PhoneAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String error, IOException exception) {
    }

    @Override
    public void onResponse(String body) throws Exception {
        if (body != null && !body.equals("")) {
            Logger.d("==================sendverifycode===========" + body);
            JSONObject json = new JSONObject(body);
            // getInt throws when code is missing or not numeric, and onResponse lets that
            // exception propagate to its caller.
            int code = json.getInt("code");
            String msg = json.optString("msg");
            if (code == 200) {
                dialog.sendCodeView.setBackgroundResource(dialog.disabledBgRes);
                dialog.sendCodeView.setEnabled(false);
                dialog.startCountdown();
            } else if (msg != null) {
                Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
