/*
 * Stand-in for TwinklingRefreshLayout (its published build is obfuscated and not served): a frame
 * around one scrolling child with a header that shows while pulling down at the top; releasing
 * past the header height asks for a refresh. Written from its callers.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.b;

/**
 * Moves the content and header straight with the finger and snaps them back at once, without the
 * library's spring animations or overscroll.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private b mHeader;
    private g mListener;
    private float mDownY;
    private boolean mRefreshing;
    private final int mHeaderHeight;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header height is fixed at 60 dp, with no setter here, unlike the library.
        mHeaderHeight = com.lcodecore.tkrefreshlayout.c.a.a(context, 60);
    }

    public void setHeaderView(b header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        header.setVisibility(GONE);
    }

    /** This stand-in has no load-more, so the bottom view is not shown. */
    public void setBottomView(a_2 bottom) {
    }

    public void setOnRefreshListener(g listener) {
        mListener = listener;
    }

    /** Ends the refresh: the header goes back. */
    public void d() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return !mRefreshing && event.getY() - mDownY > 8 && content != null && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = Math.max(0f, (event.getY() - mDownY) / mHeaderHeight);
        View content = content();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mHeader != null) {
                    mHeader.setVisibility(VISIBLE);
                    mHeader.onPull(fraction);
                }
                if (content != null) {
                    content.setTranslationY(Math.min(fraction, 1.5f) * mHeaderHeight);
                }
                if (mListener != null) {
                    mListener.a(this, fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.b(this, fraction);
                }
                if (fraction >= 1f && mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    if (content != null) {
                        content.setTranslationY(mHeaderHeight);
                    }
                    mListener.a(this);
                } else {
                    d();
                }
                return true;
            default:
                return true;
        }
    }
}
