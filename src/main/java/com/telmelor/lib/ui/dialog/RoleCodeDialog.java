/*
 * Shows a fixed-size popup with a game icon, a game name, a description and a code, plus buttons
 * to jump to jumpUrl, open customer service, or close. The seven-argument constructor stores
 * the content. onCreate inflates the layout, then bindViews looks up views and attaches listeners,
 * then initContent fills them in. codeText, context and clipboard are package-visible because
 * CopyLongClickListener reads the code and caches the clipboard through them.
 * The copy button copies the code as a long press on it does.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmelor.lib.GameSdk;
import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.utils.UrlOpener;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

public class RoleCodeDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private ImageView closeIcon,gameIcon;
    private TextView gameNameView,descView,codeView;
    private Button copyButton,goButton,serverButton;
    String codeText;
    Context context;
    ClipboardManager clipboard;
    private String descText,jumpUrl,iconUrl,gameName;
    private int closeBtnId,iconId,copyBtnId,goBtnId,gameNameId,codeTextId,descId,serverBtnId;
    /**
     * Only the value 1 makes the close icon visible. Any other value leaves the icon's visibility
     * as the layout sets it.
     */
    private int showClose;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == goBtnId){
            UrlOpener.open(context,jumpUrl);
        }
        if(viewId == copyBtnId){
            new CopyLongClickListener(this).onLongClick(v);
        }
        if(viewId == closeBtnId){
            cancel();
        }
        if(viewId == serverBtnId){
            // Opens customer service with an empty RoleParams.
            GameSdk.getInstance().showCS(new RoleParams());
        }
    }

    /**
     * The dialog is non-cancelable from construction, and onCreate sets this again.
     */
    public RoleCodeDialog(Context context, int style){
        super(context,style);
        this.context = context;
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ResUtil.layout(context,"sdk_popu_dialog"),null);
        // The content view is fixed at 310 × 320 dp, converted to pixels for the device.
        setContentView(contentView,new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context,310),DeviceUtil.getPixelsFromDp(context,320)));
        bindViews();
        initContent();
    }

    /**
     * The theme is resolved by name through ResUtil, and the Activity is kept as context for
     * resource and view lookups.
     */
    public RoleCodeDialog(Activity context, String descText, String jumpUrl, String codeText, String iconUrl,String gameName,int showClose){
        this(context, ResUtil.style(context,"HkDialogStyle.Progress"));
        this.context = context;
        this.setCancelable(false);
        this.descText = descText;
        this.jumpUrl = jumpUrl;
        this.codeText = codeText;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
        this.showClose = showClose;
    }


    private void bindViews(){
        closeBtnId = ResUtil.view(context,"iv_close");
        iconId = ResUtil.view(context,"iv_icon");
        gameNameId = ResUtil.view(context,"tv_gamename");
        descId = ResUtil.view(context,"tv_des");
        codeTextId = ResUtil.view(context,"tv_code");
        copyBtnId = ResUtil.view(context,"btn_copy");
        goBtnId = ResUtil.view(context,"btn_go");
        serverBtnId = ResUtil.view(context,"btn_server");
        closeIcon = contentView.findViewById(closeBtnId);
        gameIcon = contentView.findViewById(iconId);
        gameNameView = contentView.findViewById(gameNameId);
        descView = contentView.findViewById(descId);
        codeView = contentView.findViewById(codeTextId);
        copyButton = contentView.findViewById(copyBtnId);
        goButton = contentView.findViewById(goBtnId);
        serverButton = contentView.findViewById(serverBtnId);
        goButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        serverButton.setOnClickListener(this);
        // A long press on the code text copies it through CopyLongClickListener.
        codeView.setOnLongClickListener(new CopyLongClickListener(this));

    }

    private void initContent(){
        // Glide loads the icon asynchronously into gameIcon; the attached listener only logs the
        // result.
        Glide.with(context).load(iconUrl).listener(new ImageLoadListener(this)).into(gameIcon);
        gameNameView.setText(gameName);
        descView.setText(descText);
        codeView.setText(codeText);
        if(showClose == 1)
            closeIcon.setVisibility(View.VISIBLE);
    }
}
