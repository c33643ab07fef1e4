/*
 * Handles the result of a bind request for AccountBindDialog. Both outcomes close the loading
 * dialog, if there is one, and show a toast; only success also cancels the bind dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;

class BindCallback implements CallBack{

    final AccountBindDialog bindDialog;
    final LoadingDialog progressDialog;

    BindCallback(AccountBindDialog dialog, LoadingDialog loadingDialog){
        this.bindDialog = dialog;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onFailure(int code,String msg) {
        // The loading dialog may be null, so it is checked first.
        if(progressDialog != null)
            progressDialog.cancel();
        // On failure the server message is shown and the bind dialog stays open.
        Toast.makeText(bindDialog.context,msg,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSuccess(String data) {
        if(progressDialog != null)
            progressDialog.cancel();
        Toast.makeText(bindDialog.context,"Account successfully bound",Toast.LENGTH_SHORT).show();
        // On success the bind dialog is closed after the toast.
        bindDialog.cancel();
    }
}
