/*
 * Account-switch menu built on BaseDialog. initViews looks up the close, email and phone views by
 * resource name, and bindListeners sends their clicks to onViewClick. onViewClick opens
 * EmailBindDialog or PhoneAccountDialog with type 1 and then closes this dialog, so the close icon
 * only closes it.
 */
package com.telmelor.lib.ui.dialog;

import android.content.Context;
import android.view.View;

import com.telmelor.lib.utils.ResUtil;

/**
 * Switch account: log in with another email or phone (the bind dialogs with type 1).
 */
public class ChangeAccountDialog extends BaseDialog {
    /**
     * These ids are set by name in initViews; bindListeners and onViewClick compare views against
     * them, so they must be set before either runs.
     */
    private int closeId, emailId, phoneId;

    public ChangeAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.layout(context, "sdk_change_account_dialog");
    }

    @Override
    protected int getDialogHeight() {
        return 240;
    }

    @Override
    public void initViews() {
        closeId = ResUtil.view(context, "iv_close");
        emailId = ResUtil.view(context, "ll_email");
        phoneId = ResUtil.view(context, "ll_phone");
    }

    @Override
    public void bindListeners() {
        bindClick(getView(closeId));
        bindClick(getView(emailId));
        bindClick(getView(phoneId));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == emailId) {
            new EmailBindDialog(context, 1).show();
        } else if (id == phoneId) {
            new PhoneAccountDialog(context, 1).show();
        }
        cancel();
    }
}
