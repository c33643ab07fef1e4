package com.telmelor.lib.ui.dialog;

import static com.telmelor.lib.SdkCase.until;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.stub.GameServer;
import com.telmelor.stub.HostGameActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the login and bind screen tests share: the server stand-in, the stand-in game opened with
 * an empty session (its login dialog showing), and clicks on the views the screens look up by name.
 */
abstract class HostCase {
    HostGameActivity host;
    Dialog login;

    @Before
    public void openGame() throws Exception {
        UrlConfig.setBaseUrl(GameServer.start(0));
        restartGame();
    }

    @After
    public void stopServer() {
        GameServer.stop();
    }

    /** Starts the server stand-in again on another port, so the SDK's next request reaches nothing. */
    static void moveServer() throws IOException {
        GameServer.stop();
        GameServer.start(0);
    }

    /** Opens the game again with an empty session, as after a fresh install. */
    void restartGame() {
        UserSession.uid = UserSession.token = UserSession.account = UserSession.phone = "";
        UserSession.email = UserSession.facebook = UserSession.googleId = UserSession.thirdParty = "";
        host = Robolectric.buildActivity(HostGameActivity.class).setup().get();
        login = opened(PhoneLoginDialog.class);
    }

    View view(Dialog dialog, String name) {
        return dialog.findViewById(host.getResources().getIdentifier(name, "id", host.getPackageName()));
    }

    void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
    }

    void type(Dialog dialog, String name, String text) {
        ((TextView) view(dialog, name)).setText(text);
    }

    String text(Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    /** Waits until the latest dialog is a showing one of this class. */
    static <T extends Dialog> T opened(Class<T> type) {
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Clicks the game's entry point with this label (shown after login). */
    void menu(String label) {
        ArrayList<View> found = new ArrayList<>();
        host.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Types the account, asks for a code and returns the code the server sent. */
    String sendCode(Dialog dialog, String field, String account) {
        type(dialog, field, account);
        click(dialog, "tv_code");
        until(() -> !view(dialog, "tv_code").isEnabled());
        return GameServer.codeFor(account);
    }

    /** Submits the code on btn_login and waits for the dialog to close. */
    void submit(Dialog dialog, String code) {
        type(dialog, "et_code", code);
        click(dialog, "btn_login");
        until(() -> !dialog.isShowing());
    }

    void loginByPhone(String number) {
        submit(login, sendCode(login, "et_account", number));
    }

    /** Registers a visitor and closes the bind offer that follows. */
    void registerVisitor() {
        click(login, "btn_register");
        click(opened(RegisterSuccessDialog.class), "iv_close");
    }
}
