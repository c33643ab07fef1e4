/*
 * Receives third-party login results for AccountBindDialog and turns each one into a bind request
 * for the current uid. The platform is sent as the type and the platform's info string as the
 * extension.
 */
package com.telmelor.lib.ui.dialog;

import com.telmelor.lib.account.login.LoginCallback;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.utils.Logger;

import java.util.Map;

class ThirdPartyCallback implements LoginCallback {

    final AccountBindDialog dialog;

    ThirdPartyCallback(AccountBindDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onResult(String platform, String info) {
        Logger.d("收到第三方回调"+info);
        Map<String,String> params = CommonParams.build(dialog.context);
        params.put("uid", UserSession.uid);
        params.put("type",platform);
        params.put("extension",info);
        // The loading dialog is stored on AccountBindDialog, whose cancel closes it.
        dialog.progressDialog = LoadingDialog.showProgress(dialog.context,"");
        // BindCallback closes that loading dialog and, on success, the bind dialog.
        LoginService.getInstance().bind(dialog.context, params, true, new BindCallback(dialog, dialog.progressDialog));
    }
}
