package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.game_hy_yw.utils.DeviceUtil;
import com.telmelor.lib.callback.DialogListener;
import com.telmelor.lib.utils.ResUtil;

/**
 * Asks a visitor to confirm a bind. Type 1 names the account about to be bound to this game
 * account; the plain form says the account is bound already and offers to switch to it. The
 * listener runs on OK; both buttons close the dialog.
 */
public class BindConfirmDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private int type;
    private String account;
    private DialogListener listener;

    public BindConfirmDialog(Context context) {
        super(context, ResUtil.style(context, "HkDialogStyle.Progress"));
        this.context = context;
        setCancelable(false);
    }

    public BindConfirmDialog(Context context, int type, String account) {
        this(context);
        this.type = type;
        this.account = account;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.view(context, "btn_ok") && listener != null) {
            listener.onclick(v);
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(context).inflate(ResUtil.layout(context, "sdk_bind_confirm_dialog"), null);
        TextView message = content.findViewById(ResUtil.view(context, "tv_des"));
        if (type == 1) {
            message.setText(context.getString(ResUtil.string(context, "sdk_bind_confirm_account"), account));
        } else {
            message.setText(ResUtil.string(context, "sdk_bind_confirm_switch"));
        }
        content.findViewById(ResUtil.view(context, "btn_ok")).setOnClickListener(this);
        content.findViewById(ResUtil.view(context, "btn_cancel")).setOnClickListener(this);
        setContentView(content, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
