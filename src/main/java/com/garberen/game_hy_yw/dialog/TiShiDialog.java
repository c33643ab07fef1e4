/*
 * Shows a notice dialog from the dialog_tishi layout, whose only registered button, the close
 * image, dismisses it.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garberen.game_hy_yw.R;

public class TiShiDialog extends BaseDialog {

    private ImageView iv_close;

    public TiShiDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tishi;
    }

    @Override
    public void initViews() {
        iv_close = (ImageView) $(R.id.iv_close);
    }

    @Override
    public void initListener() {
        setOnClick(iv_close);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {
        cancel();
    }
}
