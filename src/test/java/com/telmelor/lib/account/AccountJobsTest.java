/*
 * Exercises LoginService and RegisterService against GameServer through SdkCase, which starts the
 * server, clears UserSession and builds game before each test. Each call gets an Answer, and await
 * idles the main looper until it is called; the tests then check the answer's JSON or code and
 * message, and the UserSession fields left behind. Clearing uid and token between steps shows that
 * the later call, not the earlier one, set them.
 */
package com.telmelor.lib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.telmelor.lib.SdkCase;
import com.telmelor.lib.account.login.RegisterService;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.params.CommonParams;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, bind, token login and refresh against the server stand-in, and how failures come back. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends SdkCase {
    private final LoginService service = LoginService.getInstance();

    /**
     * A login or bind request: the fields CommonParams builds, plus type, an empty username and
     * the JSON extension.
     */
    private Map<String, String> params(String type, String extension) {
        Map<String, String> params = CommonParams.build(game);
        params.put("type", type);
        params.put("username", "");
        params.put("extension", extension);
        return params;
    }

    /**
     * The uid and token as JSON, the extension a token login is given.
     */
    private String session() throws Exception {
        return new JSONObject().put("uid", UserSession.uid).put("token", UserSession.token).toString();
    }

    @Test
    public void aVisitorRegistersThenLogsInWithWhatRegisterAnswered() throws Exception {
        Answer registered = new Answer();
        service.register(game, registered);
        JSONObject visitor = new JSONObject(registered.await().result);
        // Clearing the session proves that the uid and token checked below come from the second
        // login.
        UserSession.uid = UserSession.token = "";

        Answer login = new Answer();
        // The register answer is passed back unchanged as login input; its uid and token must
        // reappear in the answer and in UserSession.
        RegisterService.register(game, registered.result, login);
        assertEquals(visitor.getString("uid"), new JSONObject(login.await().result).getString("uid"));
        assertEquals(visitor.getString("uid"), UserSession.uid);
        assertEquals(visitor.getString("token"), UserSession.token);
    }

    @Test
    public void checkBindTellsUnboundFromBoundAndABindHeldByAnotherAccountIs412() throws Exception {
        String facebook = "{\"id\":\"fb-7\"}";
        Map<String, String> check = params("facebook", facebook);
        // With chkbind set to 1 the request only checks, and bind 0 means no account holds fb-7
        // yet.
        check.put("chkbind", "1");
        signIn();
        Answer unbound = new Answer();
        service.checkBind(game, check, true, unbound);
        assertEquals(0, new JSONObject(unbound.await().result).getJSONObject("result").getInt("bind"));

        Answer bound = new Answer();
        service.bind(game, params("facebook", facebook), true, bound);
        // A successful bind leaves msg null and copies the id into UserSession.facebook.
        assertNull(bound.await().msg);
        assertEquals("fb-7", UserSession.facebook);
        Answer checked = new Answer();
        service.checkBind(game, check, true, checked);
        assertEquals(1, new JSONObject(checked.await().result).getJSONObject("result").getInt("bind"));

        // A second visitor tries the same id; the failure passes the server's 412 and its message
        // through unchanged.
        signIn();
        Answer taken = new Answer();
        service.bind(game, params("facebook", facebook), true, taken);
        assertEquals(412, taken.await().code);
        assertEquals("Bound to another account", taken.msg);
    }

    @Test
    public void aTokenLoginRestoresTheSessionAndARefreshRetiresTheOldToken() throws Exception {
        signIn();
        // Saved before clearing, so the token login must restore the same uid from it.
        String saved = session();
        String uid = UserSession.uid;
        UserSession.uid = UserSession.token = "";
        Answer login = new Answer();
        service.tokenLogin(game, params("visitor", saved), false, login);
        login.await();
        assertEquals(uid, UserSession.uid);

        String old = UserSession.token;
        // refresh takes no callback, so the test waits for UserSession.token to change; the saved
        // old token is then refused with 403.
        service.refresh(game);
        until(() -> !UserSession.token.equals(old));
        Answer stale = new Answer();
        service.tokenLogin(game, params("visitor", saved), false, stale);
        assertEquals(403, stale.await().code);
        assertEquals("Please log in again", stale.msg);
    }

    @Test
    public void aTimeChangeRefreshesTheToken() {
        signIn();
        String old = UserSession.token;
        // A TIME_CHANGED broadcast alone triggers a refresh, seen as a new token.
        game.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        until(() -> !UserSession.token.equals(old));
    }

    @Test
    public void aRefusedRequestFailsWithTheServersCodeAndMessageAndNoAnswerWithMinusOne() {
        Answer wrong = new Answer();
        Map<String, String> login = params("email", "{\"email\":\"a@b.c\"}");
        login.put("verify", "123456");
        service.login(game, login, false, wrong);
        assertEquals(401, wrong.await().code);
        assertEquals("Wrong verification code", wrong.msg);

        // Appending gone/ sends the login to a path that gives no answer; the failure code is then
        // -1 and UserSession.uid stays empty.
        UrlConfig.setBaseUrl(UrlConfig.BASE_URL + "gone/");
        Answer none = new Answer();
        service.login(game, login, false, none);
        assertEquals(-1, none.await().code);
        assertEquals("", UserSession.uid);
    }
}
