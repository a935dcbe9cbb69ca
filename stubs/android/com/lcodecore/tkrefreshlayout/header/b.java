/*
 * Stand-in for TwinklingRefreshLayout's arrow-and-text header (obfuscated name kept as the app
 * creates it): an arrow and a line of text above the content.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b extends LinearLayout {
    private final android.widget.ImageView mArrow;
    private final TextView mText;
    private String mPullText = "下拉刷新";
    private String mReleaseText = "释放刷新";

    public b(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mArrow = new android.widget.ImageView(context);
        mText = new TextView(context);
        mText.setText(mPullText);
        addView(mArrow);
        addView(mText);
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setReleaseRefreshStr(String text) {
        mReleaseText = text;
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    /** Shows whether releasing now refreshes. */
    public void onPull(float fraction) {
        mText.setText(fraction >= 1f ? mReleaseText : mPullText);
        mArrow.setRotation(fraction >= 1f ? 180f : 0f);
    }
}
