/*
 * Handles the permission request started by PermissionDeniedDialog's ask-again option. When the
 * request is granted, it reports success and closes the dialog. When a denial leaves no rationale
 * to show for any of the three checked permissions, it opens a settings-mode
 * PermissionDeniedDialog in place of the current one. It also records through PermissionPrefs that
 * the user was asked.
 */
package com.telmelor.lib.ui.dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.telmelor.lib.utils.permission.PermissionCallback;
import com.telmelor.lib.utils.prefs.PermissionPrefs;

import java.util.List;

class PermissionRequestListener implements PermissionCallback {

    final PermissionDeniedDialog dialog;

    PermissionRequestListener(PermissionDeniedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDenied(List<String> permissions, boolean selected) {
        // True only when no rationale is shown for any of the three permissions
        boolean rationaleHidden = !ActivityCompat.shouldShowRequestPermissionRationale(
                (Activity) dialog.context, Manifest.permission.READ_PHONE_STATE);
        // Android returns false here after a denial marked don't-ask-again, so all three being
        // false is taken as the cue to switch to settings mode.
        rationaleHidden &= !ActivityCompat.shouldShowRequestPermissionRationale(
                (Activity) dialog.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rationaleHidden &= !ActivityCompat.shouldShowRequestPermissionRationale(
                (Activity) dialog.context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // If any rationale can still be shown, the current dialog stays open so the user can ask
        // again.
        if (rationaleHidden) {
            // The new dialog is shown before this one is cancelled and keeps the same callback, so
            // the result still reaches the original caller.
            PermissionDeniedDialog nextDialog = new PermissionDeniedDialog(dialog.context, true, dialog.callback);
            nextDialog.show();
            PermissionPrefs.markAsked(dialog.context, true);
            dialog.cancel();
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean granted) {
        // When granted is false nothing is reported and the dialog stays open.
        if (granted) {
            if (dialog.callback != null) {
                dialog.callback.onSuccess("");
            }
            dialog.cancel();
        }
    }
}
