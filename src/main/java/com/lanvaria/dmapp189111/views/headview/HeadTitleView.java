/*
 * Title bar with a left image, a centered title and right-side text, inflated from view_headtitle.
 * readAttributes keeps the MyView TypedArray in styledAttrs and takes the right text, its color,
 * the left image and the title from it. applyAttributes puts these on the views found in findViews
 * and skips any view the layout lacks. Setters change the text, color and click handling
 * afterwards.
 */
package com.lanvaria.dmapp189111.views.headview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.views.BaseCustomView;

public class HeadTitleView extends BaseCustomView {

    /**
     * Protected, so subclasses can read other indexes from it; it stays null with the one-argument
     * constructor, which skips readAttributes.
     */
    protected TypedArray styledAttrs;
    private TextView rightTxtView;
    private String rightTxtStr;
    protected ImageView leftImage;
    protected int leftImageRes;


    private TextView titleView;
    protected String titleStr;

    /**
     * Color resource id; 0 means unset.
     */
    private int rightTxtColor;

    public HeadTitleView(Context context) {
        super(context);
    }

    public HeadTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MyView);

        // Index 3 is the right text, 2 its color, 0 the left image and 4 the title; 0 and 4 match
        // HeadTitle2View.
        rightTxtStr = styledAttrs.getString(3);

        leftImageRes = styledAttrs.getResourceId(0, 0);

        titleStr = styledAttrs.getString(4);

        rightTxtColor = styledAttrs.getResourceId(2, 0);
    }

    @Override
    protected void findViews() {
        leftImage = (ImageView) findViewById(R.id.img_back);
        rightTxtView = (TextView) findViewById(R.id.tv_register);

        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void applyAttributes() {
        super.applyAttributes();

        if (titleStr != null && !titleStr.equals("")) {
            // Each null check lets the layout leave out that view without failing here.
            if (titleView != null) {
                titleView.setText(titleStr);
            }
        }

        if (rightTxtStr != null && !rightTxtStr.equals("")) {
            if (rightTxtView != null) {
                rightTxtView.setText(rightTxtStr);
            }
        }

        if (leftImageRes != 0) {
            if (leftImage != null) {
                leftImage.setImageResource(leftImageRes);
            }
        }

        // The color is applied only when a right text came from XML; with rightTxtStr null, the
        // layout's color stays even if a color id was given.
        if (rightTxtColor != 0 && rightTxtStr != null) {
            rightTxtView.setTextColor(ContextCompat.getColor(context, rightTxtColor));
        }
    }

    public void setLeftImgOnClickListener(OnClickListener onClickListener) {
        this.leftImage.setOnClickListener(onClickListener);
    }

    public void setRightTxtOnClickListener(OnClickListener onClickListener) {
        this.rightTxtView.setOnClickListener(onClickListener);
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxtView.setText(rightTxt);
    }

    public void setRightTxt(int rightTxt) {
        // The int is a string resource id.
        this.rightTxtView.setText(rightTxt);
    }

    public void setRightTxtColor(int rightTxtColor) {
        // Takes a color value, not a resource id like the XML attribute.
        this.rightTxtView.setTextColor(rightTxtColor);
    }

    public void setCenterTitle(String title) {
        this.titleView.setText(title);
    }

    public void setCenterTitle(int title) {
        this.titleView.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_headtitle;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
