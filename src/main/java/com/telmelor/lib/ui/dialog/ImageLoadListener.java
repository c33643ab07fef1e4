/*
 * Logs the outcome of RoleCodeDialog's Glide icon load and changes nothing about how the image is
 * delivered.
 */
package com.telmelor.lib.ui.dialog;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telmelor.lib.utils.Logger;

class ImageLoadListener implements RequestListener<Drawable> {

    final RoleCodeDialog dialog;
    ImageLoadListener(RoleCodeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Logger.d("============================onResourceReady-------------");
        // Returning false lets Glide go on and set the drawable on the target as usual.
        return false;
    }
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Logger.d("============================fail-------------");
        // Returning false lets Glide pass the failure on to the target's own failure handling.
        return false;
    }
}
