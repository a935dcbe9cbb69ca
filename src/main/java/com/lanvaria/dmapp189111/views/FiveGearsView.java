/*
 * A titled list of order-book rows shown in a RecyclerView through FiveGearsAdapter. The title
 * text and colour come from XML attributes and are applied to the title view; setGears hands a new
 * row list with the opening price to the adapter, and setGearColors passes background and text
 * colour resources to it. applyAttributes depends on initData and findViews having already created
 * the adapter and looked up the views.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.FiveGearsAdapter;
import com.sylevel.model.FiveGearsBean;
import com.sylevel.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class FiveGearsView extends BaseCustomView {
    private String title;
    private @ColorRes
    int titleColorRes;

    private TextView titleView;
    private RecyclerView gearsList;
    private List<FiveGearsBean> gears;
    private FiveGearsAdapter adapter;

    public FiveGearsView(Context context) {
        super(context);
    }

    public FiveGearsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FiveGearsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // Reads the MyTextView styleable by index: index 0 is the title string and index 1 the
        // title colour resource, 0 when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        this.title = ta.getString(0);
        this.titleColorRes = ta.getResourceId(1, 0);


    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        gears = new ArrayList<>();
        // The adapter starts with an empty list; rows arrive through setGears.
        adapter=new FiveGearsAdapter(getContext(),gears);
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tv_gears_title);
        gearsList = (RecyclerView) findViewById(R.id.rv_five_gears);
    }

    @Override
    protected void applyAttributes() {
        // gearsList and adapter must already exist here, so findViews and initData have to run
        // first.
        gearsList.setLayoutManager(new LinearLayoutManager(getContext()));
        gearsList.setAdapter(adapter);
        if(CheckUtil.isNoteEmpty(title)){
            titleView.setText(title);
        }
        // 0 means no colour attribute was given, so the layout's colour stays.
        if(titleColorRes!=0){
            titleView.setTextColor(ContextCompat.getColor(context,titleColorRes));
        }

    }

    public void setGears(List<FiveGearsBean> gears,double openPrice) {
        // The adapter gets the list through updateData together with openPrice; the field only
        // keeps a reference.
        this.gears = gears;
        adapter.updateData(gears,openPrice);
    }

    public void setGearColors(@DrawableRes int backgroundId, @ColorRes int textColor) {
        adapter.setStyle(backgroundId,textColor);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_five_gears;
    }
}
