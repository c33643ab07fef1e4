package com.telmelor.lib.ui.weidgets.caneffect;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * Press effect: a wave spreads from the touch point over the view while it is pressed.
 */
public class CanWaterWaveLayout {
    public static class Builder {
        private final View view;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder of(View view) {
            return new Builder(view);
        }

        public void build() {
            view.setForeground(new RippleDrawable(ColorStateList.valueOf(0x40FFFFFF), null,
                    new ColorDrawable(Color.WHITE)));
        }
    }
}
