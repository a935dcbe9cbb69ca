/*
 * A single labelled value row: the title and an optional value colour come from XML attributes,
 * and setInfo and setInfoColor change the value text and colour at runtime.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

public class HandicapItemView extends BaseCustomView {
    private String title;
    private int valueColorRes;

    private TextView titleView;
    private TextView infoView;

    public HandicapItemView(Context context) {
        super(context);
    }

    public HandicapItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HandicapItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // Index 1 is read as the title and index 0 as the value colour resource; a missing colour
        // gives 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HandicapItemViewiew);
        this.title = ta.getString(1);
        this.valueColorRes = ta.getResourceId(0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tv_handicap_item_title);
        infoView = (TextView) findViewById(R.id.tv_handicap_item_info);
    }

    @Override
    protected void applyAttributes() {
        super.applyAttributes();
        // A missing or empty title keeps the layout's text.
        if(title!=null&&!title.equals("")){
            titleView.setText(title);
        }

        // Only the starting colour; a later setInfoColor replaces it.
        if(valueColorRes!=0){
            infoView.setTextColor(ContextCompat.getColor(context,valueColorRes));
        }
    }

    public void setInfo(String info) {
        // Shows the given text as it is, with no formatting.
        infoView.setText(info);
    }

    public void setInfo(int stringId) {
        // Takes a string resource id, as for the placeholder; an int that is not a string resource
        // makes setText throw, so numbers must be passed as strings.
        infoView.setText(stringId);
    }

    public void setInfoColor(int color) {
        // Takes a resolved colour int, not a resource id.
        infoView.setTextColor(color);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return  R.layout.item_handicap;
    }
}
