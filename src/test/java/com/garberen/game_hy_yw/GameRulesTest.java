/*
 * Checks the game's stored rules under Robolectric: the FileSpUtils defaults, which level rows
 * GuanQiaActivity unlocks from the stored Guanqia value, what a ZhandouDialog battle does to Zd1,
 * Jiesuan and Wuqi, what stays hidden while Wuqi is 0, and the Zuanshi a daily claim adds. Each
 * test writes values through FileSpUtils first and then starts screens with the start and opens
 * helpers from GameJobsTest, so the stored values shape what those screens show. Results are read
 * back both from views, found by id, and from storage.
 */
package com.garberen.game_hy_yw;

import static com.garberen.game_hy_yw.GameJobsTest.app;
import static com.garberen.game_hy_yw.GameJobsTest.cell;
import static com.garberen.game_hy_yw.GameJobsTest.idle;
import static com.garberen.game_hy_yw.GameJobsTest.opens;
import static com.garberen.game_hy_yw.GameJobsTest.res;
import static com.garberen.game_hy_yw.GameJobsTest.start;
import static com.garberen.game_hy_yw.GameJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garberen.game_hy_yw.dialog.BeibaoDialog;
import com.garberen.game_hy_yw.dialog.JieSuanDialog;
import com.garberen.game_hy_yw.dialog.JueSeDialog;
import com.garberen.game_hy_yw.dialog.Vip7Dialog;
import com.garberen.game_hy_yw.dialog.XuanJueDialog;
import com.garberen.game_hy_yw.dialog.ZhandouDialog;
import com.garberen.game_hy_yw.game.GuanQiaActivity;
import com.garberen.game_hy_yw.game.MainActivity;
import com.garberen.game_hy_yw.utils.FileSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the game's jobs rest on: storage defaults, level locks, battle outcomes, rewards. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void storageStartsWith100OfEachSkillAndNothingElse() {
        Context c = app();
        // Nothing has been written yet, so these are the getters' defaults: 100 for each of Zd1 to
        // Zd5.
        assertArrayEquals(new int[] {100, 100, 100, 100, 100}, new int[] {FileSpUtils.getZd1(c),
                FileSpUtils.getZd2(c), FileSpUtils.getZd3(c), FileSpUtils.getZd4(c), FileSpUtils.getZd5(c)});
        // new int[6] is six zeros, so any of these six values that does not start at 0 fails the
        // comparison at its index.
        assertArrayEquals(new int[6], new int[] {FileSpUtils.getJinbi(c), FileSpUtils.getZuanshi(c),
                FileSpUtils.getGuanqia(c), FileSpUtils.getWuqi(c), FileSpUtils.getJiesuan(c), FileSpUtils.getFuliDay(c)});
    }

    @Test
    public void levelsBeyondTheStoredOneStayLocked() {
        // With Guanqia at its default 0, only row 1 is clickable and row 2 shows its iv_s2
        // overlay.
        GuanQiaActivity fresh = start(GuanQiaActivity.class);
        assertTrue(fresh.findViewById(R.id.rl_1).isClickable());
        assertFalse(fresh.findViewById(R.id.rl_2).isClickable());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.iv_s2).getVisibility());

        // Guanqia 3 opens rows up to 4, the stored value plus one, with iv_s4 hidden, while row 5
        // stays locked with iv_s5 shown; the activity is started again after the write.
        FileSpUtils.setGuanqia(app(), 3);
        GuanQiaActivity third = start(GuanQiaActivity.class);
        assertTrue(third.findViewById(R.id.rl_4).isClickable());
        assertEquals(View.INVISIBLE, third.findViewById(R.id.iv_s4).getVisibility());
        assertFalse(third.findViewById(R.id.rl_5).isClickable());
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_s5).getVisibility());
    }

    @Test
    public void aUsedUpSkillIsGreyedAWinGives10SkillAndTheWeaponALossOnlySpendsTheSkill() {
        // Holds the code the ZhandouDialog callback reports; -1 marks that it has not been called
        // yet.
        int[] reported = {-1};
        // Zd5 at 0 makes its slot unclickable with iv5 shown, while slot 1, still at 100, stays
        // usable.
        FileSpUtils.setZd5(app(), 0);
        Dialog fight = new ZhandouDialog(start(GuanQiaActivity.class), 1, (code, msg) -> reported[0] = code);
        fight.show();
        assertFalse(fight.findViewById(R.id.rl_zd5).isClickable());
        assertEquals(View.VISIBLE, fight.findViewById(R.id.iv5).getVisibility());
        assertTrue(fight.findViewById(R.id.rl_zd1).isClickable());
        boolean won = false, lost = false;
        Dialog result = null;
        // Each rl_zd1 click fights once and the outcome varies between clicks, so the loop repeats
        // up to 60 times until both a win and a loss are seen; a win is told apart by Jiesuan
        // growing.
        for (int i = 0; i < 60 && !(won && lost); i++) {
            int wins = FileSpUtils.getJiesuan(app()), skill = FileSpUtils.getZd1(app());
            result = opens(fight.findViewById(R.id.rl_zd1), JieSuanDialog.class);
            if (FileSpUtils.getJiesuan(app()) > wins) {
                won = true;
                // A win spends one Zd1 and returns 10, a net of +9 (100 becomes 109), and sets
                // Wuqi to 1.
                assertEquals(skill + 9, FileSpUtils.getZd1(app()));
                assertEquals(1, FileSpUtils.getWuqi(app()));
            } else {
                lost = true;
                assertEquals(skill - 1, FileSpUtils.getZd1(app()));
                // A loss only spends one Zd1: Wuqi stays 0 unless an earlier win already set it to
                // 1, and the result shows the js_shibai background.
                assertEquals(won ? 1 : 0, FileSpUtils.getWuqi(app()));
                assertEquals(R.drawable.js_shibai, res(result.findViewById(R.id.iv_bg).getBackground()));
            }
        }
        assertTrue(won && lost);
        // Closing the last result through iv_gu hands the current Jiesuan count to the callback
        // and dismisses the fight.
        result.findViewById(R.id.iv_gu).performClick();
        assertEquals(FileSpUtils.getJiesuan(app()), reported[0]);
        assertFalse(fight.isShowing());
    }

    @Test
    public void withoutAWonBattleTheWeaponIsNowhere() {
        // With Wuqi at 0, the iv_jia1 click after picking iv_one leaves tv_ax empty and opens no
        // other dialog, the first bag cell opens nothing, and XuanJueDialog hides its ll_xj2 row.
        MainActivity hub = start(MainActivity.class);
        Dialog role = opens(hub.findViewById(R.id.iv_ninja), JueSeDialog.class);
        role.findViewById(R.id.iv_one).performClick();
        role.findViewById(R.id.iv_jia1).performClick();
        assertEquals("", text(role, R.id.tv_ax));
        assertSame(role, ShadowDialog.getLatestDialog());

        Dialog bag = opens(hub.findViewById(R.id.iv_bag), BeibaoDialog.class);
        cell(bag, 0).performClick();
        assertSame(bag, ShadowDialog.getLatestDialog());

        Dialog pick = opens(start(GuanQiaActivity.class).findViewById(R.id.rl_1), XuanJueDialog.class);
        assertEquals(View.GONE, pick.findViewById(R.id.ll_xj2).getVisibility());
    }

    @Test
    public void theFifthDailyClaimGivesNothingAndTheSixthGives100Diamonds() {
        // FuliDay 4 makes this the fifth claim, which adds nothing, so the hub still shows Zuanshi
        // 7 and Jinbi 0.
        FileSpUtils.setFuliday(app(), 4);
        FileSpUtils.setZuanshi(app(), 7);
        MainActivity hub = start(MainActivity.class);
        opens(hub.findViewById(R.id.iv_welfare), Vip7Dialog.class).findViewById(R.id.iv_get).performClick();
        assertEquals("7", text(hub, R.id.tv_zuanshi));
        assertEquals("0", text(hub, R.id.tv_jinbi));

        // Moving the last claim time back one day (24 h in ms) allows the sixth claim, which adds
        // 100: 7 + 100 = 107 on screen and in storage; idle lets the update reach the view.
        FileSpUtils.setFuli(app(), System.currentTimeMillis() - 24 * 3600 * 1000L);
        opens(hub.findViewById(R.id.iv_welfare), Vip7Dialog.class).findViewById(R.id.iv_get).performClick();
        idle();
        assertEquals("107", text(hub, R.id.tv_zuanshi));
        assertEquals(107, FileSpUtils.getZuanshi(app()));
    }
}
