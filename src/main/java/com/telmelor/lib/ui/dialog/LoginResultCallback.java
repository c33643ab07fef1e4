/*
 * Handles the reply to an account and verification-code check for PhoneAccountDialog. On a 203
 * reply that has a result, it picks one of three paths from result.bind and from whether
 * UserSession holds any linked phone, email, Facebook or third-party identity: a first-bind
 * confirm dialog, a second-bind confirm dialog, or a direct loginWithAccount with the stored
 * account and code.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a response with code 203 leads anywhere. Any other code, a missing "result" or unparsable
 * JSON just closes the loading dialog; a failed request also shows its message.
 */
class LoginResultCallback implements CallBack {

    final PhoneAccountDialog dialog;
    final String account;
    final String verifyCode;

    LoginResultCallback(PhoneAccountDialog dialog, String account, String verifyCode) {
        this.dialog = dialog;
        this.account = account;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onFailure(int code, String message) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.cancel();
        }
        Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        Logger.d("===================================" + response);
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when code is missing, so such a reply is treated as not 203.
            if (json.optInt("code") != 203) {
                if (dialog.loadingDialog != null) {
                    dialog.loadingDialog.cancel();
                }
                return;
            }
            JSONObject result = json.optJSONObject("result");
            if (result != null && !result.equals("")) {
                // A missing bind also reads as 0 and takes this branch.
                if (result.optInt("bind") == 0) {
                    // All four session fields must be non-null here. All of them empty means the
                    // session has no linked identity. For example, with bind 0 and no links the
                    // first-bind dialog opens, and with a phone set the code goes straight to
                    // loginWithAccount.
                    if (UserSession.phone.equals("") && UserSession.facebook.equals("")
                            && UserSession.email.equals("") && UserSession.thirdParty.equals("")) {
                        // The loading dialog is closed only on the paths that open a confirm
                        // dialog, not on the ones that call loginWithAccount.
                        if (dialog.loadingDialog != null) {
                            dialog.loadingDialog.cancel();
                        }
                        // Mode 1 with the account selects the first-bind form, and
                        // FirstBindClickListener keeps this callback so it can reach account and
                        // verifyCode.
                        BindConfirmDialog firstBindDialog = new BindConfirmDialog(dialog.context, 1, account);
                        firstBindDialog.setListener(new FirstBindClickListener(this));
                        firstBindDialog.show();
                    } else {
                        dialog.loginWithAccount(account, verifyCode);
                    }
                } else if (UserSession.phone.equals("") && UserSession.email.equals("")
                        && UserSession.facebook.equals("") && UserSession.thirdParty.equals("")) {
                    if (dialog.loadingDialog != null) {
                        dialog.loadingDialog.cancel();
                    }
                    // The no-argument constructor is used when bind is not 0 and the session has
                    // no linked identity.
                    BindConfirmDialog secondBindDialog = new BindConfirmDialog(dialog.context);
                    secondBindDialog.setListener(new SecondBindClickListener(this));
                    secondBindDialog.show();
                } else {
                    dialog.loginWithAccount(account, verifyCode);
                }
            } else if (dialog.loadingDialog != null) {
                dialog.loadingDialog.cancel();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (dialog.loadingDialog != null) {
                dialog.loadingDialog.cancel();
            }
        }
    }
}
