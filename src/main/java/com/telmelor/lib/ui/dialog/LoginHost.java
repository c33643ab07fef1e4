/*
 * Turns a third-party login result into a login request. It builds the dialog's requestParams,
 * shows a loading dialog and calls LoginService.thirdLogin with a LoginCallBack that keeps this
 * host and that loading dialog.
 */
package com.telmelor.lib.ui.dialog;

import com.telmelor.lib.account.login.LoginCallback;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.net.params.CommonParams;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHost implements LoginCallback {
    final PhoneLoginDialog dialog;

    LoginHost(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(String type, String info) {
        dialog.requestParams = CommonParams.build(dialog.context);
        try {
            JSONObject jsonObj = new JSONObject(info);
            String email = "";
            // The username stays empty when the info JSON has no email.
            if (jsonObj.has("email")) {
                email = jsonObj.getString("email");
            }
            dialog.requestParams.put("type", type);
            dialog.requestParams.put("username", email);
            dialog.requestParams.put("extension", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoadingDialog loadingDialog = LoadingDialog.showProgress(dialog.context, "");
        LoginService.getInstance().thirdLogin(dialog.context,dialog.requestParams, false, new LoginCallBack(this, loadingDialog));
    }
}
