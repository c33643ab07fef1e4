/*
 * Result dialog built with a type. Type 0 sets the js_shibai background, and any other type stores
 * wuqi as 1 through FileSpUtils. Tapping iv_gu reports code 0 to the callback and closes the
 * dialog.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.utils.FileSpUtils;

public class JieSuanDialog extends BaseDialog {


    private int mType;

    private ImageView iv_bg;
    private ImageView iv_gu;

    private CallBack mCallback;

    public JieSuanDialog(@NonNull Context context, int type, CallBack callback) {
        super(context);
        this.mType = type;
        this.mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_jiesuan;
    }

    @Override
    public void initViews() {

        iv_bg = $(R.id.iv_bg);
        iv_gu = $(R.id.iv_gu);


    }

    @Override
    public void initListener() {
        setOnClick(iv_gu);
    }

    @Override
    public void initData() {
        // initData runs inside onCreate, so the value is stored as soon as the dialog is first
        // shown, before any tap.
        if (mType == 0) {
            iv_bg.setBackgroundResource(R.drawable.js_shibai);
        } else {
            FileSpUtils.setWuqi(mContext, 1);
        }

    }

    @Override
    public void processClick(View view) {
        // mCallback is called without a null check, so the constructor needs a non-null callback.
        mCallback.callback(0, "");
        cancel();
    }

}
