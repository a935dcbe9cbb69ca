/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;

/** Holds candle data; the draw order is kept but only candles are drawn. */
public class CombinedChart extends BarLineChartBase<ChartData<?>> {
    private DrawOrder[] mDrawOrder = {DrawOrder.CANDLE, DrawOrder.LINE};

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    @Override
    protected void drawSets(Canvas canvas) {
        // Draws candles only and ignores the draw order, which the library follows.
        if (mData instanceof CandleData) {
            CandlePainter.draw(this, canvas, (CandleData) mData, mPaint);
        }
    }
}
