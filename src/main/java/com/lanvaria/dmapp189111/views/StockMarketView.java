/*
 * Builds the quote block of a trade page from an inflated layout: the handicap figures, the
 * time-sharing line with its order book, and a candle chart drawn from CacheData. updateStockInfo
 * pushes a quote to the handicap and the order book, and stores it so that updateTimeSharing can
 * scale the line around its last close. If updateTimeSharing runs before any quote is stored, the
 * line is scaled around 0. Checking a tab swaps the line for the candle chart, records the K-line
 * type, redraws from that type's cache and then notifies the listener with the type. updateKLine
 * draws whatever the cache holds at the moment it is called.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.lanvaria.dmapp189111.R;
import com.sylevel.chat.ChartHelper;
import com.sylevel.chat.cache.CacheData;
import com.sylevel.pojo.SLine;
import com.sylevel.pojo.StockInfo;

import java.util.List;

/**
 * The quote of the stock on a trade page: its figures, then the time-sharing line with the order
 * book, or the day, week or month candles, as the tab bar picks.
 */
public class StockMarketView extends LinearLayout {
    private final HandicapView handicapView;
    private final TimeSharingAndFiveGearsView timeSharingView;
    private final CandleStickChart klineChart;
    private OnKLineLoadListener kLineLoadListener;
    private StockInfo stockInfo;
    /** 0 day, 1 week, 2 month. */
    private int kLineType;

    public StockMarketView(Context context) {
        this(context, null);
    }

    public StockMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_stock_market, this);
        handicapView = (HandicapView) findViewById(R.id.stock_market_handicap);
        timeSharingView = (TimeSharingAndFiveGearsView) findViewById(R.id.stock_market_time_sharing);
        klineChart = (CandleStickChart) findViewById(R.id.stock_market_kline);
        ChartHelper.initKLineChart(klineChart);
        ((RadioGroup) findViewById(R.id.stock_market_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the time tab counts as a K-line tab.
                boolean timeSharing = checkedId == R.id.stock_market_tab_time;
                timeSharingView.setVisibility(timeSharing ? View.VISIBLE : View.GONE);
                klineChart.setVisibility(timeSharing ? View.GONE : View.VISIBLE);
                if (!timeSharing) {
                    // Ids other than week and month fall to 0, the day candles, so the type always
                    // stays within the three cache slots. For example, checking the month tab sets
                    // 2, and CacheForIndex(2) is read.
                    kLineType = checkedId == R.id.stock_market_tab_week ? 1 : checkedId == R.id.stock_market_tab_month ? 2 : 0;
                    // The chart is redrawn before the listener is notified, so it shows the
                    // candles already cached for the new type at once, whatever the listener does
                    // afterwards.
                    updateKLine();
                    if (kLineLoadListener != null) {
                        kLineLoadListener.onKLineLoad(kLineType);
                    }
                }
            }
        });
    }

    public void setOnLoadKLineData(OnKLineLoadListener listener) {
        this.kLineLoadListener = listener;
    }

    public void updateStockInfo(StockInfo info) {
        this.stockInfo = info;
        handicapView.setCurrentStockInfo(info);
        timeSharingView.updateGears(info);
    }

    public void updateTimeSharing(List<SLine> points) {
        // With no stored quote, 0 is passed as the close, and the time-sharing view then leaves
        // its axis bounds unchanged.
        timeSharingView.updateTimeSharing(points, stockInfo == null ? 0 : stockInfo.getLastClosePrice());
    }

    /** Draws the cached candles of the chosen K-line type. */
    public void updateKLine() {
        CacheData cache = CacheData.CacheForIndex(kLineType);
        // A max of 0 means the cache has no price range yet (clearCache resets it to 0), so the
        // axis keeps its current bounds.
        if (cache.getKlineMaxPrice() > 0) {
            klineChart.getAxisLeft().setAxisMinValue(cache.getKlineMinPrice());
            klineChart.getAxisLeft().setAxisMaxValue(cache.getKlineMaxPrice());
        }
        // The cache is itself a CandleData, so the shared instance is handed to the chart as it
        // is.
        klineChart.setData(cache);
        klineChart.invalidate();
    }

    public interface OnKLineLoadListener {
        void onKLineLoad(int kLineType);
    }
}
