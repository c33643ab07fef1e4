/*
 * Asks the player to confirm a change of equipment and reports only a confirmation. Three images
 * close the dialog, and only the OK image also calls the supplied CallBack with code 1 and empty
 * data.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;

/**
 * 换装
 *
 */

public class ZhuangbeiTiShiDialog extends BaseDialog {

    private ImageView iv_exit;
    private ImageView iv_close;
    private ImageView iv_ok;
    private CallBack mCallback;

    public ZhuangbeiTiShiDialog(Context context,CallBack callBack) {
        super(context);
        mCallback = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_zhuanbeitishi;
    }

    @Override
    public void initViews() {
        iv_close = (ImageView) $(R.id.iv_close);
        iv_exit = (ImageView) $(R.id.iv_exit);
        iv_ok = (ImageView) $(R.id.iv_ok);
    }

    @Override
    public void initListener() {
        setOnClick(iv_close);
        setOnClick(iv_exit);
        setOnClick(iv_ok);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {

        int id = view.getId();
        // The callback runs before cancel, so the caller hears of the confirmation while this
        // dialog is still showing. Close and exit only dismiss, without notifying.
        if (id == R.id.iv_ok) {
            mCallback.callback(1,"");
        }
        cancel();
    }
}
