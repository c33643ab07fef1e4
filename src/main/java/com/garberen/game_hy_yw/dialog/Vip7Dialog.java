/*
 * Shows a seven-tile daily reward dialog with gold and diamond counts, and lets the reward button
 * be used once per calendar day. initData compares the stored last claim time with the current day
 * to decide whether the button is enabled. processClick applies the reward for the stored day
 * count, saves the new count and claim time through FileSpUtils, greys out the button and reports
 * to the callback.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.adpter.VipAdapter;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.utils.FileSpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vip7Dialog extends Base0Dialog implements VipAdapter.OnItemClickListener {

    private RecyclerView recyclerview;
    private ImageView iv_back, iv_get;
    private TextView tv_zuanshi,tv_jinbi;
    /**
     * Number of claims made so far; it is read from storage in initData and incremented on each
     * claim.
     */
    private int fuliDay;
    /**
     * Time captured when initData runs and later saved as the claim time, so a claim is dated by
     * when the dialog opened, not by the click.
     */
    private long claimTime;

    private CallBack mCallback;
    private int mJinbi,mZuanshi;



    public Vip7Dialog(Context context, int jinbi, int zuanshi, CallBack callBack) {
        super(context);
        mJinbi = jinbi;
        mZuanshi = zuanshi;
        mCallback = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initViews() {
        recyclerview = (RecyclerView) $(R.id.recyclerview);
        iv_back = (ImageView) $(R.id.iv_back);
        tv_zuanshi = (TextView) $(R.id.tv_zuanshi);
        tv_jinbi = (TextView) $(R.id.tv_jinbi);
        iv_get = (ImageView) $(R.id.iv_get);

    }

    @Override
    public void initListener() {
        setOnClick(iv_back);
        setOnClick(iv_get);
    }

    @Override
    public void initData() {
        tv_jinbi.setText(mJinbi+"");
        tv_zuanshi.setText(mZuanshi+"");
        List<Integer> integers = new ArrayList<>();
        integers.add(R.drawable.dl1);
        integers.add(R.drawable.dl2);
        integers.add(R.drawable.dl3);
        integers.add(R.drawable.dl4);
        integers.add(R.drawable.dl5);
        integers.add(R.drawable.dl6);
        integers.add(R.drawable.dl7);
        VipAdapter vipAdapter = new VipAdapter(mContext, integers,1);
        vipAdapter.setOnItemClickListener(this);
        // Three columns give two full rows of tiles and one tile on the third row.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerview.setAdapter(vipAdapter);

        long last = FileSpUtils.getFuli(mContext);
        fuliDay = FileSpUtils.getFuliDay(mContext);
        // Days are compared as yyyyMMdd strings in the device's default time zone, so a claim at
        // 23:59 and one at 00:01 count as different days.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String lastDay = simpleDateFormat.format(new Date(last));
        claimTime = System.currentTimeMillis();
        String curDay  = simpleDateFormat.format(new Date(claimTime));
        // Already claimed today: disable the button
        if (last==0){
            iv_get.setClickable(true);
        }else if (lastDay.equals(curDay)){
            iv_get.setClickable(false);
            iv_get.setImageResource(R.drawable.game_huise);
        }else {
            iv_get.setClickable(true);
        }

    }

    @Override
    public void processClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back){
            cancel();
        }
        if (id == R.id.iv_get){
            String msg="";

            // Only day counts 0 (50 gold) and 5 (100 diamonds) pay out. For example, fuliDay 0
            // gives 50 more gold and then becomes 1, while counts 1 to 4 and above 5 only advance
            // the count and leave msg empty.
            if (fuliDay<1){
                mJinbi = mJinbi+50;
                msg = mJinbi+"";
                tv_jinbi.setText(msg);
               FileSpUtils.setJinbi(mContext,mJinbi);
            }
            if (fuliDay==5){
                mZuanshi = mZuanshi+100;
                msg = mZuanshi+"";
                tv_zuanshi.setText(msg);
                FileSpUtils.setZuanshi(mContext,mZuanshi);
            }
            fuliDay++;
            // Saving the claim time is what makes the next initData on the same day disable the
            // button.
            FileSpUtils.setFuli(mContext,claimTime);
            FileSpUtils.setFuliday(mContext,fuliDay);
            Toast.makeText(mContext, "ok", Toast.LENGTH_SHORT).show();
            iv_get.setClickable(false);
            iv_get.setImageResource(R.drawable.game_huise);
            // The callback receives the new day count and the new total as text, or an empty
            // string on days with no reward.
            mCallback.callback(fuliDay,msg);

        }

    }

    @Override
    public void onItemClick(int i) {

    }


}
