package com.sylevel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes a drag only when it is more vertical than horizontal, so sideways
 * swipes reach the pager around it.
 */
public class VerticalScrollView extends ScrollView {
    private float downX;
    private float downY;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down point is stored on each ACTION_DOWN; every later move is measured from it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
            // A mostly horizontal move is left to children and the outer pager, e.g. dx 30, dy 10;
            // an equal dx and dy still scrolls vertically.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
