/*
 * Shows a title and an info text from the layout view_twotext_vertical. Styleable values are read
 * during construction and put on the TextViews in applyAttributes after findViews. The info margin
 * is read from index 4 and applied as a top margin. The setters update both the stored string and
 * the view.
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

public class TwoTextVerticalView extends BaseCustomView{
    private TextView titleView;
    private TextView infoView;

    private String titleStr;
    /**
     * Color resource id; 0 means unset and keeps the layout's color.
     */
    private int titleColor;
    private boolean titleBold;

    private String infoStr;
    private int infoColor;
    private boolean infoBold;
    /**
     * Top margin in pixels for the info text; 0 keeps the layout's own params.
     */
    private int infoMargin;


    public TwoTextVerticalView(Context context) {
        super(context);
    }

    public TwoTextVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoTextVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // Same TwoTextView indexes as TwoTextHorizontalView, except for the margin.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TwoTextView);

        titleStr = ta.getString(5);
        titleColor = ta.getResourceId(7, 0);
        titleBold = ta.getBoolean(6, false);

        infoStr = ta.getString(0);
        infoColor = ta.getResourceId(2, 0);
        infoBold = ta.getBoolean(1, false);
        // Index 4, unlike index 3 in the horizontal view.
        infoMargin = ta.getDimensionPixelSize(4, 0);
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
            // Turns the stored resource id into a color before use.
            titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        }
        if (titleBold) {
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
            // Replacing the params sets the width and height to WRAP_CONTENT; for example,
            // infoMargin 12 gives margins (0, 12, 0, 0), a gap above the info text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, infoMargin, 0 ,0);
            infoView.setLayoutParams(params);
        }
    }

    public void setmTitleStr(String titleStr) {
        this.titleStr = titleStr;
        this.titleView.setText(this.titleStr);
    }

    public void setmInfoStr(String infoStr) {
        this.infoStr = infoStr;
        this.infoView.setText(this.infoStr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_twotext_vertical;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
