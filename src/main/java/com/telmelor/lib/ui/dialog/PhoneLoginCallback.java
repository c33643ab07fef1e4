/*
 * Answers the phone login started from PhoneLoginDialog. The loading dialog closes on either
 * outcome. A failure shows the server's message and leaves the login dialog open; a success logs a
 * visitor login or sign-up event, then closes it, which fires the dismiss listener
 * GooglePlayPlatform.login sets to hand a non-empty uid to the game.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.GameSdk;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneLoginCallback implements CallBack {
    final LoadingDialog loadingDialog;
    final PhoneLoginDialog dialog;

    PhoneLoginCallback(PhoneLoginDialog dialog, LoadingDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (null != this.loadingDialog) {
            this.loadingDialog.cancel();
        }
        Toast.makeText(this.dialog.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String msg) {
        if (null != this.loadingDialog) {
            this.loadingDialog.cancel();
        }
        if (msg != null && !msg.equals("")) {
            Logger.d("新登录界面返回："+msg);
            try {
                JSONObject json = new JSONObject(msg);
                // isnew 0 counts a returning visitor's login, 1 a new sign-up; another value, a
                // missing key or unparsable text logs nothing.
                if (json.has("isnew")) {
                    int isNew = json.optInt("isnew", -1);
                    if(isNew == 0){
                        // 登录成功上传登录人数增长
                        GameSdk.getInstance().eventName("login_visitor_only-ad", 0.0);
                        GameSdk.getInstance().eventName("login_visitor-ad", 0.0);
                    }else if(isNew == 1){
                        GameSdk.getInstance().eventName("sign_up_visitor_only-ad", 0.0);
                        GameSdk.getInstance().eventName("sign_up_visitor-ad", 0.0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.d("新登录界面返x回："+msg);
        // Reached even after a JSON error, so every success closes the dialog.
        this.dialog.cancel();
    }
}
