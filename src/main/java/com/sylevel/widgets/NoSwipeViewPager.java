/*
 * Wraps ViewPager with a flag that every touch event checks. While the flag is true the pager
 * behaves normally; while it is false the pager neither intercepts touches nor handles them.
 */
package com.sylevel.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class NoSwipeViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is off, && skips the super call, so the pager never takes a drag away from
        // its children and they keep receiving the events.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also drops touches that reach the pager directly, so a swipe over an
        // empty area does not move it.
        return pagingEnabled && super.onTouchEvent(event);
    }
}
