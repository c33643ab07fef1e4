/*
 * Shows a fixed-size rating prompt with ok, cancel and close controls. Only ok acts: it opens the
 * address in DetailInfo.RATING_STOREURL with an ACTION_VIEW intent. Every control then cancels the
 * dialog. Views are bound only after the layout is inflated in onCreate, because bindViews reads
 * contentView.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

public class RatingDialog extends Dialog implements View.OnClickListener {
    //create button
    private Button okButton;
    private Button cancelButton;

    //content view
    private View contentView;

    private Context context;

    /**
     * Public entry point; applies the dialog style looked up by name.
     */
    public RatingDialog(Context context) {
        this(context, ResUtil.style(context, "HkDialogStyle.Progress"));

        this.context = context;
    }

    RatingDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
    }

    private void bindViews() {
        // The inflated layout must contain btn_ok, btn_cancel and iv_close; a missing one gives
        // null and the following setOnClickListener call throws.
        okButton = (Button) contentView.findViewById(ResUtil.view(context, "btn_ok"));
        cancelButton = (Button) contentView.findViewById(ResUtil.view(context, "btn_cancel"));
        ImageView closeIcon = (ImageView) contentView.findViewById(ResUtil.view(context, "iv_close"));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.view(context, "btn_ok")) {
            // Any failure to start the activity, such as no app handling the address, is printed
            // and the dialog still closes.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(DetailInfo.RATING_STOREURL);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //dismiss dialog
        this.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside taps leave it open until a control is
        // tapped.
        this.setCancelable(false);
        Window window = getWindow();
        window.setAttributes(window.getAttributes());

        // set content
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) RatingDialog.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ResUtil.layout(context, "cqhy_go_google_dialog"), null);
        // Fixed at 290 by 270 dp, converted to pixels for the device.
        setContentView(contentView, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context, 290), DeviceUtil.getPixelsFromDp(context, 270)));

        //bind view actions
        bindViews();

    }
}
