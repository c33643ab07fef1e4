/*
 * Shows a shop dialog with a four-column grid of image tiles and two tabs that switch between two
 * drawable lists. It also shows the role portrait, the gold and diamond counts, and a progress
 * bar, all built from the values passed to the constructor. Each tab button sets type, repaints
 * both tab images and hands the new list to the adapter. A tile tap then either shows a toast
 * (type 1) or, when MainActivity.payManager is set, places an order whose callback adds the
 * returned amount to the diamond count and label.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.adpter.ShandianAdapter;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.game.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ShandianDialog extends Base0Dialog implements ShandianAdapter.OnItemClickListener {

    private RecyclerView recyclerview;
    private ImageView iv_back,iv_tx, iv_recharge,iv_exit;
    private List<Integer> list;
    private ShandianAdapter shandianAdapter;
    private ProgressBar progress;
    /**
     * Selected tab: 1 for the list from getReList, 2 for the list from getExList, and onItemClick
     * branches on it. It starts at 1 to match the list that initData shows.
     */
    private int type = 1;
    private TextView tv_jinbi,tv_zuanshi;
    private int mRoleType,mJinbi,mZuanshi;
    private int mXueliang;

    /**
     * Only copies the counts into fields; nothing is drawn until initData runs.
     */
    public ShandianDialog(Context context, int xueliang, int roleType, int jinbi, int zuanshi, CallBack callBack) {
        super(context);
        mRoleType = roleType;
        mJinbi = jinbi;
        mZuanshi = zuanshi;
        mXueliang = xueliang;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shandian;
    }

    @Override
    public void initViews() {
        recyclerview = (RecyclerView) $(R.id.recyclerview);
        iv_back = (ImageView) $(R.id.iv_back);
        iv_tx = (ImageView) $(R.id.iv_tx);
        progress = (ProgressBar) $(R.id.progress);
        tv_jinbi = (TextView) $(R.id.tv_jinbi);
        tv_zuanshi = (TextView) $(R.id.tv_zuanshi);
        iv_recharge = (ImageView) $(R.id.iv_recharge);
        iv_exit = (ImageView) $(R.id.iv_exit);
    }

    @Override
    public void initListener() {
        setOnClick(iv_back);
        setOnClick(iv_recharge);
        setOnClick(iv_exit);

    }

    @Override
    public void initData() {
        list = getReList();
        shandianAdapter = new ShandianAdapter(mContext, list,1);
        shandianAdapter.setOnItemClickListener(this);
        // With four columns, the 12 entries of the first list fill three rows, and the 10 entries
        // of the second fill two full rows and half of a third.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext,4));
        recyclerview.setAdapter(shandianAdapter);
        // Role types other than 2, 3 and 4 leave the portrait with its layout default.
        switch (mRoleType){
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
        tv_jinbi.setText(mJinbi+"");
        tv_zuanshi.setText(mZuanshi+"");
        // The bar shows 500 minus the passed value, so 120 gives a progress of 380; a value above
        // 500 gives a negative number, which ProgressBar clamps to its minimum.
        progress.setProgress(500-mXueliang);

    }

    /**
     * Rebuilds the 12-entry drawable list and also stores it in the list field, so the field
     * always holds whichever list was built last.
     */
    private List<Integer> getReList() {
        list = new ArrayList<>();
        list.add(R.drawable.sp_1);
        list.add(R.drawable.sp_2);
        list.add(R.drawable.sp_3);
        list.add(R.drawable.sp_4);
        list.add(R.drawable.sp_5);
        list.add(R.drawable.sp_6);
        list.add(R.drawable.sp_7);
        list.add(R.drawable.sp_8);
        list.add(R.drawable.sp_9);
        list.add(R.drawable.sp_10);
        list.add(R.drawable.sp_11);
        list.add(R.drawable.sp_12);
        return list;
    }

    /**
     * Builds the 10-entry drawable list for the second tab in the same way; its positions 0 to 9
     * line up with the ten branches in onItemClick.
     */
    private List<Integer> getExList() {
        list = new ArrayList<>();
        list.add(R.drawable.zs_1);
        list.add(R.drawable.zs_2);
        list.add(R.drawable.zs_3);
        list.add(R.drawable.zs_4);
        list.add(R.drawable.zs_7);
        list.add(R.drawable.zs_9);
        list.add(R.drawable.zs_10);
        list.add(R.drawable.zs_11);
        list.add(R.drawable.zs_13);
        list.add(R.drawable.zs_16);
        return list;
    }

    @Override
    public void processClick(View view) {
        // Each branch checks the id on its own; since a view has one id, at most one branch runs.
        int id = view.getId();
        if (id == R.id.iv_back){
            cancel();
        }
        if (id == R.id.iv_recharge){
            type = 1;
            iv_recharge.setBackgroundResource(R.drawable.sp_recharge1);
            iv_exit.setBackgroundResource(R.drawable.sp_exit2);
            list = getReList();
           // Setting the data on the existing adapter swaps the grid contents without creating a
           // new adapter.
           shandianAdapter.setData(list);
        }
        if (id == R.id.iv_exit){
            type = 2;
            iv_recharge.setBackgroundResource(R.drawable.sp_recharge2);
            iv_exit.setBackgroundResource(R.drawable.sp_exit1);
            list = getExList();
            shandianAdapter.setData(list);
        }
    }

    @Override
    public void onItemClick(int i) {
        if (type == 1){
            Toast.makeText(mContext, "fail", Toast.LENGTH_SHORT).show();
        }else {
            // With no payManager set, a tap on the second tab does nothing.
            if (MainActivity.payManager!=null){
                // Positions 0 to 9 map to a product id and a quantity string; any other position
                // leaves both empty and still calls order with them.
                String id="";
                String num="";

                if (i==0){
                    id="wdsw_0.99";
                    num="60";
                }else if (i==1){
                    id="wdsw_1.99";
                    num="120";
                }else if (i==2){
                    id="wdsw_2.99";
                    num="180";
                }else if (i==3){
                    id="wdsw_3.99";
                    num="250";
                }else if (i==4){
                    id="wdsw_9.99";
                    num="680";
                }else if (i==5){
                    id="wdsw_14.99";
                    num="980";
                }else if (i==6){
                    id="wdsw_19.99";
                    num="1280";
                }else if (i==7){
                    id="wdsw_29.99";
                    num="1980";
                }else if (i==8){
                    id="wdsw_49.99";
                    num="3280";
                }else if (i==9){
                    id="wdsw_99.99";
                    num="6480";
                }
                MainActivity.payManager.order(mContext, id, num, new CallBack() {
                    @Override
                    public void callback(int code, String amount) {
                        // The code argument is ignored, and amount must parse as an int or
                        // parseInt throws NumberFormatException. For example, 100 diamonds plus an
                        // amount of "60" gives 160.
                        mZuanshi =Integer.parseInt(amount)+mZuanshi;
                        tv_zuanshi.setText(mZuanshi+"");
                    }
                });

            }

        }

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        super.onProvideKeyboardShortcuts(data, menu, deviceId);
    }
}
