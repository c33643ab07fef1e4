/*
 * Ends the login flow. Both outcomes close the loading dialog when one was given. Failure shows
 * the message as a toast. Success records tracking events from the server result and closes the
 * login dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.GameSdk;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallBack implements CallBack {
  private final LoginHost host;

  private final LoadingDialog loadingDialog;

  LoginCallBack(LoginHost host,LoadingDialog loadingDialog) {
    this.host = host;
      this.loadingDialog=loadingDialog;
  }

  @Override
  public void onFailure(int code, String message) {
    if (loadingDialog != null) {
      loadingDialog.cancel();
    }

    Toast.makeText(host.dialog.context, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(String result) {
    if (loadingDialog != null) {
      loadingDialog.cancel();
    }
    if (result != null && !result.equals("")) {
      Logger.d("新登录界面返回：" + result);
      try {
        JSONObject json = new JSONObject(result);
        // An isnew of 0 logs the two login events and 1 logs the two sign-up events; a missing or
        // other value logs none.
        if(json.has("isnew")) {
          int isnew = json.optInt("isnew", -1);
          if(isnew == 0) {
            GameSdk.getInstance().eventName("login_visitor_only-ad", 0.0);
            GameSdk.getInstance().eventName("login_visitor-ad", 0.0);
          } else if(isnew == 1){
            GameSdk.getInstance().eventName("sign_up_visitor_only-ad", 0.0);
            GameSdk.getInstance().eventName("sign_up_visitor-ad", 0.0);
          }
        }
      } catch (JSONException e) {
        // Malformed JSON only prints the trace; the login dialog is still cancelled below.
        e.printStackTrace();
      }
    }
    Logger.d("新登录界面返x回：" + result);
    (host.dialog).cancel();
  }
}
