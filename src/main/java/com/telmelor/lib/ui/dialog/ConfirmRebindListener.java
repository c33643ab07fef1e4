/*
 * Confirm action of the BindConfirmDialog shown when the email is already bound. It runs
 * checkEmailBound, not bindEmail, with the email and verification code the check carried.
 */
package com.telmelor.lib.ui.dialog;

import android.view.View;

import com.telmelor.lib.callback.DialogListener;

class ConfirmRebindListener implements DialogListener {
    final CheckBindCallBack checkCallBack;

    ConfirmRebindListener(CheckBindCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    @Override
    public void onclick(View view) {
        checkCallBack.dialog.checkEmailBound(checkCallBack.email,checkCallBack.verifyCode);
    }
}
