/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** Maps a touch point to the nearest x index of the chart's first data set. */
public class ChartHighlighter<T extends BarLineChartBase> {
    protected final T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        int xIndex = mChart.getXIndexAt(x);
        if (xIndex < 0 || mChart.getData() == null || mChart.getData().getDataSetCount() == 0) {
            return null;
        }
        // Always set 0; the library picks the closest set.
        return new Highlight(xIndex, 0);
    }
}
