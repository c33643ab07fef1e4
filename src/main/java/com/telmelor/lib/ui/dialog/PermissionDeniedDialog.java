/*
 * Shows a non-cancelable dialog, 350 dp wide, after required permissions are denied. In the
 * default mode the user can ask again, which re-requests both permission groups through
 * PermissionManager and reports to a PermissionRequestListener. With showSettings, the ask-again
 * view is hidden, the settings view is shown and the description switches to another tips string.
 * The settings and OK views each call callback.onSuccess with an empty string when a callback is
 * set, then cancel the dialog. The settings view opens the app's settings screen first.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.ResUtil;
import com.telmelor.lib.utils.permission.PermissionGroups;
import com.telmelor.lib.utils.permission.PermissionManager;
import com.garberen.game_hy_yw.utils.DeviceUtil;

/**
 * Permission denied dialog shown when user denies required permissions.
 * In "showSettings" mode, directs user to app settings.
 */
public class PermissionDeniedDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private so PermissionRequestListener can use it for rationale checks and follow-up
     * dialogs; it must be an Activity for the ask-again and rationale paths, which cast it.
     */
    Context context;
    /**
     * Handed on to the settings-mode dialog that PermissionRequestListener may open, so the same
     * callback receives the final result.
     */
    CallBack callback;
    private boolean showSettings;

    PermissionDeniedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PermissionDeniedDialog(Context context, boolean showSettings, CallBack callback) {
        this(context, ResUtil.style(context, "HkDialogStyle.Progress"));
        this.context = context;
        setCancelable(false);
        this.showSettings = showSettings;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name through ResUtil on each click and compared in turn; a click
        // from any other view does nothing.
        int id = v.getId();
        if (id == ResUtil.view(context, "cqhy_ask_for_permission_again")) {
            // The dialog stays open during the request; PermissionRequestListener then either
            // closes it, replaces it with the settings variant, or leaves it as is.
            PermissionManager.with((Activity) context)
                    .request(PermissionGroups.GROUP_FIRST, PermissionGroups.GROUP_SECOND)
                    .listen(new PermissionRequestListener(this));
        } else if (id == ResUtil.view(context, "cqhy_settings")) {
            PermissionManager.openAppSettings(context, true);
            // Success is reported at once, without waiting for the user to come back from
            // settings.
            if (callback != null) {
                callback.onSuccess("");
            }
            cancel();
        } else if (id == ResUtil.view(context, "btn_ok")) {
            if (callback != null) {
                callback.onSuccess("");
            }
            cancel();
        }
    }

    @Override  // Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(ResUtil.layout(context, "cqhy_permissiontips_denied_dialog"), null);
        setContentView(content, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context, 350), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView askAgainView = (TextView) content.findViewById(ResUtil.view(context, "cqhy_ask_for_permission_again"));
        TextView settingsView = (TextView) content.findViewById(ResUtil.view(context, "cqhy_settings"));
        if (showSettings) {
            settingsView.setVisibility(View.VISIBLE);
            askAgainView.setVisibility(View.GONE);
            // This lookup goes through the dialog rather than content, which works because
            // setContentView has already run.
            TextView message = (TextView) findViewById(ResUtil.view(context, "tv_des"));
            message.setText(ResUtil.string(context, "cqhy_requestpermission_tips_3"));
        }
        // Both views get the listener even when one is GONE; a GONE view receives no clicks.
        settingsView.setOnClickListener(this);
        askAgainView.setOnClickListener(this);
        View okButton = content.findViewById(ResUtil.view(context, "btn_ok"));
        okButton.setOnClickListener(this);
    }
}
