/*
 * Shows a progress dialog filled with the cqhy_progress_dialog layout. The static helpers create,
 * configure and show an instance in one call and return it so the caller can cancel it later.
 * Instances are non-cancelable unless showProgressCancelable passes true.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmelor.lib.utils.ResUtil;

public class LoadingDialog extends Dialog {

    private Context context;
    private CharSequence message;
    /**
     * setMessage writes to this view only when it is non-null.
     */
    TextView messageView;

    public LoadingDialog(Context context) {
        this(context, ResUtil.style(context,"HkDialogStyle.Progress"));
        this.context = context;
        this.setCancelable(false);
    }

    /**
     * Always non-cancelable.
     */
    public static LoadingDialog showProgress(Context context, CharSequence message) {
        return showProgressCancelable(context, message, false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(ResUtil.layout(context,"cqhy_progress_dialog"), null);
        this.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.messageView = (TextView) contentView.findViewById(ResUtil.view(context, "tv_message"));
        this.setMessage(this.message);
    }

    public static LoadingDialog showProgressCancelable(Context context, CharSequence message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        // Overrides the non-cancelable default set in the constructor.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // An empty or null message is stored but never shown.
        if(!TextUtils.isEmpty(message) && this.messageView != null) {
            this.messageView.setText(this.message);
        }

    }
}
