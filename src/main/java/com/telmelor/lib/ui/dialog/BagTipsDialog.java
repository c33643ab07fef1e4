/*
 * Dialog that builds its view in onCreate from the tips text and sizes itself 300 dp wide with
 * wrap-content height. The OK button and the close icon share one click handler: OK first opens
 * the stored link through UrlOpener, then either button cancels the dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.game_hy_yw.utils.DeviceUtil;
import com.telmelor.lib.utils.ResUtil;
import com.telmelor.lib.utils.UrlOpener;

/**
 * Shown when the wallet app an order names is not installed: the server's tips, and OK opens the
 * link where the wallet can be had.
 */
public class BagTipsDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final String tips;
    private final String url;

    public BagTipsDialog(Context context, String tips, String url) {
        // The theme and every view id are looked up by resource name at runtime through ResUtil.
        super(context, ResUtil.style(context, "HkDialogStyle.Progress"));
        this.context = context;
        this.tips = tips;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The close icon fails this check and only cancels the dialog.
        if (v.getId() == ResUtil.view(context, "btn_ok")) {
            UrlOpener.open(context, url);
        }
        // Runs for both buttons, after the link has been opened for OK, so a click always closes
        // the dialog.
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the size comes from the layout params passed to
        // setContentView.
        View content = LayoutInflater.from(context).inflate(ResUtil.layout(context, "sdk_bag_tips_dialog"), null);
        ((TextView) content.findViewById(ResUtil.view(context, "tv_des"))).setText(tips);
        content.findViewById(ResUtil.view(context, "btn_ok")).setOnClickListener(this);
        content.findViewById(ResUtil.view(context, "iv_close")).setOnClickListener(this);
        // The width is 300 dp, converted to pixels by DeviceUtil; the height follows the content.
        setContentView(content, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
