/*
 * Posts account requests to the server addresses in UrlConfig and turns each answer into a
 * CallBack result through one shared answer handler. Register and refresh build their form from
 * the common device parameters. The other requests send the caller's map as given. HttpClient runs
 * the handler on the main thread. The handler stores a returned user in the static UserSession
 * before the caller hears onSuccess, so a callback can read the new uid at once. Refresh passes no
 * callback, so the session update is its only effect.
 */
package com.telmelor.lib.account.login.service;

import android.content.Context;

import com.telmelor.lib.account.login.LoginCallback;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.stub.FacebookSignIn;
import com.telmelor.stub.GoogleSignIn;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests to the game server: logins, visitor register, bind and check-bind, token
 * refresh, and the Facebook and Google sign-ins.
 * Code 200 answers onSuccess with the result (a result with a uid is the signed-in user and is
 * kept in UserSession), 203 answers onSuccess with the whole answer, any other code onFailure.
 */
public class LoginService {
    private static LoginService instance;

    /**
     * Created lazily under the class lock. The object holds no state of its own; the signed-in
     * user lives in UserSession.
     */
    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    public void login(Context context, Map<String, String> params, boolean withSession, CallBack callBack) {
        HttpClient.post(UrlConfig.login, params, withSession, new AnswerCallback(callBack));
    }

    public void thirdLogin(Context context, Map<String, String> params, boolean withSession, CallBack callBack) {
        HttpClient.post(UrlConfig.thirdLogin, params, withSession, new AnswerCallback(callBack));
    }

    public void tokenLogin(Context context, Map<String, String> params, boolean withSession, CallBack callBack) {
        HttpClient.post(UrlConfig.tokenLogin, params, withSession, new AnswerCallback(callBack));
    }

    public void checkBind(Context context, Map<String, String> params, boolean withSession, CallBack callBack) {
        HttpClient.post(UrlConfig.checkBind, params, withSession, new AnswerCallback(callBack));
    }

    public void bind(Context context, Map<String, String> params, boolean withSession, CallBack callBack) {
        HttpClient.post(UrlConfig.bind, params, withSession, new AnswerCallback(callBack));
    }

    /**
     * Creates a visitor account; onSuccess gets its uid and token for RegisterService.register.
     */
    public void register(Context context, CallBack callBack) {
        HttpClient.post(UrlConfig.register, CommonParams.build(context), false, new AnswerCallback(callBack));
    }

    /**
     * Renews the signed-in user's token; the answer updates UserSession.
     */
    public void refresh(Context context) {
        // withSession true makes HttpClient add the stored uid and token to the common parameters.
        HttpClient.post(UrlConfig.refresh, CommonParams.build(context), true, new AnswerCallback(null));
    }

    public void loginFacebook(Context context, LoginCallback callback, int type) {
        // The sign-in result goes straight to the callback under the name "facebook"; nothing is
        // posted to the server here.
        callback.onResult("facebook", FacebookSignIn.signIn(context));
    }

    public void loginGoogle(Context context, LoginCallback callback) {
        callback.onResult("google", GoogleSignIn.signIn(context));
    }

    /**
     * optString turns a missing key into "", so a user object without, say, "email" clears the
     * email the previous login had stored.
     */
    private static void saveSession(JSONObject user) {
        UserSession.uid = user.optString("uid");
        UserSession.token = user.optString("token");
        UserSession.account = user.optString("account");
        UserSession.phone = user.optString("mobile");
        UserSession.email = user.optString("email");
        UserSession.facebook = user.optString("facebook");
        UserSession.googleId = user.optString("google");
        UserSession.thirdParty = user.optString("third");
    }

    /**
     * Adapts HttpClient's raw body to the SDK CallBack. A null callBack is allowed and only
     * suppresses the notification.
     */
    private static class AnswerCallback implements HttpClient.HttpCallback {
        final CallBack callBack;

        AnswerCallback(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onResponse(String body) {
            int code;
            String msg;
            String result;
            try {
                JSONObject answer = new JSONObject(body);
                code = answer.optInt("code");
                msg = answer.optString("msg");
                JSONObject user = answer.optJSONObject("result");
                // The session is saved only for code 200 with a result object that has a uid; any
                // other answer leaves UserSession unchanged.
                if (code == 200 && user != null && user.has("uid")) {
                    saveSession(user);
                }
                // Example: {"code":203,"msg":"x"} gives result = the whole body;
                // {"code":200,"result":{"uid":"7"}} gives {"uid":"7"}; a 200 answer with no result
                // object gives "".
                result = code == 203 ? body : user == null ? "" : user.toString();
            } catch (JSONException e) {
                // A body that is not JSON is reported with code -1, the same code a network
                // failure gets, but with this fixed message.
                code = -1;
                msg = "Bad answer from the server";
                result = "";
            }
            // Parsing and the session update happen before this check, so refresh, which has no
            // callback, still updates the session.
            if (callBack == null) {
                return;
            }
            // Any other code goes to onFailure with the server's msg. This includes 0, which
            // optInt returns when the answer has no code field.
            if (code == 200 || code == 203) {
                callBack.onSuccess(result);
            } else {
                callBack.onFailure(code, msg);
            }
        }

        @Override
        public void onFailure(String error, IOException e) {
            // Socket errors and HTTP statuses other than 200 arrive here as code -1, with the
            // IOException's message as text.
            if (callBack != null) {
                callBack.onFailure(-1, error);
            }
        }
    }
}
