/*
 * Last registration stage. It logs two sign-up events, shows RegisterSuccessDialog when the reply
 * names neither an email nor a mobile, and then closes the login dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.GameSdk;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback implements CallBack {
    final RegisterCallback callback;

    RegisterResultCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The final registration step failed: its message is shown and the login dialog stays.
        Toast.makeText(this.callback.dialog.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String msg) {
        // Both events are recorded with value 0 before the reply is parsed.
        GameSdk.getInstance().eventName("sign_up_visitor_only-ad", 0.0);
        GameSdk.getInstance().eventName("sign_up_visitor-ad", 0.0);
        if (msg != null && !msg.equals("")) {
            try {
                JSONObject json = new JSONObject(msg);
                String email = json.optString("email");
                String phone = json.optString("mobile");
                // optString returns "" for missing keys, so a reply with neither key counts as
                // having no contact and shows the success dialog.
                if (email.equals( "") && phone.equals("")) {
                    RegisterSuccessDialog registerSuccessDialog = new RegisterSuccessDialog(this.callback.dialog.context);
                    registerSuccessDialog.show();
                }
                Logger.d("=========注册返回=====" + msg);
            } catch (JSONException e) {
                // Invalid JSON is thrown again unchecked, so the dialog is not cancelled on that
                // path.
                throw new RuntimeException(e);
            }
        }
        // A null or empty reply skips parsing and still closes the login dialog.
        this.callback.dialog.cancel();
    }
}
