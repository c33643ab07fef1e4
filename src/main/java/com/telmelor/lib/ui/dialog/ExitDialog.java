/*
 * Shows a confirmation dialog with a yes and a cancel button and reports the choice through the
 * given CallBack. The layout and button ids are looked up by name through ResUtil. onClick
 * compares the clicked view's id against the same lookups used when binding. After either button
 * the dialog is cancelled.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

public class ExitDialog extends Dialog implements View.OnClickListener {

    private CallBack callBack;

    private Context context;

    public ExitDialog(Context context, CallBack callBack) {
        this(context, ResUtil.style(context, "HkDialogStyle.Progress"));
        this.context = context;
        this.callBack = callBack;
    }

    public ExitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Yes reports success with an empty result; cancel reports failure with code -1 and an
        // empty message.
        if (v.getId() == ResUtil.view(context, "btn_yes")) {
            callBack.onSuccess("");
        } else if (v.getId() == ResUtil.view(context, "btn_cancel")) {
            callBack.onFailure(-1,"");
        }

        //dismiss dialog
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so it ends only through one of
        // the two buttons.
        this.setCancelable(false);

        // set content
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) ExitDialog.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(ResUtil.layout(context, "cqhy_exit_dialog"), null);

        //bind view actions
        contentView.findViewById(ResUtil.view(context, "btn_yes")).setOnClickListener(this);
        contentView.findViewById(ResUtil.view(context, "btn_cancel")).setOnClickListener(this);
        // Width is fixed at 290 dp converted to pixels for the device; height wraps the content.
        setContentView(contentView, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context, 290), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
