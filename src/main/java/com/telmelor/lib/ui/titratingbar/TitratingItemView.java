/*
 * Draws one rating item as two stacked ImageViews whose images are wrapped in horizontal
 * ClipDrawables. The start image is revealed from the leading edge and the end image from the
 * trailing edge. Image levels run from 0, which shows nothing, to 10000, which shows all, and they
 * split the item between the two images, so a fractional progress shows a partly filled item.
 * Levels only have a visible effect once the drawables are set, and each new item starts empty.
 */
package com.telmelor.lib.ui.titratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class TitratingItemView extends RelativeLayout {
    private int itemWidth;
    //item宽高
    private int itemHeight;
    //前景
    private ImageView startImage;
    //背景
    private ImageView endImage;


    public TitratingItemView(Context context, int index, int itemWidth, int itemHeight, int padding) {
        super(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        setTag(index);
        setPadding(padding, padding, padding, padding);

        initViews();
    }

    private void initViews() {
        // A size of 0 means wrap the image's own size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                itemWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth,
                itemHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemHeight);

        startImage = new ImageView(getContext());
        startImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(startImage, params);
        endImage = new ImageView(getContext());
        endImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(endImage, params);
        setEmpty();
    }

    public void setEndDrawable(Drawable endDrawable) {
        // Drawables without a constant state are ignored. Otherwise a fresh copy is wrapped, so
        // the levels set here do not touch the caller's drawable.
        if (endDrawable.getConstantState() == null) {
            return;
        }
        ClipDrawable endClip = new ClipDrawable(endDrawable.getConstantState()
                .newDrawable(), Gravity.END, ClipDrawable.HORIZONTAL);
        endImage.setImageDrawable(endClip);
    }

    public void setStartDrawable(Drawable startDrawable) {
        if (startDrawable.getConstantState() == null) {
            return;
        }
        ClipDrawable startClip = new ClipDrawable(startDrawable
                .getConstantState().newDrawable(), Gravity.START,
                ClipDrawable.HORIZONTAL);
        startImage.setImageDrawable(startClip);
    }

    public void setProgress(float progress) {
        // Only the fraction is used. For example, 2.5 gives level 5000, showing half start and
        // half end. A whole number gives 0, which is turned into 10000 so the item shows full.
        int level = (int) (progress % 1 * 10000);
        if (level == 0) {
            level = 10000;
        }
        startImage.setImageLevel(level);
        endImage.setImageLevel(10000 - level);
    }

    public void setFull() {
        startImage.setImageLevel(10000);
        endImage.setImageLevel(0);
    }

    public void setEmpty() {
        startImage.setImageLevel(0);
        endImage.setImageLevel(10000);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // The start image's params are changed and given to both images, keeping the two layers
        // the same size.
        ViewGroup.LayoutParams params = startImage.getLayoutParams();
        params.width = this.itemWidth;
        startImage.setLayoutParams(params);
        endImage.setLayoutParams(params);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        ViewGroup.LayoutParams params = startImage.getLayoutParams();
        params.height = this.itemHeight;
        startImage.setLayoutParams(params);
        endImage.setLayoutParams(params);
    }
}
