/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/** Draws each candle: a wick from low to high and a body from open to close. */
final class CandlePainter {
    private CandlePainter() {
    }

    static void draw(BarLineChartBase<?> chart, Canvas canvas, CandleData data, Paint paint) {
        if (data == null) {
            return;
        }
        float slot = chart.getViewPortHandler().contentWidth() / chart.xRange();
        for (ICandleDataSet set : data.getDataSets()) {
            YAxis axis = chart.getAxis(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float x = chart.xPixel(e.getXIndex());
                paint.setColor(e.getClose() >= e.getOpen() ? set.getIncreasingColor() : set.getDecreasingColor());
                // Every body is filled, where the library strokes rising bodies by default.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(x, chart.yPixel(e.getHigh(), axis), x, chart.yPixel(e.getLow(), axis), paint);
                float top = chart.yPixel(Math.max(e.getOpen(), e.getClose()), axis);
                float bottom = chart.yPixel(Math.min(e.getOpen(), e.getClose()), axis);
                canvas.drawRect(x - slot * 0.35f, top, x + slot * 0.35f, Math.max(bottom, top + 1), paint);
            }
        }
    }
}
