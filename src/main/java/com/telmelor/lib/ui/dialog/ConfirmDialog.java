/*
 * Shows a non-cancelable prompt inflated from the cqhy_permissiontips_dialog layout at 300 dp
 * wide, whose one OK button passes the click to an optional DialogListener and then cancels the
 * dialog. The public constructor resolves the HkDialogStyle.Progress theme through ResUtil and
 * delegates to the themed constructor.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telmelor.lib.callback.DialogListener;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

/**
 * Simple confirmation dialog with an OK button.
 * Used for permission-related prompts.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private DialogListener listener;
    private Button okButton;

    ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Cancelable is turned off here and again in onCreate, so back presses and outside touches do
     * not dismiss it and only the OK button closes it.
     */
    public ConfirmDialog(Context context, DialogListener listener) {
        this(context, ResUtil.style(context, "HkDialogStyle.Progress"));
        this.context = context;
        this.listener = listener;
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before cancel, so it sees the dialog still open; with a null listener
        // the click only closes the dialog.
        if (listener != null) {
            listener.onclick(v);
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(ResUtil.layout(context, "cqhy_permissiontips_dialog"), null);
        // The button is found by the name btn_ok through ResUtil, so the layout must contain it or
        // setOnClickListener throws a NullPointerException.
        okButton = (Button) content.findViewById(ResUtil.view(context, "btn_ok"));
        okButton.setOnClickListener(this);
        // The width is 300 dp in pixels; the height wraps the content.
        setContentView(content, new ViewGroup.LayoutParams(
                DeviceUtil.getPixelsFromDp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
