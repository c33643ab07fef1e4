/*
 * Tests PhoneLoginDialog on its own, shown over game, by clicking and typing into its views by
 * R.id and waiting with until on its state. One test covers an email code login that fails with a
 * wrong code and then succeeds. The other covers a Facebook login whose stored id must match what
 * FacebookSignIn returns.
 */
package com.telmelor.lib.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garberen.game_hy_yw.R;
import com.telmelor.lib.SdkCase;
import com.telmelor.lib.config.UserSession;
import com.telmelor.stub.FacebookSignIn;
import com.telmelor.stub.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login dialog's code login and its Facebook login (through LoginHost). */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends SdkCase {
    private PhoneLoginDialog dialog;

    @Before
    public void showDialog() {
        dialog = new PhoneLoginDialog(game);
        dialog.show();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void aSentCodeLogsTheEmailInAndAWrongOneFailsWithTheServersMessage() {
        click(R.id.btn_email);
        type(R.id.et_account, "ann@mail.test");
        click(R.id.tv_code);
        until(() -> !dialog.sendCodeView.isEnabled());
        String code = GameServer.codeFor("ann@mail.test");

        // Picks a code sure to differ from the sent one: 000000, or 111111 when the sent code is
        // 000000. The failure must leave the dialog open and uid empty.
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_login);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", UserSession.uid);

        type(R.id.et_code, code);
        click(R.id.btn_login);
        until(() -> !dialog.isShowing());
        assertEquals("ann@mail.test", UserSession.email);
        assertFalse(UserSession.uid.isEmpty());
    }

    @Test
    public void facebookLogsInWithTheSignedInUser() throws Exception {
        click(R.id.btn_facebook);
        until(() -> !dialog.isShowing());
        // The expected id is the id field of the JSON that FacebookSignIn.signIn returns for game.
        assertEquals(new JSONObject(FacebookSignIn.signIn(game)).getString("id"), UserSession.facebook);
        assertFalse(UserSession.token.isEmpty());
    }
}
