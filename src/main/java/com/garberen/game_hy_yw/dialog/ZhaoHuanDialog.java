/*
 * Runs the summon screen. It shows the coin and diamond balances it was given and offers summons
 * that cost 200 or 1888 coins. A paid summon deducts the coins, saves the new balance through
 * FileSpUtils, refreshes the coin label and opens ZhaohuanTipsDialog. Too few coins shows a "fail"
 * toast and changes nothing. Diamonds are shown but never spent here. The back image closes the
 * dialog.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.utils.FileSpUtils;

/**
 * 抽卡
 */

public class ZhaoHuanDialog extends Base0Dialog {


    /**
     * Local copy of the caller's coin balance. Purchases change this copy and storage, not the
     * caller's field, which is why MainActivity reads the coins again on dismiss.
     */
    private int mJinbi;
    private int mZuanshi;

    private TextView tv_jinbi;
    private TextView tv_zuanshi;
    private ImageView _200;
    private ImageView iv_back;
    private ImageView _1888;

    public ZhaoHuanDialog(Context context, int jinbi, int zuanshi) {
        super(context);
        mJinbi = jinbi;
        mZuanshi = zuanshi;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_zhaohuan;
    }

    @Override
    public void initViews() {
        iv_back = (ImageView) $(R.id.iv_back);
        tv_zuanshi = (TextView) $(R.id.tv_zuanshi);
        tv_jinbi = (TextView) $(R.id.tv_jinbi);
        _200 = (ImageView) $(R.id._200);
        _1888 = (ImageView) $(R.id._1888);
    }

    @Override
    public void initListener() {
        setOnClick(iv_back);
        setOnClick(_200);
        setOnClick(_1888);

    }

    @Override
    public void initData() {
        tv_jinbi.setText(mJinbi + "");
        tv_zuanshi.setText(mZuanshi + "");
    }

    @Override
    public void processClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {

            cancel();
        }
        if (id == R.id._200) {
            // The check is strict less-than, so a balance of exactly 200 is enough. For example,
            // 1000 coins drop to 800 after this button, while the 1888 button would only show the
            // toast.
            if (mJinbi < 200) {
                Toast.makeText(mContext, "fail", Toast.LENGTH_SHORT).show();

            } else {
                mJinbi = mJinbi - 200;
                FileSpUtils.setJinbi(mContext, mJinbi);
                tv_jinbi.setText(mJinbi + "");
                new ZhaohuanTipsDialog(mContext).show();
            }
        }
        if (id == R.id._1888) {
            if (mJinbi < 1888) {
                Toast.makeText(mContext, "fail", Toast.LENGTH_SHORT).show();

            } else {
                mJinbi = mJinbi - 1888;
                FileSpUtils.setJinbi(mContext, mJinbi);
                tv_jinbi.setText(mJinbi + "");
                new ZhaohuanTipsDialog(mContext).show();

            }
        }
    }
}
