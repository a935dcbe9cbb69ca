/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;

public class CandleStickChart extends BarLineChartBase<CandleData> {
    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawSets(Canvas canvas) {
        CandlePainter.draw(this, canvas, mData, mPaint);
    }
}
