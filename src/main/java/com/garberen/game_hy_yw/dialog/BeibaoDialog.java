/*
 * Full-screen backpack screen that shows the role's avatar, coin and gem counts and a health bar
 * from the constructor values. It also shows a four-column grid of 20 slots, whose first slot
 * holds an equipment icon once the stored wuqi flag is non-zero. Tapping that first slot opens a
 * TiShiDialog, and the back button cancels the dialog.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.adpter.BeibaoAdapter;
import com.garberen.game_hy_yw.utils.FileSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包
 */
public class BeibaoDialog extends Base0Dialog implements BeibaoAdapter.OnItemClickListener {
    private int mRoleType;
    private int mJinbi;
    private int mZuanshi;
    private int mXueliang;
    /**
     * Read from FileSpUtils when the views are set up, then reused by onItemClick so that the grid
     * and the tap check agree.
     */
    private int wuqi;


    public BeibaoDialog(@NonNull Context context, int jinbi, int zuanshi, int xueliang, int roleType) {
        super(context);

        this.mRoleType = roleType;
        this.mJinbi = jinbi;
        this.mZuanshi = zuanshi;
        this.mXueliang = xueliang;

    }

    private ImageView iv_back;
    private ImageView iv_tx;
    private ProgressBar progress;

    private TextView tv_jinbi;
    private TextView tv_zuanshi;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_beibao;
    }

    @Override
    public void initViews() {

        iv_back = $(R.id.iv_back);
        iv_tx = $(R.id.iv_tx);
        progress = $(R.id.progress);

        tv_jinbi = $(R.id.tv_jinbi);
        tv_zuanshi = $(R.id.tv_zuanshi);


        // The list holds one entry or none: with wuqi 0 it stays empty and all 20 slots show no
        // image.
        List<Integer> items = new ArrayList<>();

        wuqi = FileSpUtils.getWuqi(mContext);
        if (wuqi != 0) {
            items.add(R.drawable.bb_zhuangbei1);
        }
        RecyclerView recyclerview = $(R.id.recyclerview);
        BeibaoAdapter beibaoAdapter = new BeibaoAdapter(mContext, items, 1);
        beibaoAdapter.setOnItemClickListener(this);
        // Four columns over the adapter's 20 cells give 5 rows.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerview.setAdapter(beibaoAdapter);


    }

    @Override
    public void initListener() {
        setOnClick(iv_back);
    }

    @Override
    public void initData() {

        // Role types other than 2, 3 and 4 leave the layout's avatar background unchanged.
        switch (mRoleType) {
            case 2:
                iv_tx.setBackgroundResource(R.drawable.game_main_t2);
                break;
            case 3:
                iv_tx.setBackgroundResource(R.drawable.game_main_t3);
                break;
            case 4:
                iv_tx.setBackgroundResource(R.drawable.game_main_t4);
                break;
        }

        tv_jinbi.setText(mJinbi + "");
        tv_zuanshi.setText(mZuanshi + "");
        // The bar shows 500 minus the health value; for example, xueliang 120 gives progress 380.
        progress.setProgress(500 - mXueliang);
    }

    /**
     * iv_back is the only view registered with setOnClick, so any click arriving here closes the
     * dialog.
     */
    @Override
    public void processClick(View view) {
        cancel();
    }

    @Override
    public void onItemClick(int position) {
        // Only slot 0 can hold an item, and only while wuqi is non-zero; taps on other slots do
        // nothing.
        if (position == 0) {
            if (wuqi != 0) {
                new TiShiDialog(mContext).show();
            }
        }


    }
}
