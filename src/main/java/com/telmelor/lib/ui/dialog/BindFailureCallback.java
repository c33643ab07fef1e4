/*
 * Reports the result of a bind request made from PhoneAccountDialog. Both outcomes first cancel
 * the dialog's loading dialog when there is one. A failure shows a toast, and a success closes the
 * account dialog. Code 412 gets a resource message built around the account, while any other
 * failure shows the server message as it came.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.ResUtil;

class BindFailureCallback implements CallBack {

    final PhoneAccountDialog dialog;
    final String account;

    BindFailureCallback(PhoneAccountDialog dialog, String account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onFailure(int code, String message) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.cancel();
        }
        if (code == 412) {
            int resId = ResUtil.string(dialog.context, "cqhy_bindunable");
            // The resource is a format string whose single argument is the account passed to the
            // constructor.
            String template = dialog.context.getResources().getString(resId, account);
            Toast.makeText(dialog.context, template, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.cancel();
        }
        dialog.cancel();
    }
}
