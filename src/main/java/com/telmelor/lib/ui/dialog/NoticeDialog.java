/*
 * Shows a non-cancelable notice dialog of 310 by 320 dp with the text from DetailInfo.MTN_NOTICE
 * and a countdown of DetailInfo.MTN_TIME seconds. The callback constructor registers the dialog
 * with DialogHelper. onCreate inflates the layout and then initCountdown starts a CountdownTimer.
 * Its CountdownTickListener writes timeText into countdownView every second, and when time runs
 * out it calls callback.onSuccess and cancels the dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.timer.CountdownTimer;
import com.telmelor.lib.utils.DialogHelper;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

/**
 * Notice dialog with a countdown timer; reports success and closes when it finishes.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Read by CountdownTickListener when the countdown finishes; only the callback constructor
     * sets it.
     */
    CallBack callback;
    /**
     * Rebuilt by CountdownTickListener on every tick; it is package-private so the listener can
     * write it.
     */
    String timeText;
    TextView countdownView;

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public NoticeDialog(Context context, CallBack callback) {
        this(context, ResUtil.style(context, "HkDialogStyle.Progress"));
        this.context = context;
        this.callback = callback;
        // Registration lets DialogHelper.dismissAll close this dialog along with the others it
        // tracks.
        DialogHelper.add(this);
    }

    @Override
    public void onClick(View v) {
        // The action button closes every dialog registered with DialogHelper without calling the
        // callback, including this one when it was built with the callback constructor.
        DialogHelper.dismissAll();
    }

    @Override  // Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        getWindow().setAttributes(getWindow().getAttributes());
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(ResUtil.layout(context, "xl_notices_dialog"), null);
        setContentView(content, new ViewGroup.LayoutParams(
                DeviceUtil.getPixelsFromDp(context, 310),
                DeviceUtil.getPixelsFromDp(context, 320)));
        // Must run after setContentView, since initCountdown looks its views up in the inflated
        // content.
        initCountdown();
    }

    private void initCountdown() {
        int timeViewId = ResUtil.view(context, "tv_time");
        int actionButtonId = ResUtil.view(context, "btn_fb");
        int descriptionViewId = ResUtil.view(context, "tv_des");
        TextView description = (TextView) findViewById(descriptionViewId);
        countdownView = (TextView) findViewById(timeViewId);
        View actionButton = findViewById(actionButtonId);
        actionButton.setOnClickListener(this);
        description.setText(DetailInfo.MTN_NOTICE);
        // MTN_TIME is in seconds and must parse as a long, or parseLong throws
        // NumberFormatException; "90" becomes 90,000 ms, which the tick listener shows as
        // 00:01:30.
        long time = Long.parseLong(DetailInfo.MTN_TIME) * 1000L;
        timeText = "";
        CountdownTimer timer = new CountdownTimer(time, 1000L);
        timer.setListener(new CountdownTickListener(this));
        timer.start();
    }
}
