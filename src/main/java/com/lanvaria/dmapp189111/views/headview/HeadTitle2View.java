/*
 * Title bar with a left image, a centered title and a right image, inflated from view_headtitle2.
 * It reads two image resource ids and a title from the MyView styleable during construction and
 * puts them on the views after findViews. Callers can then attach click listeners to either image
 * or replace the title.
 */
package com.lanvaria.dmapp189111.views.headview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.views.BaseCustomView;

public class HeadTitle2View extends BaseCustomView {

    private ImageView leftImage;
    /**
     * Drawable resource id; 0 means unset and keeps the layout's image.
     */
    private int leftImageRes;

    private TextView titleView;
    private String titleStr;

    private ImageView rightImage;
    private int rightImageRes;

    public HeadTitle2View(Context context) {
        super(context);
    }

    public HeadTitle2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadTitle2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // Index 0 is the left image and 4 the title, as in HeadTitleView; index 1 is the right
        // image.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyView);

        rightImageRes = ta.getResourceId(1, 0);

        leftImageRes = ta.getResourceId(0, 0);

        titleStr = ta.getString(4);
    }

    @Override
    protected void findViews() {
        leftImage = (ImageView) findViewById(R.id.img_back);
        rightImage = (ImageView) findViewById(R.id.img_right);

        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void applyAttributes() {
        super.applyAttributes();

        // An empty title counts as missing, so the layout's text stays.
        if (titleStr != null && !titleStr.equals("")) {
            titleView.setText(titleStr);
        }

        if (rightImageRes != 0) {
            rightImage.setImageResource(rightImageRes);
        }

        if (leftImageRes != 0) {
            leftImage.setImageResource(leftImageRes);
        }
    }

    public void setLeftImgOnClickListener(OnClickListener onClickListener) {
        this.leftImage.setOnClickListener(onClickListener);
    }

    public void setRightImgOnClickListener(OnClickListener onClickListener) {
        this.rightImage.setOnClickListener(onClickListener);
    }

    public void setCenterTitle(String title) {
        this.titleView.setText(title);
    }

    public void setCenterTitle(int title) {
        // The int is a string resource id, resolved by TextView.setText(int).
        this.titleView.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_headtitle2;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
