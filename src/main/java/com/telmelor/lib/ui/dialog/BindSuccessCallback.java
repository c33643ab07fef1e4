/*
 * Completes a bind request from PhoneAccountDialog, cancelling its loading dialog when present on
 * either outcome. A failure shows the server message. A success stores the account in
 * UserSession.thirdParty, confirms with a toast and closes the account dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UserSession;

class BindSuccessCallback implements CallBack {

    final PhoneAccountDialog dialog;
    final String account;

    BindSuccessCallback(PhoneAccountDialog dialog, String account) {
        this.dialog = dialog;
        this.account = account;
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
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.cancel();
        }
        // The session field is written before the dialog is cancelled.
        UserSession.thirdParty = account;
        Toast.makeText(dialog.context, "Account successfully bound", Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
