/*
 * Drives the host game's bind and switch account flows end to end through HostCase's helpers. Each
 * test logs in or registers a visitor, clicks a menu entry by its label, waits with opened for
 * each dialog in turn, and checks UserSession's static fields, toasts and which dialogs are
 * showing. Verification codes are read back from GameServer.codeFor after sendCode has asked for
 * them. Steps within a test run in order, since each relies on the session and dialogs the
 * previous one left. Two tests restart the server on a new port mid-flow to check the failure path
 * through submitWithoutServer.
 */
package com.telmelor.lib.ui.dialog;

import static com.telmelor.lib.SdkCase.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.telmelor.lib.config.UserSession;

import java.io.IOException;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's "Bind account" list and the email and phone dialogs it opens (type 0), and its
 * "Switch account" dialog with the same dialogs in type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class BindScreensTest extends HostCase {

    @Test
    public void bindListGreysWhatIsBoundBindsFacebookAndGoogleAndItsBackOffersToExit() {
        // Logging in by phone leaves the phone row already bound, so the list must grey it out and
        // disable it while the email and Facebook rows stay enabled.
        loginByPhone("5550102");
        menu("Bind account");
        AccountBindDialog list = opened(AccountBindDialog.class);
        assertFalse(view(list, "ll_phone").isEnabled());
        assertEquals("Phone (bound)", text(list, "tv_phone"));
        assertEquals(Color.parseColor("#a6acb6"), ((TextView) view(list, "tv_phone")).getCurrentTextColor());
        assertTrue(view(list, "ll_email").isEnabled());
        assertTrue(view(list, "ll_fb_login").isEnabled());

        // Binding Facebook closes the list with a toast, so the list has to be opened again from
        // the menu to see its row disabled; the same check follows for Google.
        click(list, "ll_fb_login");
        until(() -> !list.isShowing());
        assertEquals("Account successfully bound", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.facebook.isEmpty());
        menu("Bind account");
        AccountBindDialog again = opened(AccountBindDialog.class);
        assertFalse(view(again, "ll_fb_login").isEnabled());

        click(again, "ll_google_login");
        until(() -> !again.isShowing());
        assertFalse(UserSession.googleId.isEmpty());
        menu("Bind account");
        AccountBindDialog last = opened(AccountBindDialog.class);
        assertFalse(view(last, "ll_google_login").isEnabled());

        // Back on the list opens ExitDialog. Cancel returns to the list, and opened waits for it
        // to show again; the second time, yes finishes the host activity.
        click(last, "iv_back");
        click(opened(ExitDialog.class), "btn_cancel");
        click(opened(AccountBindDialog.class), "iv_back");
        click(opened(ExitDialog.class), "btn_yes");
        assertTrue(host.isFinishing());
    }

    @Test
    public void bindListOpensEmailAndPhoneDialogsThatBindToTheSignedInAccount() {
        click(login, "btn_facebook");
        until(() -> !login.isShowing());
        // Kept to prove that binding email and phone later leaves the signed-in account unchanged.
        String uid = UserSession.uid;
        menu("Bind account");
        AccountBindDialog list = opened(AccountBindDialog.class);
        click(list, "ll_email");
        EmailBindDialog email = opened(EmailBindDialog.class);
        // Opening the email dialog hides the list, and in bind mode the email dialog's submit
        // button reads Bind.
        assertFalse(list.isShowing());
        assertEquals("Bind", text(email, "btn_login"));
        submit(email, sendCode(email, "et_email", "fb@mail.test"));
        assertEquals("fb@mail.test", UserSession.email);

        menu("Bind account");
        click(opened(AccountBindDialog.class), "ll_phone");
        PhoneAccountDialog phone = opened(PhoneAccountDialog.class);
        assertEquals("Bind", text(phone, "btn_login"));
        String code = sendCode(phone, "et_phone", "5550103");
        // Waits for the countdown to show 59s before submitting, so the code goes in while the
        // resend timer runs; a phone bind also sets thirdParty to the number.
        until(() -> text(phone, "tv_code").equals("59s"));
        submit(phone, code);
        assertEquals("5550103", UserSession.phone);
        assertEquals("5550103", UserSession.thirdParty);
        assertEquals(uid, UserSession.uid);
    }

    @Test
    public void switchByEmailBindsItToAVisitorAfterAskingAndRefusesAnUnboundOneOtherwise() throws Exception {
        registerVisitor();
        String visitor = UserSession.uid;
        menu("Switch account");
        ChangeAccountDialog change = opened(ChangeAccountDialog.class);
        click(change, "ll_email");
        EmailBindDialog email = opened(EmailBindDialog.class);
        assertFalse(change.isShowing());
        // The code is typed and btn_login clicked by hand rather than with submit, because a
        // BindConfirmDialog opens first and the email dialog stays up until it is confirmed.
        type(email, "et_code", sendCode(email, "et_email", "one@mail.test"));
        click(email, "btn_login");
        BindConfirmDialog confirm = opened(BindConfirmDialog.class);
        assertEquals("Bind one@mail.test to this game account?", text(confirm, "tv_des"));
        click(confirm, "btn_ok");
        until(() -> !email.isShowing());
        assertEquals(visitor, UserSession.uid);
        assertEquals("one@mail.test", UserSession.email);

        // A second email that no account holds is refused with a toast: the dialog stays open and
        // the visitor's uid is unchanged.
        menu("Switch account");
        click(opened(ChangeAccountDialog.class), "ll_email");
        EmailBindDialog other = opened(EmailBindDialog.class);
        type(other, "et_code", sendCode(other, "et_email", "two@mail.test"));
        click(other, "btn_login");
        until(() -> "two@mail.test is not bound to any game account yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(other.isShowing());
        assertEquals(visitor, UserSession.uid);

        // a check that reaches no server closes its loading and says why
        submitWithoutServer(other, () -> other.loadingDialog);
    }

    @Test
    public void switchByPhoneBindsItToAVisitorThenOffersAnotherVisitorTheAccountHoldingIt() {
        registerVisitor();
        String first = UserSession.uid;
        PhoneAccountDialog phone = switchByPhone("5550104");
        click(opened(BindConfirmDialog.class), "btn_ok");
        until(() -> !phone.isShowing());
        assertEquals(first, UserSession.uid);
        assertEquals("5550104", UserSession.phone);

        // restartGame clears the session, so the next register yields a new visitor; switching by
        // the same number then offers the first account, and confirming sets uid back to it.
        restartGame();
        registerVisitor();
        assertNotEquals(first, UserSession.uid);
        PhoneAccountDialog again = switchByPhone("5550104");
        BindConfirmDialog confirm = opened(BindConfirmDialog.class);
        assertEquals("This account is already bound to another game account. Switch to it?", text(confirm, "tv_des"));
        click(confirm, "btn_ok");
        until(() -> !again.isShowing());
        assertEquals(first, UserSession.uid);
    }

    @Test
    public void aSwitchByPhoneThatReachesNoServerClosesItsLoadingAndSaysWhy() throws Exception {
        registerVisitor();
        menu("Switch account");
        click(opened(ChangeAccountDialog.class), "ll_phone");
        PhoneAccountDialog phone = opened(PhoneAccountDialog.class);
        type(phone, "et_code", sendCode(phone, "et_phone", "5550105"));
        submitWithoutServer(phone, () -> phone.loadingDialog);
    }

    /** Moves the server, then btn_login's check closes its loading, shows why and keeps the dialog. */
    private void submitWithoutServer(Dialog dialog, Supplier<Dialog> loading) throws IOException {
        moveServer();
        // Counts toasts before the click so the wait below ends on a new toast even if its text
        // matches an earlier one; the loading dialog is read through the Supplier only after that
        // toast.
        int toasts = ShadowToast.shownToastCount();
        click(dialog, "btn_login");
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(loading.get().isShowing());
        assertTrue(dialog.isShowing());
    }

    /** Switch account → phone: sends a code to the number and submits it. */
    private PhoneAccountDialog switchByPhone(String number) {
        menu("Switch account");
        click(opened(ChangeAccountDialog.class), "ll_phone");
        PhoneAccountDialog phone = opened(PhoneAccountDialog.class);
        type(phone, "et_code", sendCode(phone, "et_phone", number));
        // Returns without waiting for a result, so the caller handles the BindConfirmDialog that
        // follows.
        click(phone, "btn_login");
        return phone;
    }
}
