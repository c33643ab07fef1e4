/*
 * First registration stage. On success the message goes to RegisterService.register, and its
 * answer goes to RegisterResultCallback. On failure the message is shown as a toast.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.account.login.RegisterService;
import com.telmelor.lib.callback.CallBack;

class RegisterCallback implements CallBack {
    final PhoneLoginDialog dialog;

    RegisterCallback(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code, String msg) {
        android.widget.Toast.makeText(this.dialog.context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String msg) {
        RegisterService.register(this.dialog
            .context, msg, new RegisterResultCallback(this));
    }
}
