/*
 * Opens each SDK screen the way a user reaches it in HostGameActivity: before each test GameServer
 * starts and an email login is completed with the code the server hands out, after which menu
 * buttons open dialogs or activities. menu(label) clicks a button and returns the latest dialog,
 * status reads the menu's first TextView, which shows the last outcome such as ok or failed -1,
 * and view, text and click look up SDK ids by name through ResUtil. Each test checks a screen's
 * views, the intents started through the shadow activity and the status line, and stopServer
 * resets the DetailInfo values some tests change.
 */
package com.telmelor.lib.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.ui.dialog.BagTipsDialog;
import com.telmelor.lib.ui.dialog.ConfirmDialog;
import com.telmelor.lib.ui.dialog.LoadingDialog;
import com.telmelor.lib.ui.dialog.PermissionDeniedDialog;
import com.telmelor.lib.ui.dialog.PrivacyPolicyDialog;
import com.telmelor.lib.ui.dialog.RatingDialog;
import com.telmelor.lib.ui.dialog.RatingDialog2;
import com.telmelor.lib.utils.ResUtil;
import com.telmelor.stub.GameServer;
import com.telmelor.stub.HostGameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's screens, each opened as the app opens it: from the stand-in game's menu after an email
 * login, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private HostGameActivity host;

    @Before
    public void logIn() throws Exception {
        UrlConfig.setBaseUrl(GameServer.start(0));
        host = Robolectric.buildActivity(HostGameActivity.class).setup().get();
        Dialog login = ShadowDialog.getLatestDialog();
        // Switches the login to email, requests a code and waits until GameServer has issued one
        // for the address, which is then typed in; the login is done once the dialog closes.
        click(login, "btn_email");
        ((TextView) view(login, "et_account")).setText("a@b.c");
        click(login, "tv_code");
        await(() -> GameServer.codeFor("a@b.c") != null);
        ((TextView) view(login, "et_code")).setText(GameServer.codeFor("a@b.c"));
        click(login, "btn_login");
        await(() -> !login.isShowing());
    }

    @After
    public void stopServer() {
        GameServer.stop();
        // DetailInfo values are static, so resetting UPDATE_CODE to 0 and MTN_TIME to 600 keeps
        // one test's values out of the next.
        DetailInfo.UPDATE_CODE = 0;
        DetailInfo.MTN_TIME = "600";
    }

    @Test
    public void customerServiceLoadsItsPageAndAnswersAPickedFile() throws Exception {
        menu("Customer service");
        // The menu starts CustomerServiceActivity by intent, and building it from that intent runs
        // it as the app does.
        Intent open = shadowOf(host).getNextStartedActivity();
        CustomerServiceActivity cs = Robolectric.buildActivity(CustomerServiceActivity.class, open).setup().get();
        WebView web = cs.findViewById(ResUtil.view(cs, "webview"));
        assertEquals(UrlConfig.CUSTOMERSERVICE, shadowOf(web).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // onShowFileChooser returns true when it takes the request; the activity then starts a
        // GET_CONTENT picker for a result.
        assertTrue(chrome.onShowFileChooser(web, answers::add, new OneFile()));
        ShadowActivity.IntentForResult pick = shadowOf(cs).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // a video picker answers a request for images or videos
        IntentFilter videos = new IntentFilter(Intent.ACTION_GET_CONTENT);
        videos.addCategory(Intent.CATEGORY_OPENABLE);
        videos.addDataType("video/*");
        // A filter for video matches the picker intent even though the page asked only for images,
        // and EXTRA_MIME_TYPES lists both image and video types.
        assertTrue(videos.match(cs.getContentResolver(), pick.intent, true, "test") >= 0);
        assertArrayEquals(new String[]{"image/*", "video/*"}, pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri file = Uri.parse("content://media/external/images/media/7");
        // An OK result with a data URI answers the page's callback with a one-element array of
        // that URI.
        shadowOf(cs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, answers.get(0));
        // a cancelled pick answers the page with null
        chrome.onShowFileChooser(web, answers::add, new OneFile());
        // A cancelled result without data still answers the callback, with null, so the page is
        // not left waiting.
        shadowOf(cs).receiveResult(shadowOf(cs).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void noticeCountsDownThenReportsAndCloses() {
        // The default zone is swapped here and restored in finally so other tests keep theirs.
        TimeZone zone = TimeZone.getDefault();
        // a zone half an hour off UTC: the remaining time must not move with it
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 3725 s is 1 h 2 min 5 s, so the first tick shows 1:02:05, or 1:02:04 when a second
            // has started to pass.
            DetailInfo.MTN_TIME = "3725";
            Dialog notice = menu("Notice");
            // a few milliseconds pass before the first tick
            assertTrue(text(notice, "tv_time").matches("1:02:0[45]"));
            // After 3680 more seconds 45 remain (3725 − 3680), shown as 00:00:45 or 00:00:44 in a
            // zero-padded form unlike the first tick's.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3680));
            assertTrue(text(notice, "tv_time").matches("00:00:4[45]"));
            assertTrue(notice.isShowing());
            // 46 more seconds pass zero: the notice closes itself and reports ok to the status
            // line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
            assertFalse(notice.isShowing());
            assertEquals("ok ", status());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void noticeButtonClosesEveryOpenNotice() {
        // Two notices are opened, and the btn_fb click on the second closes the first as well.
        Dialog first = menu("Notice");
        Dialog second = menu("Notice");
        click(second, "btn_fb");
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }

    @Test
    public void updateOpensItsUrlAndMayBeSkippedOnlyWhenCodeIsOne() {
        Dialog update = menu("Update");
        // With UPDATE_CODE 0 there is no cancel button, and btn_yes opens UPDATE_URL but leaves
        // the dialog open.
        assertEquals(View.GONE, view(update, "btn_cancel").getVisibility());
        click(update, "btn_yes");
        assertEquals(DetailInfo.UPDATE_URL, shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(update.isShowing());
        update.dismiss();

        // With UPDATE_CODE 1 cancel is shown, closes the dialog and reports failed -1, while yes
        // opens the URL, closes and reports ok.
        DetailInfo.UPDATE_CODE = 1;
        update = menu("Update");
        assertEquals(View.VISIBLE, view(update, "btn_cancel").getVisibility());
        click(update, "btn_cancel");
        assertFalse(update.isShowing());
        assertEquals("failed -1 ", status());
        update = menu("Update");
        click(update, "btn_yes");
        assertEquals(DetailInfo.UPDATE_URL, shadowOf(host).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());
        assertEquals("ok ", status());
    }

    @Test
    public void ratingLeadsToTheStore() {
        Dialog ask = menu("Rate us");
        // Two steps: RatingDialog2 asks first, its OK replaces it with RatingDialog, and that
        // dialog's OK views the store URL and closes.
        assertTrue(ask instanceof RatingDialog2);
        click(ask, "btn_ok");
        Dialog go = ShadowDialog.getLatestDialog();
        assertFalse(ask.isShowing());
        assertTrue(go instanceof RatingDialog && go.isShowing());
        click(go, "btn_ok");
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(DetailInfo.RATING_STOREURL, store.getDataString());
        assertFalse(go.isShowing());
    }

    @Test
    public void permissionsAskAgainThenOfferTheSettings() {
        Dialog confirm = menu("Permissions");
        assertTrue(confirm instanceof ConfirmDialog);
        click(confirm, "btn_ok");
        Dialog denied = ShadowDialog.getLatestDialog();
        assertFalse(confirm.isShowing());
        assertTrue(denied instanceof PermissionDeniedDialog && denied.isShowing());

        click(denied, "cqhy_ask_for_permission_again");
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The three permissions are requested again, in this order.
        assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"), Arrays.asList(request.requestedPermissions));
        int no = PackageManager.PERMISSION_DENIED;
        // All three are denied through the activity's own callback, and idle lets the dialog that
        // follows appear.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{no, no, no});
        idle();
        // no rationale left: the dialog turns into the settings prompt
        Dialog settings = ShadowDialog.getLatestDialog();
        assertFalse(denied.isShowing());
        assertEquals(View.VISIBLE, view(settings, "cqhy_settings").getVisibility());
        click(settings, "cqhy_settings");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent points at this package's details page; opening it reports ok and
        // closes the prompt.
        assertEquals("package:" + host.getPackageName(), intent.getDataString());
        assertEquals("ok ", status());
        assertFalse(settings.isShowing());
    }

    @Test
    public void privacyPolicyFollowsTheServerSettingLoadsThenCloses() throws Exception {
        // The server is restarted for this test, and the base URL is set to its new port.
        GameServer.stop();
        UrlConfig.setBaseUrl(GameServer.start(0));
        Dialog loading = menu("Privacy policy");
        Dialog policy = null;
        // Both LoadingDialog and PrivacyPolicyDialog are shown while the latest dialog is the
        // loading one, so the loop keeps the last PrivacyPolicyDialog among the shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            policy = d instanceof PrivacyPolicyDialog ? d : policy;
        }
        assertTrue(loading instanceof LoadingDialog);
        WebView web = (WebView) view(policy, "webview");
        assertEquals(UrlConfig.PRIVACY, shadowOf(web).getLastLoadedUrl());
        assertTrue(loading.isShowing());
        // Finishing the page load closes the loading dialog and shows btn_close.
        shadowOf(web).getWebViewClient().onPageFinished(web, UrlConfig.PRIVACY);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, view(policy, "btn_close").getVisibility());
        click(policy, "btn_close");
        assertFalse(policy.isShowing());
    }

    @Test
    public void exitReportsCancelAndYesEndsTheGame() {
        Dialog exit = menu("Exit");
        click(exit, "btn_cancel");
        // Cancel reports failed -1 and keeps the game running; yes closes the dialog and finishes
        // the host activity.
        assertEquals("failed -1 ", status());
        assertFalse(exit.isShowing());
        assertFalse(host.isFinishing());
        exit = menu("Exit");
        click(exit, "btn_yes");
        assertFalse(exit.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void roleCodeShowsItsIconCopiesJumpsAndOpensCustomerService() throws Exception {
        Dialog role = menu("Role code");
        // The icon is set after the dialog opens, so the test waits for a drawable before
        // clicking.
        await(() -> ((ImageView) view(role, "iv_icon")).getDrawable() != null);
        click(role, "btn_copy");
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is CODE- followed by the signed-in uid.
        assertEquals("CODE-" + UserSession.uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(role, "btn_go");
        // btn_go starts a market intent for a fixed package id, and btn_server starts
        // CustomerServiceActivity.
        assertEquals("market://details?id=com.qualatia.heroquest", shadowOf(host).getNextStartedActivity().getDataString());
        click(role, "btn_server");
        assertEquals(CustomerServiceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pricesShowAWalletOrderWithoutTheWalletShowsBagTipsAndAnUnpaidOrderAfterItIsCancelled()
            throws Exception {
        // The status line lists the prices from the product query once they arrive, the wallet
        // product among them.
        await(() -> status().endsWith(", diamond_0.99 $0.99, wallet.diamond_4.99 $4.99"));
        // as on a device: starting an app that is not installed fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // finally turns the check off again even if the wait fails, so later steps can start
        // activities that are not installed.
        try {
            menu("Pay in wallet");
            await(() -> ShadowDialog.getLatestDialog() instanceof BagTipsDialog);
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        Dialog bag = ShadowDialog.getLatestDialog();
        // With the wallet app missing, the bag tips name the product, and btn_ok opens the store
        // page of the package name plus .wallet.
        assertEquals("Pay for wallet.diamond_4.99 in the wallet app. Install it first.", text(bag, "tv_des"));
        click(bag, "btn_ok");
        assertEquals("market://details?id=" + host.getPackageName() + ".wallet",
                shadowOf(host).getNextStartedActivity().getDataString());
        assertFalse(bag.isShowing());

        // An unpaid Pay ends with the status failed -1 cancel, and its last dialog is closed.
        menu("Pay");
        await(() -> status().equals("failed -1 cancel"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A page's request for one file. */
    static class OneFile extends WebChromeClient.FileChooserParams {
        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        public boolean isCaptureEnabled() {
            return false;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }

        /**
         * createIntent returns null, so the picker intent checked above is one the activity builds
         * itself.
         */
        public Intent createIntent() {
            return null;
        }
    }

    private ViewGroup menu() {
        // Assumes the content's first child wraps the menu ViewGroup, whose child 0 is the status
        // line and whose buttons follow.
        ViewGroup content = host.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Clicks the game's menu button and returns the dialog shown last. */
    private Dialog menu(String label) {
        ViewGroup menu = menu();
        // Matches a Button whose text equals label exactly; the status line, a TextView that is
        // not a Button, is skipped.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                child.performClick();
                // idle runs what the click posted, so the dialog it opens is the latest one.
                idle();
                return ShadowDialog.getLatestDialog();
            }
        }
        // An unknown label fails the test instead of returning a stale dialog.
        throw new AssertionError("no menu button " + label);
    }

    private String status() {
        return ((TextView) menu().getChildAt(0)).getText().toString();
    }

    private View view(Dialog dialog, String id) {
        // ResUtil.view turns the name into an id from the host's resources.
        return dialog.findViewById(ResUtil.view(host, id));
    }

    private String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    private void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread take the server's answers until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s, then one assertion, so a
        // timeout fails with the condition still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
