/*
 * Confirm action of the BindConfirmDialog that CheckBindCallBack opens for an unbound email. It
 * binds that email using the verification code the check carried.
 */
package com.telmelor.lib.ui.dialog;

import android.view.View;

import com.telmelor.lib.callback.DialogListener;

class ConfirmBindListener implements DialogListener {
    final CheckBindCallBack checkCallBack;

    ConfirmBindListener(CheckBindCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    @Override
    public void onclick(View view) {
        checkCallBack.dialog.bindEmail(checkCallBack.email,checkCallBack.verifyCode);
    }
}
