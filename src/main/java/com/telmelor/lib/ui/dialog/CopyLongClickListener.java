/*
 * Copies RoleCodeDialog's codeText to the system clipboard when the code view is long-pressed,
 * then shows a confirmation toast.
 */
package com.telmelor.lib.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyLongClickListener implements View.OnLongClickListener {

    final RoleCodeDialog dialog;

    CopyLongClickListener(RoleCodeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        // The ClipboardManager is fetched on the first long press and cached on the dialog for
        // later presses.
        if (dialog.clipboard == null) {
            dialog.clipboard = (ClipboardManager)dialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("simple text",dialog.codeText);
        dialog.clipboard.setPrimaryClip(clip);
        Toast.makeText(dialog.context,"success",Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so the view's default long-click
        // handling can still run.
        return false;
    }
}
