/*
 * Handles the reply to EmailBindDialog.bindEmail. Either way the loading spinner is closed. On
 * failure the server message is toasted and the dialog stays open. On success the email is stored
 * in UserSession.email, a confirmation is toasted and the dialog is closed.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UserSession;

class EmailBindCallBack implements CallBack {
    final EmailBindDialog dialog;
    final String email;

    EmailBindCallBack(EmailBindDialog dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public void onFailure(int code, String msg) {
        if(dialog.loadingDialog!=null){
            dialog.loadingDialog.cancel();
        }
        Toast.makeText(dialog.context,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        if(dialog.loadingDialog!=null){
            dialog.loadingDialog.cancel();
        }
        // The session is updated before the dialog closes, so later reads of UserSession.email,
        // such as the checks in CheckBindCallBack, see the bound address.
        UserSession.email=email;
        Toast.makeText(dialog.context,"Account successfully bound",Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
