/*
 * Toggles an activity between a landscape fullscreen layout and a portrait layout on a double tap
 * or on a click of the landscape cancel view. orientation() reads orientationState, sets the
 * requested orientation, swaps the visibility of three views under the root view, sets or clears
 * the fullscreen flag, then flips the state. cancle() must be called once to wire the cancel view
 * before clicking it does anything.
 */
package com.sylevel.binding.listener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanvaria.dmapp189111.R;

public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private Activity mActivity;
    private View mRootView;

    /**
     * 0 means the next toggle goes to landscape; any other value takes the portrait branch, after
     * which orientation() stores (state + 1) % 2.
     */
    private int orientationState = 0;

    public DoubleTapListener(Activity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    /**
     * Returns orientationState, which is 0 or 1 unless setA stored something else.
     */
    public int getA() {
        return this.orientationState;
    }

    /**
     * Overwrites the state orientation() branches on; for example 5 takes the portrait branch and
     * then becomes (5 + 1) % 2 = 0.
     */
    public void  setA(int state) {
        this.orientationState = state;
    }

    /**
     * 双击屏幕切换屏幕方向
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning true marks the double tap as consumed, so each double tap toggles once.
        orientation();
        return true;
    }

    /**
     * 切换屏幕方法
     */
    public void orientation() {

        // The three views are looked up on every toggle; if an id is absent under mRootView,
        // findViewById returns null and setVisibility throws NullPointerException.
        if(orientationState == 0) { // 横屏

            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 隐藏竖屏股票列表
            mRootView.findViewById(R.id.trade_buy_layout1).setVisibility(View.GONE);
            // 隐藏竖屏底部
            mRootView.findViewById(R.id.index3_content_list).setVisibility(View.GONE);

            // 显示横屏
            mRootView.findViewById(R.id.landscape_trade_buy_layout1).setVisibility(View.VISIBLE);

            // 全屏显示
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {    // 竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 显示竖屏股票列表
            mRootView.findViewById(R.id.trade_buy_layout1).setVisibility(View.VISIBLE);
            // 显示竖屏底部
            mRootView.findViewById(R.id.index3_content_list).setVisibility(View.VISIBLE);

            // 隐藏横屏
            mRootView.findViewById(R.id.landscape_trade_buy_layout1).setVisibility(View.GONE);

            // 取消全屏显示
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Flips 0 to 1 and 1 to 0 after the layout switch, so the next call takes the other
        // branch.
        orientationState = (orientationState + 1) % 2;
    }

    /**
     * 取消监听为竖屏按钮绑定单击事件
     */
    public void cancle() {
        // Calling this again replaces the previous click listener; the click runs the same toggle
        // as a double tap, so it only returns to portrait when orientationState is 1.
        View landscapeCancel = mRootView.findViewById(R.id.landscape_cancel);
        landscapeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation();
            }
        });
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning true marks confirmed single taps as handled even though nothing is done with
        // them.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }
}
