package com.telmelor.lib.ui.dialog;

import android.view.View;

import com.telmelor.lib.callback.DialogListener;

class FirstBindClickListener implements DialogListener {

    final LoginResultCallback owner;

    FirstBindClickListener(LoginResultCallback owner) {
        this.owner = owner;
    }

    /**
     * Confirming the first bind prompt binds the account with the verification code.
     */
    @Override
    public void onclick(View v) {
        owner.dialog.bindPhone(owner.account, owner.verifyCode);
    }
}
