/*
 * Full-screen character screen that shows the role's avatar and figure, coin and gem counts, a
 * health bar, four equipment slots and equip and unequip buttons. The stored wuqi flag is read
 * once in initData. While it is non-zero, equipping fills the first slot and three stat texts, and
 * tapping a slot opens a ZhuangbeiTiShiDialog whose callback fills the first slot. Unequip clears
 * that slot and the stats, and back or exit cancel the dialog.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.utils.FileSpUtils;

/**
 * 角色
 */
public class JueSeDialog extends Base0Dialog {
    private int mRoleType;
    private int mJinbi;
    private int mZuanshi;
    private int mXueliang;
    /**
     * Snapshot of the stored flag taken when the dialog is created, so a value saved later is not
     * seen until a new dialog is made.
     */
    private int wuqi;


    public JueSeDialog(@NonNull Context context, int jinbi, int zuanshi, int xueliang, int roleType) {
        super(context);

        this.mRoleType = roleType;
        this.mJinbi = jinbi;
        this.mZuanshi = zuanshi;
        this.mXueliang = xueliang;

    }

    private ImageView iv_back;
    private ImageView iv_one;
    private ImageView iv_un;
    private ImageView iv_exit;
    private ImageView iv_tx;
    private ImageView iv_renwu;
    private ImageView iv_jia1;
    private ImageView iv_jia2;
    private ImageView iv_jia3;
    private ImageView iv_jia4;

    private TextView tv_ax;
    private TextView tv_zhandou;
    private TextView tv_zhanlin;

    private TextView tv_jinbi;
    private TextView tv_zuanshi;
    private ProgressBar progress;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_juese;
    }

    @Override
    public void initViews() {

        iv_back = $(R.id.iv_back);
        iv_tx = $(R.id.iv_tx);
        progress = $(R.id.progress);

        tv_jinbi = $(R.id.tv_jinbi);
        tv_zuanshi = $(R.id.tv_zuanshi);

        iv_renwu = $(R.id.iv_renwu);

        tv_ax = $(R.id.tv_ax);
        tv_zhandou = $(R.id.tv_zhandou);
        tv_zhanlin = $(R.id.tv_zhanlin);
        iv_exit = $(R.id.iv_exit);
        iv_one = $(R.id.iv_one);
        iv_un = $(R.id.iv_un);


        // These four use the Dialog's own findViewById, so they are not stored in the $ cache.
        iv_jia1 = findViewById(R.id.iv_jia1);
        iv_jia2 = findViewById(R.id.iv_jia2);
        iv_jia3 = findViewById(R.id.iv_jia3);
        iv_jia4 = findViewById(R.id.iv_jia4);


    }

    @Override
    public void initListener() {

        // All eight views share this dialog as their listener, so processClick must tell them
        // apart by id.
        setOnClick(iv_jia1);
        setOnClick(iv_jia2);
        setOnClick(iv_jia3);
        setOnClick(iv_jia4);
        setOnClick(iv_exit);
        setOnClick(iv_one);
        setOnClick(iv_un);
        setOnClick(iv_back);
    }

    @Override
    public void initData() {

        // Read before the role switch, so processClick sees the flag from the first click on.
        wuqi = FileSpUtils.getWuqi(mContext);
        // Role types outside 2 to 4 keep the layout's default avatar and figure.
        switch (mRoleType) {
            case 2:
                iv_tx.setBackgroundResource(R.drawable.game_main_t2);
                iv_renwu.setImageResource(R.drawable.game_main_r2);
                break;
            case 3:
                iv_tx.setBackgroundResource(R.drawable.game_main_t3);
                iv_renwu.setImageResource(R.drawable.game_main_r3);
                break;
            case 4:
                iv_tx.setBackgroundResource(R.drawable.game_main_t4);
                iv_renwu.setImageResource(R.drawable.game_main_r4);
                break;
        }

        tv_jinbi.setText(mJinbi + "");
        tv_zuanshi.setText(mZuanshi + "");
        // Health is shown inverted; for example, xueliang 200 gives progress 300.
        progress.setProgress(500 - mXueliang);
    }

    @Override
    public void processClick(View view) {
        int id = view.getId();

        // Whichever slot is tapped, the callback below sets the background of iv_jia1 only.
        if (id == R.id.iv_jia1 || id == R.id.iv_jia2 ||
                id == R.id.iv_jia3 || id == R.id.iv_jia3 || id == R.id.iv_jia4) {
            if (wuqi != 0) {
                new ZhuangbeiTiShiDialog(mContext, new CallBack() {
                    @Override
                    public void callback(int what, String msg) {
                        iv_jia1.setBackgroundResource(R.drawable.bb_zhuangbei1);

                    }
                }).show();
            }
        }
        // Each check is a separate if, but the ids differ, so at most one branch runs per click.
        if (id == R.id.iv_back || id == R.id.iv_exit) {
            cancel();
        }
        if (id == R.id.iv_one) {
            // Without the flag, the equip button does nothing.
            if (wuqi != 0) {
                iv_jia1.setBackgroundResource(R.drawable.bb_zhuangbei1);
                // Fixed stat strings shown for the equipped item.
                tv_ax.setText("120");
                tv_zhandou.setText("23");
                tv_zhanlin.setText("10");
            }
        }
        if (id == R.id.iv_un) {
            // Unequip runs whatever the value of wuqi, restoring the js_up slot image and emptying
            // the three stat texts.
            iv_jia1.setBackgroundResource(R.drawable.js_up);
            tv_ax.setText("");
            tv_zhandou.setText("");
            tv_zhanlin.setText("");
        }

    }
}
