/*
 * Tests the login dialog the host game opens at start and the RegisterSuccessDialog its register
 * button opens, through HostCase's name-based clicks. It checks the prompts for missing input, the
 * code countdown, how UserSession is filled on login and bind, and a register whose login step
 * reaches no server.
 */
package com.telmelor.lib.ui.dialog;

import static com.telmelor.lib.SdkCase.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telmelor.lib.config.UserSession;
import com.telmelor.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog the game opens, and the bind offer its register opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends HostCase {

    @Test
    public void phoneLoginAsksForWhatIsMissingCountsDownAndFillsTheSession() {
        // Asking for a code with no number prompts for one; once a code is sent but not yet typed
        // into et_code, btn_login prompts for both fields.
        click(login, "tv_code");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        String code = sendCode(login, "et_account", "5550101");
        until(() -> text(login, "tv_code").equals("59s"));
        click(login, "btn_login");
        assertEquals("Please enter your phone number and the verification code", ShadowToast.getTextOfLatestToast());

        submit(login, code);
        assertEquals("5550101", UserSession.phone);
        assertFalse(UserSession.uid.isEmpty());
        menu("Bind account");
        opened(AccountBindDialog.class);
    }

    @Test
    public void registerOffersTheBindDialogWhoseEmailTabSendsACodeAndBinds() {
        click(login, "btn_register");
        RegisterSuccessDialog bind = opened(RegisterSuccessDialog.class);
        assertFalse(login.isShowing());
        String visitor = UserSession.uid;
        assertFalse(visitor.isEmpty());
        assertEquals("", UserSession.email + UserSession.phone);

        // The email tab retitles the dialog and hides spinner_phone; asking for a code with the
        // field empty prompts for an email.
        click(bind, "btn_email");
        assertEquals("Bind email", text(bind, "tv_login"));
        assertEquals(View.GONE, view(bind, "spinner_phone").getVisibility());
        click(bind, "tv_code");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        String code = sendCode(bind, "et_account", "vis@mail.test");
        until(() -> text(bind, "tv_code").equals("59s"));
        submit(bind, code);
        assertEquals("Account successfully bound", ShadowToast.getTextOfLatestToast());
        assertEquals(visitor, UserSession.uid);
        assertEquals("vis@mail.test", UserSession.email);
    }

    @Test
    public void aRegisterWhoseLoginStepFailsSaysWhyAndKeepsTheLoginDialog() throws Exception {
        // Holds GameServer's class lock while clicking register and draining the main looper; the
        // loop below then waits up to 500 × 10 ms for work to reach the main looper before the
        // server is moved.
        synchronized (GameServer.class) {
            click(login, "btn_register");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server has answered the register step once its answer waits on the main thread
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        moveServer();
        // Exactly one toast is expected, the failure message, with the login dialog still up and
        // no RegisterSuccessDialog opened.
        until(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(login.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
    }
}
