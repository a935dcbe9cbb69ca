/*
 * Shows a title and an info text from the layout view_twotext_horizontal. Values from the
 * TwoTextView styleable are read into fields during construction, and applyAttributes copies them
 * onto the two TextViews once findViews has found them. Public setters change the title, info text
 * or info color afterwards.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

public class TwoTextHorizontalView extends BaseCustomView {
    private TextView titleView;
    private TextView infoView;

    /**
     * Null when the attribute is absent; the title text from the layout is then kept.
     */
    private String titleStr;
    /**
     * Color resource id, not a color value; 0 means unset and keeps the layout's color.
     */
    private int titleColor;
    private boolean titleBold;

    private String infoStr;
    private int infoColor;
    private boolean infoBold;
    /**
     * Left margin in pixels for the info text; 0 keeps the layout's own params.
     */
    private int infoMargin;


    public TwoTextHorizontalView(Context context) {
        super(context);
    }

    public TwoTextHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoTextHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // The numbers below are positions in the TwoTextView styleable array, shared with
        // TwoTextVerticalView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TwoTextView);

        titleStr = ta.getString(5);
        titleColor = ta.getResourceId(7, 0);
        titleBold = ta.getBoolean(6, false);

        infoStr = ta.getString(0);
        infoColor = ta.getResourceId(2, 0);
        infoBold = ta.getBoolean(1, false);
        // Index 3 here, while TwoTextVerticalView reads its margin from index 4.
        infoMargin = ta.getDimensionPixelSize(3, 0);
    }

    @Override
    protected void findViews() {
        this.titleView = (TextView) findViewById(R.id.tv_vertical_title);
        this.infoView = (TextView) findViewById(R.id.tv_vertical_info);
    }

    @Override
    protected void applyAttributes() {
        super.applyAttributes();

        // An empty string counts as missing, so the layout's text stays.
        if (titleStr != null && !titleStr.equals("")) {
            titleView.setText(titleStr);
        }
        if (titleColor != 0) {
            // The stored resource id is first turned into a color through ContextCompat;
            // setTextColor expects the color value itself.
            titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        }
        if (titleBold) {
            // Fake bold is drawn by the paint, so no bold typeface is needed.
            titleView.getPaint().setFakeBoldText(true);
        }

        if (infoStr != null && !infoStr.equals("")) {
            infoView.setText(infoStr);
        }
        if (infoColor != 0) {
            infoView.setTextColor(ContextCompat.getColor(context, infoColor));
        }
        if (infoBold) {
            infoView.getPaint().setFakeBoldText(true);
        }

        if (infoMargin != 0) {
            // New WRAP_CONTENT params replace the width, height and weight the layout gave the
            // info view; for example, infoMargin 16 gives margins (16, 0, 0, 0).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(infoMargin, 0, 0 ,0);
            infoView.setLayoutParams(params);
        }
    }

    public void setmTitleStr(String titleStr) {
        this.titleStr = titleStr;
        this.titleView.setText(this.titleStr);
    }

    public void setInfo(String info) {
        // Unlike setmTitleStr, this leaves infoStr untouched.
        this.infoView.setText(info);
    }

    public void setInfo(int info) {
        // The int goes to TextView.setText(int), so it is taken as a string resource id, not shown
        // as a number.
        this.infoView.setText(info);
    }

    public void setInfoColor(int info) {
        // Takes a color value, not a resource id like the infoColor attribute.
        this.infoView.setTextColor(info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_twotext_horizontal;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
