/*
 * Handles the reply to EmailBindDialog.checkEmailBound. Both outcomes close the loading spinner if
 * one exists. Success also closes the bind dialog. Failure keeps it open and toasts a message: for
 * code 412 it shows the cqhy_bindunable text with the email, and for any other code the server's
 * msg.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.ResUtil;

class EmailBoundCallBack implements CallBack {
    final EmailBindDialog dialog;
    final String email;

    EmailBoundCallBack(EmailBindDialog dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public void onFailure(int code, String msg) {
        if(dialog.loadingDialog!=null){
            dialog.loadingDialog.cancel();
        }
        if(code==412){
            int resId = ResUtil.string(dialog.context, "cqhy_bindunable");
            // getString fills the string resource's format arguments with email.
            String msgString = dialog.context.getResources().getString(resId,email);
            Toast.makeText(dialog.context,msgString,Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(dialog.context,msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String result) {
        if(dialog.loadingDialog!=null){
            dialog.loadingDialog.cancel();
        }
        dialog.cancel();
    }
}
