package com.telmelor.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.TestBilling;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.core.GameCore;
import com.telmelor.stub.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the SDK tests share: the server stand-in on a free port, the game's activity with the
 * platform started as the game starts it, an empty session, and a wait for the answers.
 */
public abstract class SdkCase {
    protected Activity game;

    @Before
    public void startSdk() throws Exception {
        UrlConfig.setBaseUrl(GameServer.start(0));
        UserSession.uid = UserSession.token = UserSession.account = UserSession.phone = "";
        UserSession.email = UserSession.facebook = UserSession.googleId = UserSession.thirdParty = "";
        GameCore.payCallBack = null;
        GameCore.iListener = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdk.getInstance().getPlatform().init(game, null);
        shadowOf(Looper.getMainLooper()).idle(); // the billing connection
    }

    @After
    public void stopSdk() {
        GameServer.stop();
        TestBilling.reset();
    }

    /**
     * Idles the main looper, where the answers arrive from other threads, until the condition
     * holds; fails after 5 s.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("no answer in 5 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a new visitor in. */
    protected void signIn() {
        Answer registered = new Answer();
        LoginService.getInstance().register(game, registered);
        registered.await();
    }

    protected static PayParams order(String productId, int money) {
        PayParams params = new PayParams();
        params.setProductID(productId);
        params.setMoney(money);
        params.setServerID("1");
        params.setRoleID("7");
        params.setRoleName("Hero");
        return params;
    }

    /** Keeps what a CallBack was given: the result, or the code and message. */
    public static class Answer implements CallBack {
        public boolean done;
        public int times;
        public String result;
        public int code;
        public String msg;

        @Override
        public void onSuccess(String result) {
            this.result = result;
            done = true;
            times++;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
            times++;
        }

        public Answer await() {
            until(() -> done);
            return this;
        }
    }
}
