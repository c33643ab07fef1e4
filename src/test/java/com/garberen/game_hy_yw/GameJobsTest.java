/*
 * Robolectric tests that drive the game's activities and dialogs by clicking their views, then
 * check what FileSpUtils stored and what the screens show. start builds an activity and drains the
 * main looper, and opens clicks a view and returns the newest dialog after checking its type.
 * winBattle repeats level 1 until the stored win count grows. Stored values outlive the screens
 * within a test, so a test can set them before starting a screen and read them after closing one.
 */
package com.garberen.game_hy_yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestBilling;
import com.garberen.game_hy_yw.dialog.BeibaoDialog;
import com.garberen.game_hy_yw.dialog.JieSuanDialog;
import com.garberen.game_hy_yw.dialog.JueSeDialog;
import com.garberen.game_hy_yw.dialog.ShandianDialog;
import com.garberen.game_hy_yw.dialog.TiShiDialog;
import com.garberen.game_hy_yw.dialog.Vip7Dialog;
import com.garberen.game_hy_yw.dialog.XuanJueDialog;
import com.garberen.game_hy_yw.dialog.ZhandouDialog;
import com.garberen.game_hy_yw.dialog.ZhaoHuanDialog;
import com.garberen.game_hy_yw.dialog.ZhaohuanTipsDialog;
import com.garberen.game_hy_yw.game.GuanQiaActivity;
import com.garberen.game_hy_yw.game.MainActivity;
import com.garberen.game_hy_yw.game.RoleActivity;
import com.garberen.game_hy_yw.game.SplashActivity;
import com.garberen.game_hy_yw.utils.FileSpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs G1..G9, each through the game's own screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * The Robolectric application is the context for every FileSpUtils read and write, so values
     * set here are the ones the started screens load.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs after every test, so a purchase switched to paid in g7, or one it stored as owned,
     * never carries into the next test.
     */
    @After
    public void unpaid() {
        TestBilling.reset();
    }

    /**
     * setup drives the activity through create, start and resume; the extra idle then runs what
     * the screen posted to the main looper, so views are filled before the caller reads them.
     */
    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task due on the paused main looper; clicks that post their work or show dialogs
     * need this before their effects can be checked.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the dialog it opened, checking its type. */
    static Dialog opens(View view, Class<? extends Dialog> type) {
        view.performClick();
        idle();
        // getLatestDialog returns the newest dialog shown so far, so a click that opened nothing
        // hands back an older one. The checks catch that only when the older one has another type
        // or is closed, which is why g4 uses assertSame instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.getSimpleName() + " expected", type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /**
     * Reads a TextView's text by id from an Activity or a Dialog; any other screen object fails
     * the cast in find.
     */
    static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    static View find(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
    }

    /**
     * The drawable resource id that Robolectric recorded when the drawable was loaded, so tests
     * can compare images by their R.drawable id.
     */
    static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
     * position must be on screen or this throws a NullPointerException.
     */
    static View cell(Dialog dialog, int position) {
        return ((RecyclerView) dialog.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays level 1 until a battle is won (each battle is a coin toss); returns the level map. */
    static GuanQiaActivity winBattle() {
        // Every attempt reopens level 1 from the same map instance, so the map returned is the one
        // that saw the win.
        GuanQiaActivity levels = start(GuanQiaActivity.class);
        // 60 tries bound the loop; with an even toss, the chance of losing all of them is one in
        // 2^60.
        for (int i = 0; i < 60; i++) {
            // The stored win count before this attempt; any growth past it counts as a win,
            // whatever the step size.
            int wins = FileSpUtils.getJiesuan(app());
            Dialog pick = opens(levels.findViewById(R.id.rl_1), XuanJueDialog.class);
            Dialog fight = opens(pick.findViewById(R.id.iv_ok), ZhandouDialog.class);
            Dialog result = opens(fight.findViewById(R.id.rl_zd2), JieSuanDialog.class);
            // Closing the result screen must also close the battle dialog behind it, and this is
            // checked on every attempt, won or lost.
            result.findViewById(R.id.iv_gu).performClick();
            assertFalse(fight.isShowing());
            if (FileSpUtils.getJiesuan(app()) > wins) {
                return levels;
            }
        }
        fail("no battle won");
        return null;
    }

    @Test
    public void g1_splashKeepsItsDateCheckAndHandsOverToTheMainAction() {
        // Built without the extra idle: the hand-over to the next activity and the finish must
        // both happen during setup itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("com.qualatia.wdswaab.main", shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void g2_roleChoiceIsSavedAndOpensTheHubWhileBackReturnsToTheSplash() {
        RoleActivity role = start(RoleActivity.class);
        // iv3 picks the third role; iv_ok then saves 3 through FileSpUtils, starts MainActivity
        // and finishes this screen.
        role.findViewById(R.id.iv3).performClick();
        role.findViewById(R.id.iv_ok).performClick();
        assertEquals(3, FileSpUtils.getRoleType(app()));
        assertEquals(MainActivity.class.getName(), shadowOf(role).getNextStartedActivity().getComponent().getClassName());
        assertTrue(role.isFinishing());

        // A fresh RoleActivity tests the back path on its own, since the first one is already
        // finishing.
        RoleActivity again = start(RoleActivity.class);
        again.findViewById(R.id.iv_back).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void g3_hubShowsTheSavedRolesAvatarCoinsDiamondsAndHp() {
        // The stored role 2 selects both the avatar and the figure drawables with the suffix 2.
        FileSpUtils.setRoleType(app(), 2);
        FileSpUtils.setJinbi(app(), 300);
        FileSpUtils.setZuanshi(app(), 40);
        FileSpUtils.setXueliang(app(), 120);
        MainActivity hub = start(MainActivity.class);
        assertEquals(R.drawable.game_main_t2, res(hub.findViewById(R.id.iv_tx).getBackground()));
        assertEquals(R.drawable.game_main_r2, res(((ImageView) hub.findViewById(R.id.iv_renwu)).getDrawable()));
        assertEquals("300", text(hub, R.id.tv_jinbi));
        assertEquals("40", text(hub, R.id.tv_zuanshi));
        // The bar does not show the stored 120 itself: with that value the hub sets progress to
        // 380, so a change in how the hub derives the bar breaks this line.
        assertEquals(380, ((ProgressBar) hub.findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void g4_summonToastsBelow200CoinsAndOpensTheTipsFrom200WhichItSpends() {
        // 199 is one below the price: the click toasts fail and opens no dialog, so the summon
        // dialog is still the newest.
        FileSpUtils.setJinbi(app(), 199);
        Dialog summon = opens(start(MainActivity.class).findViewById(R.id.summon), ZhaoHuanDialog.class);
        summon.findViewById(R.id._200).performClick();
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertSame(summon, ShadowDialog.getLatestDialog());

        // A new hub is started so that it loads the stored 200; the earlier hub stays behind it.
        FileSpUtils.setJinbi(app(), 200);
        MainActivity hub = start(MainActivity.class);
        summon = opens(hub.findViewById(R.id.summon), ZhaoHuanDialog.class);
        // Opening the tips dialog spends all 200; closing it leaves 0 stored and 0 on the summon
        // dialog's own label.
        opens(summon.findViewById(R.id._200), ZhaohuanTipsDialog.class).findViewById(R.id.iv_close).performClick();
        assertEquals(0, FileSpUtils.getJinbi(app()));
        assertEquals("0", text(summon, R.id.tv_jinbi));
        // Back closes the summon dialog, and the hub's label is checked only after the looper is
        // drained.
        summon.findViewById(R.id.iv_back).performClick();
        idle();
        assertEquals("0", text(hub, R.id.tv_jinbi));
        // With 0 left, a second summon from the same hub again opens nothing new.
        summon = opens(hub.findViewById(R.id.summon), ZhaoHuanDialog.class);
        summon.findViewById(R.id._200).performClick();
        assertSame(summon, ShadowDialog.getLatestDialog());
    }

    @Test
    public void g5_dailyRewardAdds50CoinsOnceADay() {
        // Nothing is stored yet in this test, so one claim takes the count from zero to 50.
        MainActivity hub = start(MainActivity.class);
        Dialog daily = opens(hub.findViewById(R.id.iv_welfare), Vip7Dialog.class);
        ImageView get = daily.findViewById(R.id.iv_get);
        get.performClick();
        assertEquals("50", text(hub, R.id.tv_jinbi));
        assertEquals(50, FileSpUtils.getJinbi(app()));
        // After the claim, the button stops taking clicks and shows game_huise.
        assertFalse(get.isClickable());
        assertEquals(R.drawable.game_huise, res(get.getDrawable()));

        // A second Vip7Dialog opened in the same test still shows the claimed state, so that state
        // outlives the first dialog.
        get = opens(hub.findViewById(R.id.iv_welfare), Vip7Dialog.class).findViewById(R.id.iv_get);
        assertFalse(get.isClickable());
        assertEquals(R.drawable.game_huise, res(get.getDrawable()));
    }

    @Test
    public void g6_aLevelLeadsThroughChoiceBattleAndResultAndWinsUnlockLevelsUpToTheLast() {
        // With 19 stored wins, the win that winBattle produces lifts getGuanqia to 1, unlocking
        // rl_2 and hiding iv_s2 while rl_3 stays locked.
        FileSpUtils.setJiesuan(app(), 19);
        GuanQiaActivity levels = winBattle();
        assertEquals(1, FileSpUtils.getGuanqia(app()));
        assertTrue(levels.findViewById(R.id.rl_2).isClickable());
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.iv_s2).getVisibility());
        assertFalse(levels.findViewById(R.id.rl_3).isClickable());

        // From 99 stored wins, one more win gives 4, and a freshly started map then leaves rl_5
        // clickable.
        FileSpUtils.setJiesuan(app(), 99);
        winBattle();
        assertEquals(4, FileSpUtils.getGuanqia(app()));
        assertTrue(start(GuanQiaActivity.class).findViewById(R.id.rl_5).isClickable());
    }

    @Test
    public void g7_shopTab1ToastsTab2BuysDiamondsOnlyWhenPaid() {
        // The count starts at 10, so the paid purchase below can be checked as 10 plus 60.
        FileSpUtils.setZuanshi(app(), 10);
        MainActivity hub = start(MainActivity.class);
        Dialog shop = opens(hub.findViewById(R.id.iv_shop), ShandianDialog.class);
        // On the first tab, the first cell only toasts fail and changes nothing.
        cell(shop, 0).performClick();
        assertEquals("fail", ShadowToast.getTextOfLatestToast());

        // iv_exit keeps the same ShandianDialog in use; the first cell is clicked again on the tab
        // it then shows.
        shop.findViewById(R.id.iv_exit).performClick();
        idle();
        // While billing answers unpaid, the purchase grants nothing, and both the hub and storage
        // stay at 10.
        cell(shop, 0).performClick();
        idle();
        assertEquals("10", text(hub, R.id.tv_zuanshi));
        assertEquals(10, FileSpUtils.getZuanshi(app()));

        // Once paid, the same cell adds 60, and the shop label, the hub label and storage all read
        // 70.
        TestBilling.setPaid(true);
        cell(shop, 0).performClick();
        idle();
        assertEquals("70", text(shop, R.id.tv_zuanshi));
        assertEquals("70", text(hub, R.id.tv_zuanshi));
        assertEquals(70, FileSpUtils.getZuanshi(app()));
    }

    @Test
    public void g8_afterAWinEquippingShowsTheStatsAndUnequippingClearsThem() {
        // One won battle comes first; the equip checks below are made in that state.
        winBattle();
        Dialog role = opens(start(MainActivity.class).findViewById(R.id.iv_ninja), JueSeDialog.class);
        role.findViewById(R.id.iv_one).performClick();
        // Equipping fills the three stat labels with 120, 23 and 10, joined here with spaces, and
        // puts bb_zhuangbei1 on iv_jia1.
        assertEquals("120 23 10", text(role, R.id.tv_ax) + " " + text(role, R.id.tv_zhandou) + " " + text(role, R.id.tv_zhanlin));
        assertEquals(R.drawable.bb_zhuangbei1, res(role.findViewById(R.id.iv_jia1).getBackground()));

        role.findViewById(R.id.iv_un).performClick();
        // Unequipping empties all three labels, so the joined string is just the two spaces, and
        // iv_jia1 goes back to js_up.
        assertEquals("  ", text(role, R.id.tv_ax) + " " + text(role, R.id.tv_zhandou) + " " + text(role, R.id.tv_zhanlin));
        assertEquals(R.drawable.js_up, res(role.findViewById(R.id.iv_jia1).getBackground()));
    }

    @Test
    public void g9_afterAWinOnlyTheBagsFirstCellShowsTheWeaponAndOpensItsTips() {
        // One won battle first, the state in which the bag's first cell shows the weapon.
        winBattle();
        // a short screen, where the bag's grid scrolls
        RuntimeEnvironment.setQualifiers("+h200dp");
        // Only screens started after the qualifier change get the 200dp height, so the hub and the
        // bag get it while winBattle's map did not.
        Dialog bag = opens(start(MainActivity.class).findViewById(R.id.iv_bag), BeibaoDialog.class);
        // Cell 0 is an ImageView whose drawable is bb_zhuangbei1.
        assertEquals(R.drawable.bb_zhuangbei1, res(((ImageView) cell(bag, 0)).getDrawable()));
        // Clicking that cell opens TiShiDialog on top of the bag.
        opens(cell(bag, 0), TiShiDialog.class);
        // the grid scrolled down and back reuses the first cell's view, and only the first cell
        // shows the weapon
        RecyclerView grid = bag.findViewById(R.id.recyclerview);
        // 10000 px is more than the grid can move, so it stops at each end.
        grid.scrollBy(0, 10000);
        grid.scrollBy(0, -10000);
        // Only attached children are checked: the child at adapter position 0 must have a drawable
        // and every other child none, so a reused view that keeps the weapon image fails.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertEquals(grid.getChildAdapterPosition(cell) == 0, ((ImageView) cell).getDrawable() != null);
        }
    }
}
