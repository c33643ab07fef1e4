/*
 * Horizontal row of five TitratingItemView stars, all filled when built; onTouchEvent turns the
 * touch's x position into a rating and fills that many stars from the left.
 */
package com.telmelor.lib.ui.titratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Row of five stars; a touch fills the stars up to the one touched.
 */
public class TitRatingBar extends LinearLayout {
    private static final int COUNT = 5;

    public TitRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 32dp converted to pixels, so at density 3.0 each star is 96 px square.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            TitratingItemView item = new TitratingItemView(context, i, size, size, 4);
            item.setStartDrawable(context.getDrawable(android.R.drawable.star_big_on));
            item.setEndDrawable(context.getDrawable(android.R.drawable.star_big_off));
            item.setFull();
            addView(item);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Float math, then truncated: with width 500, x 250 gives 250*5/500 = 2.5, so rating 3. x
        // at the right edge gives 6, which fills all five.
        int rating = (int) (event.getX() * COUNT / getWidth()) + 1;
        for (int i = 0; i < COUNT; i++) {
            TitratingItemView item = (TitratingItemView) getChildAt(i);
            if (i < rating) {
                item.setFull();
            } else {
                item.setEmpty();
            }
        }
        // Returning true consumes the down event, so the row keeps getting the move events that
        // follow it.
        return true;
    }
}
