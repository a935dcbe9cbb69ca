/*
 * Gesture callback that claims fling, scroll and single-tap-up events by returning true while
 * acting on none of them, and ignores long press and show press.
 */
package com.sylevel.binding.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener implements GestureDetector.OnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector.onTouchEvent reports this false as its result for the down event.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        //	长按触摸屏，超过一定时长，就会触发这个事件。
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
        return true;
    }
}
