/*
 * Shows the summon result popup; tapping either of its two images closes it.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garberen.game_hy_yw.R;

/**
 * 抽卡提示框
 */

public class ZhaohuanTipsDialog extends BaseDialog {


    private ImageView iv_close;
    private ImageView iv_collection;

    public ZhaohuanTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_zh_tishi;
    }

    @Override
    public void initViews() {
        iv_close = (ImageView) $(R.id.iv_close);
        iv_collection = (ImageView) $(R.id.iv_collection);
    }

    @Override
    public void initListener() {
        setOnClick(iv_close);
        setOnClick(iv_collection);
    }


    @Override
    public void processClick(View view) {
        // Both listened images land here. No image is checked, so every click just cancels.
        cancel();
    }

    @Override
    public void initData() {

    }
}
