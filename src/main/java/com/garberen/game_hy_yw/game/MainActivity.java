/*
 * Runs the main hub screen. initData creates the shared PayManager and loads the role, coins,
 * diamonds and health from FileSpUtils. It uses the role to choose the avatar and character
 * images, and shows health as 500 minus the stored value. Each hub button opens a dialog with
 * snapshots of these values, and the stage button switches to GuanQiaActivity. The static
 * mPayCallBack adds bought diamonds to the balance and saves them; it exists only between onCreate
 * and onDestroy. After a summon, coins are read again when the summon dialog is dismissed.
 */
package com.garberen.game_hy_yw.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.dialog.BeibaoDialog;
import com.garberen.game_hy_yw.dialog.JueSeDialog;
import com.garberen.game_hy_yw.dialog.ShandianDialog;
import com.garberen.game_hy_yw.dialog.Vip7Dialog;
import com.garberen.game_hy_yw.dialog.ZhaoHuanDialog;
import com.garberen.game_hy_yw.utils.FileSpUtils;
import com.garberen.game_hy_yw.utils.PayManager;

public class MainActivity extends Activity implements View.OnClickListener {

    private ImageView iv_tx;
    private ImageView summon;
    private ImageView iv_bag;
    private ImageView iv_ninja;
    private ImageView iv_shop;
    private ImageView iv_renwu;
    private ImageView iv_welfare;
    private ImageView iv_ad;
    private int jinbi;
    private TextView tv_jinbi;
    private int zuanshi;
    private TextView tv_zuanshi;
    private int xueliang;
    private int roleType;
    /**
     * Static, so one instance is shared across the process. initData replaces it each time this
     * activity is created.
     */
    public static PayManager payManager;
    private TextView tv_name;//角色名

    private ProgressBar progress;
    /**
     * Static, so code outside the activity can call it without a reference. It is null after
     * onDestroy until the next onCreate.
     */
    public static CallBack mPayCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_main);
        // The data string must be a decimal integer, or parseInt throws NumberFormatException. For
        // example, 50 diamonds plus "60" gives 110, which is shown and saved.
        mPayCallBack = new CallBack() {
            @Override
            public void callback(int code, String data) {
                zuanshi = zuanshi + Integer.parseInt(data);
                tv_zuanshi.setText(zuanshi + "");
                FileSpUtils.setZuanshi(MainActivity.this, zuanshi);
            }
        };
        initview();
        initData();
        initClick();

    }

    private void initData() {
        payManager = new PayManager();
        payManager.init(this);


        roleType = FileSpUtils.getRoleType(this);
        // Only roles 2, 3 and 4 change the images. Any other value, including 5, keeps the layout
        // defaults.
        switch (roleType) {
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
        jinbi = FileSpUtils.getJinbi(this);
        zuanshi = FileSpUtils.getZuanshi(this);
        tv_jinbi.setText(jinbi + "");
        tv_zuanshi.setText(zuanshi + "");

        xueliang = FileSpUtils.getXueliang(this);
        // The bar shows 500 minus the stored health value. For example, a stored 120 displays as
        // 380.
        progress.setProgress(500 - xueliang);
    }

    private void initview() {
        iv_tx = (ImageView) findViewById(R.id.iv_tx);

        summon = (ImageView) findViewById(R.id.summon);
        iv_bag = (ImageView) findViewById(R.id.iv_bag);
        iv_ninja = (ImageView) findViewById(R.id.iv_ninja);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_renwu = (ImageView) findViewById(R.id.iv_renwu);
        iv_welfare = (ImageView) findViewById(R.id.iv_welfare);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
        tv_zuanshi = (TextView) findViewById(R.id.tv_zuanshi);

        progress = (ProgressBar) findViewById(R.id.progress);
    }

    private void initClick() {
        summon.setOnClickListener(this);
        iv_welfare.setOnClickListener(this);
        iv_ad.setOnClickListener(this);
        iv_shop.setOnClickListener(this);
        iv_ninja.setOnClickListener(this);
        iv_bag.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.summon) {//召唤
            ZhaoHuanDialog zhaoHuanDialog = new ZhaoHuanDialog(MainActivity.this, jinbi, zuanshi);
            // A summon spends saved coins, so the hub reads them again once the dialog closes.
            zhaoHuanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    jinbi = FileSpUtils.getJinbi(MainActivity.this);
                    tv_jinbi.setText(jinbi + "");
                }
            });
            zhaoHuanDialog.show();
        }
        if (id == R.id.iv_welfare) {//福利
            // Code 1 replaces the coin balance with data, and code 6 replaces the diamonds. Any
            // other code is ignored. This callback only updates the field and label and writes
            // nothing to FileSpUtils.
            new Vip7Dialog(this, jinbi, zuanshi, new CallBack() {
                @Override
                public void callback(int code, String data) {
                    if (code == 1) {
                        jinbi = Integer.parseInt(data);
                        tv_jinbi.setText(jinbi + "");
                    } else if (code == 6) {
                        zuanshi = Integer.parseInt(data);
                        tv_zuanshi.setText(zuanshi + "");
                    }
                }
            }).show();
        }
        if (id == R.id.iv_ad) {//闯关
            // The hub finishes when the stage screen opens. That screen's back button starts a new
            // hub, which rebuilds all state from storage.
            startActivity(new Intent(MainActivity.this, GuanQiaActivity.class));
            finish();
        }
        if (id == R.id.iv_shop) {//商店
            // The shop callback is empty, so nothing here refreshes after the shop closes. The
            // same holds for the character and bag dialogs, which get plain snapshots.
            new ShandianDialog(MainActivity.this, xueliang, roleType, jinbi, zuanshi, new CallBack() {
                @Override
                public void callback(int code, String data) {

                }
            }).show();
        }
        if (id == R.id.iv_ninja) {//角色
            new JueSeDialog(MainActivity.this, jinbi, zuanshi, xueliang, roleType).show();
        }
        if (id == R.id.iv_bag) {//背包
            new BeibaoDialog(this, jinbi, zuanshi, xueliang, roleType).show();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static callback drops its reference to this activity and its views.
        mPayCallBack =null;
    }
}
