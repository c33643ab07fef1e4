/*
 * Retries a login on click, passing the account and verification code held by its
 * LoginResultCallback owner to loginWithAccount on that owner's dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.view.View;

import com.telmelor.lib.callback.DialogListener;

class SecondBindClickListener implements DialogListener {

    final LoginResultCallback owner;

    SecondBindClickListener(LoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onclick(View v) {
        owner.dialog.loginWithAccount(owner.account, owner.verifyCode);
    }
}
