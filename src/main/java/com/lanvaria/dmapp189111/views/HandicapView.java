/*
 * Shows a stock's quote summary in ten labelled rows: today's open, previous close, amplitude,
 * change, limit up, limit down, high, low, volume and turnover. setCurrentStockInfo fills them
 * from a StockInfo when its latest price is above zero, colouring open, change, high and low by
 * their difference from the previous close. Otherwise every row shows the buy_minus placeholder,
 * with coloured rows reset to the colour for zero change.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.StockInfo;
import com.sylevel.utils.CommonUtil;

public class HandicapView extends BaseCustomView {

    /**
     * Rows looked up from view_handicap in findViews; they are null until then.
     */
    private HandicapItemView openPriceView;
    private HandicapItemView closePriceView;
    private HandicapItemView amplitudeView;
    private HandicapItemView riseFallView;
    private HandicapItemView limitUpView;
    private HandicapItemView limitDownView;
    private HandicapItemView highestView;
    private HandicapItemView lowestView;
    private HandicapItemView volumeView;
    private HandicapItemView turnoverView;

    public HandicapView(Context context) {
        super(context);
    }

    public HandicapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HandicapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        openPriceView = (HandicapItemView) findViewById(R.id.handicap_today_open_price);
        closePriceView = (HandicapItemView) findViewById(R.id.handicap_yesterday_close_price);
        amplitudeView = (HandicapItemView) findViewById(R.id.handicap_amplitude);
        riseFallView = (HandicapItemView) findViewById(R.id.handicap_rise_fall);
        limitUpView = (HandicapItemView) findViewById(R.id.handicap_limit_up);
        limitDownView = (HandicapItemView) findViewById(R.id.handicap_limit_down);
        highestView = (HandicapItemView) findViewById(R.id.handicap_highest);
        lowestView = (HandicapItemView) findViewById(R.id.handicap_minimum);
        volumeView = (HandicapItemView) findViewById(R.id.handicap_volume);
        turnoverView = (HandicapItemView) findViewById(R.id.handicap_turnover);
    }

    @Override
    protected void applyAttributes() {
        super.applyAttributes();


    }

    private int getStockColor(double changePrice) {
        // Colour depends on the sign and size of a difference from the previous close; placeholder
        // rows use the colour for 0.
        return CommonUtil.getStockTextColor2(changePrice);
    }

    /**
     * 字符转成数值，并加上相应的后缀
     * @param num string
     * @param suffix string
     * @return string
     */
    private String formatVolume(String num, String suffix) {
        // parseLong throws on a null, empty or decimal string such as "2.0", before any
        // formatting.
        long number = Long.parseLong(num);
        return CommonUtil.parseStockNum(number,suffix);
    }

    /**
     * 格式化价格
     * @param price
     * @return string
     */
    private String formatPrice(double price) {
        return CommonUtil.formatDoubleDef(price);
    }

    private void setEmptyInfo(HandicapItemView item) {
        // The buy_minus string resource stands in for a missing value.
        item.setInfo(R.string.buy_minus);
    }

    private void setEmptyInfoWithColor(HandicapItemView item) {
        setEmptyInfo(item);
        // Resets a colour left by an earlier quote to the one for zero change.
        item.setInfoColor(CommonUtil.getStockTextColor2(0));
    }

    private void setAllEmpty() {
        setEmptyInfoWithColor(openPriceView);
        setEmptyInfo(closePriceView);
        setEmptyInfo(amplitudeView);
        setEmptyInfoWithColor(riseFallView);
        // Limit rows are never coloured, so they only get the placeholder text, like close,
        // amplitude, volume and turnover.
        setEmptyInfo(limitUpView);
        setEmptyInfo(limitDownView);
        setEmptyInfoWithColor(highestView);
        setEmptyInfoWithColor(lowestView);
        setEmptyInfo(volumeView);
        setEmptyInfo(turnoverView);

    }

    /**
     * when stock change, set stock info
     * @param info stockInfo
     */
    public void setCurrentStockInfo(StockInfo info) {
        // info must be non-null; every price is read before deciding whether to show it.
        double yesturdayClose = info.getLastClosePrice();
        double currentPrice = info.getNewPrice();
        double todayOpen = info.getOpenPrice();
        double highestPrice = info.getHighPrice();
        double lowestPrice = info.getLowPrice();

        // A latest price of 0 or below counts as no quote and blanks all ten rows.
        if (currentPrice > 0) {
            openPriceView.setInfo(formatPrice(todayOpen));
            // Coloured by open minus previous close; e.g. open 9.8 after a close of 10.0 gives
            // -0.2.
            openPriceView.setInfoColor(getStockColor(todayOpen - yesturdayClose));

            closePriceView.setInfo(formatPrice(yesturdayClose));

            // Amplitude comes ready from StockInfo and only gains a percent sign.
            amplitudeView.setInfo(formatPrice(info.getAmplitude()).concat("%"));
            // Change is latest minus previous close, e.g. 9.5 - 10.0 = -0.5, and the same
            // difference picks its colour.
            riseFallView.setInfo(formatPrice(currentPrice - yesturdayClose));
            riseFallView.setInfoColor(getStockColor(currentPrice-yesturdayClose));

            // Limit prices go to setInfo as StockInfo returns them, with no formatting and no
            // colour, so whichever setInfo overload matches their type applies.
            limitUpView.setInfo(info.getLimitUpPrice());
            limitDownView.setInfo(info.getLimitDownPrice());

            highestView.setInfo(formatPrice(highestPrice));
            // High and low are both coloured against the previous close, not against the latest
            // price.
            highestView.setInfoColor(getStockColor(highestPrice-yesturdayClose));
            lowestView.setInfo(formatPrice(lowestPrice));
            lowestView.setInfoColor(getStockColor(lowestPrice-yesturdayClose));

            // Volume and turnover arrive as integer strings, are parsed to long and then get their
            // unit suffixes.
            volumeView.setInfo(formatVolume(info.getTodayDealNum(), "手"));
            turnoverView.setInfo(formatVolume(info.getTodayDealPrice(), "元"));
        } else {
            setAllEmpty();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_handicap;
    }

    @Override
    protected void initListeners() {

    }
}
