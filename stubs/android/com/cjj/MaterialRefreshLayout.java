/*
 * Stand-in for cjj's MaterialRefreshLayout (not served): a frame around one list; pulling down at
 * its top asks for a refresh, pulling up at its end (or reaching the end, with auto load-more) asks
 * for more. Written from its callers.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private final int mTouchSlop;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    /** Asks for more as soon as the list shows its last row. */
    public void enableAutoRefreshLoadMore() {
        mAutoLoadMore = true;
        View child = getChildAt(0);
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (mAutoLoadMore && total > 0 && first + visible >= total && !canScroll(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void autoRefresh() {
        refresh();
    }

    /**
     * Only clears the flag; the library's layout also shows an animated header while refreshing
     * and a footer while loading more, and hides them on finish, none of which this stub draws.
     */
    public void finishRefresh() {
        mRefreshing = false;
    }

    public void finishRefreshLoadMore() {
        mLoadingMore = false;
    }

    private void refresh() {
        if (!mRefreshing && mListener != null) {
            mRefreshing = true;
            mListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mLoadMore && !mLoadingMore && !mRefreshing && mListener != null) {
            mLoadingMore = true;
            mListener.onRefreshLoadMore(this);
        }
    }

    private boolean canScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mDownY;
            return (dy > mTouchSlop && !canScroll(-1)) || (dy < -mTouchSlop && !canScroll(1) && mLoadMore);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            if (dy > mTouchSlop) {
                refresh();
            } else if (dy < -mTouchSlop) {
                loadMore();
            }
        }
        return true;
    }
}
