package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;

/**
 * Reply to RegisterSuccessDialog's bind: the loading dialog closes; on success the dialog closes
 * too, on failure the server's message is shown.
 */
class PhoneVerifyCallBack implements CallBack {
    final RegisterSuccessDialog dialog;
    final String account;

    PhoneVerifyCallBack(RegisterSuccessDialog dialog, String account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.cancel();
        }
        Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.cancel();
        }
        Toast.makeText(dialog.context, "Account successfully bound", Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
