/*
 * Shows the day's price line in a LineChart next to two order-book columns. updateGears turns the
 * quote's five ask and five bid levels into FiveGearsBean rows for the sell and buy columns.
 * updateTimeSharing plots per-minute prices on 241 fixed x slots. Both methods store the last
 * close: the gear columns receive it with their rows, and the chart uses it as the middle of its y
 * range.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lanvaria.dmapp189111.R;
import com.sylevel.chat.ChartHelper;
import com.sylevel.model.FiveGearsBean;
import com.sylevel.pojo.SLine;
import com.sylevel.pojo.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's time-sharing line beside the five best asks and bids.
 */
public class TimeSharingAndFiveGearsView extends LinearLayout {
    /** One slot a minute from 9:30 to 11:30 and 13:00 to 15:00. */
    private static final int MINUTES = 241;

    private final LineChart chart;
    private final FiveGearsView sellGears;
    private final FiveGearsView buyGears;
    private double lastClosePrice;

    public TimeSharingAndFiveGearsView(Context context) {
        this(context, null);
    }

    public TimeSharingAndFiveGearsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_sharing_five_gears, this);
        chart = (LineChart) findViewById(R.id.time_sharing_chart);
        sellGears = (FiveGearsView) findViewById(R.id.five_gears_sell);
        buyGears = (FiveGearsView) findViewById(R.id.five_gears_buy);
        ChartHelper.initTimeChart(chart, 119);
        buyGears.setGearColors(R.drawable.shape_stroke74829c, android.support.v4.content.ContextCompat.getColor(context, R.color.c_74829C));
    }

    /** Shows the quote's order book; sells from the fifth down to the first, then buys. */
    public void updateGears(StockInfo info) {
        lastClosePrice = info.getLastClosePrice();
        List<FiveGearsBean> sells = new ArrayList<>();
        List<FiveGearsBean> buys = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Inserting at the front reverses the sells. After the loop, sells holds serials 5, 4,
            // 3, 2, 1 while buys holds 1 to 5.
            sells.add(0, gear(String.valueOf(i + 1), info.getSellPrice(), info.getSellNum(), i));
            buys.add(gear(String.valueOf(i + 1), info.getBuyPrice(), info.getBuyNum(), i));
        }
        sellGears.setGears(sells, lastClosePrice);
        buyGears.setGears(buys, lastClosePrice);
    }

    /**
     * Missing or short arrays give that level a price and amount of 0 instead of failing. For
     * example, a quote with only three ask prices fills the fourth and fifth levels with 0.
     */
    private static FiveGearsBean gear(String serial, double[] prices, int[] amounts, int i) {
        FiveGearsBean bean = new FiveGearsBean();
        bean.setSerialNumber(serial);
        bean.setPrice(prices != null && prices.length > i ? prices[i] : 0);
        bean.setAmount(amounts != null && amounts.length > i ? amounts[i] : 0);
        return bean;
    }

    /** Draws the points of the day, one per minute slot, scaled around the last close. */
    public void updateTimeSharing(List<SLine> points, double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
        List<String> xVals = new ArrayList<>();
        // All 241 labels are empty, so the x axis always spans the whole session. A morning with
        // 60 points fills only about the left quarter of the chart.
        for (int i = 0; i < MINUTES; i++) {
            xVals.add("");
        }
        List<Entry> entries = new ArrayList<>();
        double spread = 0;
        // Points past the 241st are dropped, and a null list draws an empty line.
        for (int i = 0; points != null && i < points.size() && i < MINUTES; i++) {
            double price = points.get(i).getPrice();
            entries.add(new Entry((float) price, i));
            // The spread ends as the largest distance of any price from the close, so the y range
            // can hold every point symmetrically.
            spread = Math.max(spread, Math.abs(price - lastClosePrice));
        }
        LineDataSet set = new LineDataSet(entries, "");
        ChartHelper.initTimeChartDataSet(getContext(), set);
        // A close of 0 or less leaves the axis bounds as they were.
        if (lastClosePrice > 0) {
            // A flat day still gets a band of at least 1% of the close on each side. For example,
            // a close of 10.00 with prices from 9.98 to 10.03 gives a spread of max(0.03, 0.1) =
            // 0.1, so the axis runs from 9.90 to 10.10.
            spread = Math.max(spread, lastClosePrice * 0.01);
            chart.getAxisLeft().setAxisMinValue((float) (lastClosePrice - spread));
            chart.getAxisLeft().setAxisMaxValue((float) (lastClosePrice + spread));
        }
        chart.setData(new LineData(xVals, set));
        chart.invalidate();
    }
}
