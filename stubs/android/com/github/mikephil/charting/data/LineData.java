/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<String> xVals) {
        super(xVals, null);
    }

    public LineData(List<String> xVals, ILineDataSet set) {
        super(xVals, listOf(set));
    }

    public LineData(List<String> xVals, List<ILineDataSet> sets) {
        super(xVals, sets);
    }
}
