/*
 * Shows the stage-select screen. It reads the unlocked stage count, balances and role from
 * FileSpUtils. Tile 1 is always playable, while tiles 2 to 5 start disabled and guanka unlocks
 * them and hides their lock images. Any playable tile opens XuanJueDialog. Its callback turns the
 * returned win tally into a stage count, saves it only when it is higher, and unlocks the new
 * tiles in place. The back image returns to MainActivity.
 */
package com.garberen.game_hy_yw.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.dialog.XuanJueDialog;
import com.garberen.game_hy_yw.utils.FileSpUtils;

/**
 * 关卡
 *
 */

public class GuanQiaActivity extends Activity implements View.OnClickListener{

    private Context mContext;
    /**
     * Coin, diamond and role values read once in initData and passed to each XuanJueDialog. They
     * are not refreshed after a dialog.
     */
    private int jinbi;
    private int zuanshi;
    private int roleType;

    private RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5;
    private TextView tv_jinbi;
    private TextView tv_zuanshi;
    private ImageView iv_s2;
    private ImageView iv_s3;
    private ImageView iv_s4;
    private ImageView iv_s5;
    /**
     * Highest unlocked stage. It is kept in step with storage whenever the callback raises it.
     */
    private int guanqia;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_game_guanqia);
        guanqia = FileSpUtils.getGuanqia(this);
        initView();
        // setClick must run before initData: setting a click listener makes a view clickable, and
        // initData then disables the locked tiles.
        setClick();
        initData();

    }

    private void setClick() {
        iv_back.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_1.setOnClickListener(this);
    }

    private void initData() {
        jinbi = FileSpUtils.getJinbi(this);
        zuanshi = FileSpUtils.getZuanshi(this);
        roleType = FileSpUtils.getRoleType(this);
        tv_jinbi.setText(jinbi + "");
        tv_zuanshi.setText(zuanshi + "");

        // Every tile but the first is locked here, so guanka only ever needs to enable tiles.
        rl_5.setClickable(false);
        rl_4.setClickable(false);
        rl_3.setClickable(false);
        rl_2.setClickable(false);

        guanka();
    }

    /**
     * A guanqia of n unlocks tiles 2 to n+1 and hides lock images iv_s2 to iv_s(n+1). For example,
     * 2 opens tiles 2 and 3. Any other value, such as 0, leaves only tile 1. The method never
     * re-locks, so calling it again after a raise only adds tiles.
     */
    private void guanka() {
        switch (guanqia) {
            case 1:
                iv_s2.setVisibility(View.INVISIBLE);
                rl_2.setClickable(true);
                break;
            case 2:
                iv_s2.setVisibility(View.INVISIBLE);
                iv_s3.setVisibility(View.INVISIBLE);
                iv_s2.setVisibility(View.INVISIBLE);
                rl_3.setClickable(true);
                rl_2.setClickable(true);
                break;
            case 3:
                iv_s2.setVisibility(View.INVISIBLE);
                iv_s3.setVisibility(View.INVISIBLE);
                iv_s4.setVisibility(View.INVISIBLE);
                iv_s2.setVisibility(View.INVISIBLE);
                rl_4.setClickable(true);
                rl_3.setClickable(true);
                rl_2.setClickable(true);
                break;
            case 4:
                iv_s2.setVisibility(View.INVISIBLE);
                iv_s3.setVisibility(View.INVISIBLE);
                iv_s4.setVisibility(View.INVISIBLE);
                iv_s5.setVisibility(View.INVISIBLE);
                iv_s2.setVisibility(View.INVISIBLE);
                rl_5.setClickable(true);
                rl_4.setClickable(true);
                rl_3.setClickable(true);
                rl_2.setClickable(true);
                break;
        }
    }

    private void initView() {
        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        iv_s2 = (ImageView) findViewById(R.id.iv_s2);
        iv_s3 = (ImageView) findViewById(R.id.iv_s3);
        iv_s4 = (ImageView) findViewById(R.id.iv_s4);
        iv_s5 = (ImageView) findViewById(R.id.iv_s5);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
        tv_zuanshi = (TextView) findViewById(R.id.tv_zuanshi);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // A new MainActivity is started and this one is finished, so the two screens replace each
        // other instead of stacking.
        if (id == R.id.iv_back) {
            startActivity(new Intent(GuanQiaActivity.this,MainActivity.class));
            finish();
        }

        // The tile pressed is not passed on; every unlocked tile opens the same dialog with the
        // same values.
        if (id == R.id.rl_1 || id == R.id.rl_2 || id == R.id.rl_3 || id == R.id.rl_4 || id == R.id.rl_5) {
            new XuanJueDialog(GuanQiaActivity.this, jinbi, zuanshi, roleType, new CallBack() {
                @Override
                public void callback(int jiesuan, String data) {
                    // Every 20 wins unlock one more stage, capped at 4. For example, 45 wins give
                    // 2, 95 give 4, and 130 give 6, capped to 4. The saved value is read again
                    // first, so a higher stored stage is never lowered.
                    int newGuanqia = Math.min(jiesuan / 20, 4);
                    guanqia = FileSpUtils.getGuanqia(mContext);
                    if (newGuanqia > guanqia) {
                        FileSpUtils.setGuanqia(mContext, newGuanqia);
                        guanqia = newGuanqia;
                        guanka();
                    }
                }
            }).show();
        }
    }
}
