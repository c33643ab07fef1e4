/*
 * Runs the launch path end to end under Robolectric with native graphics: SplashActivity starts
 * and finishes, and the intent it sends is resolved to an activity class and built, which must be
 * HostGameActivity showing PhoneLoginDialog. A visitor registration then leads to
 * RegisterSuccessDialog, and closing it leaves the game's menu. The test prints the status line
 * and menu labels and saves the decor view as target/screen.png, with GameServer running on a free
 * port from before the splash until after the test.
 */
package com.qualatia.wdswaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.game_hy_yw.game.SplashActivity;
import com.telmelor.lib.SdkCase;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.ui.dialog.PhoneLoginDialog;
import com.telmelor.lib.ui.dialog.RegisterSuccessDialog;
import com.telmelor.lib.utils.ResUtil;
import com.telmelor.stub.GameServer;
import com.telmelor.stub.HostGameActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does, follows it to the game it reaches, logs in there as a
 * visitor, prints that activity and the game's menu and writes a picture of the screen to
 * target/screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Stops the GameServer this test started, even when an assertion fails, so the next test can
     * start its own.
     */
    @After
    public void stopServer() {
        GameServer.stop();
    }

    @Test
    public void launcherReachesTheGameWhoseLoginOpensItsMenu() throws Exception {
        // Port 0 lets GameServer pick a free port; the base URL it returns must be set before any
        // activity sends a request.
        UrlConfig.setBaseUrl(GameServer.start(0));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The class comes from how the package manager resolves the splash's intent, so the test
        // follows whatever activity the manifest maps it to.
        String target = splash.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        Activity reached = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Reached: " + reached.getClass().getName());
        assertEquals(HostGameActivity.class, reached.getClass());
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(PhoneLoginDialog.class, login.getClass());
        assertTrue(login.isShowing());

        // a visitor logs in and closes the bind offer: the game shows its menu and prices
        login.findViewById(ResUtil.view(reached, "btn_register")).performClick();
        SdkCase.until(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(ResUtil.view(reached, "iv_close")).performClick();
        // Assumes the content's first child wraps a ViewGroup whose child 0 is the status TextView
        // and whose other children are menu entries; another nesting breaks these casts.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ((ViewGroup) reached.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TextView status = (TextView) menu.getChildAt(0);
        // The status line holds a $ price only after the server's answers have come in, so the
        // test waits for it.
        SdkCase.until(() -> status.getText().toString().contains("$"));
        System.out.println("Status: " + status.getText());
        for (int i = 1; i < menu.getChildCount(); i++) {
            System.out.println("Menu: " + ((TextView) menu.getChildAt(i)).getText());
        }

        View screen = reached.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode renders the
        // drawing into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A path relative to the working directory: the target directory must exist, and each run
        // overwrites the file.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
