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

import com.garberen.game_hy_yw.game.SplashActivity;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.ui.dialog.PhoneLoginDialog;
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
 * Starts the app as its launcher does, follows it to the screen it reaches, prints that activity
 * and writes a picture of the screen to target/screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @After
    public void stopServer() {
        GameServer.stop();
    }

    @Test
    public void launcherReachesTheGameAndItsLogin() throws Exception {
        UrlConfig.setBaseUrl(GameServer.start(0));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        String target = splash.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        Activity reached = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Reached: " + reached.getClass().getName());
        assertEquals(HostGameActivity.class, reached.getClass());
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(PhoneLoginDialog.class, login.getClass());
        assertTrue(login.isShowing());

        View screen = reached.getWindow().getDecorView();
        View dialog = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
