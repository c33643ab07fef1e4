package com.telmelor.lib.account.login;

import android.content.Context;

import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.net.params.CommonParams;

import java.util.Map;

/**
 * Second step of a visitor registration: logs in with the uid and token the register step
 * answered.
 */
public class RegisterService {

    public static void register(Context context, String registerResult, CallBack callBack) {
        Map<String, String> params = CommonParams.build(context);
        params.put("type", "visitor");
        params.put("username", "");
        params.put("extension", registerResult);
        LoginService.getInstance().tokenLogin(context, params, false, callBack);
    }
}
