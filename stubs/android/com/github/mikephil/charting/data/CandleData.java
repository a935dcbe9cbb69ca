/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleData extends ChartData<ICandleDataSet> {
    public CandleData(List<String> xVals) {
        super(xVals, null);
    }

    public CandleData(List<String> xVals, ICandleDataSet set) {
        super(xVals, listOf(set));
    }

    public CandleData(List<String> xVals, List<ICandleDataSet> sets) {
        super(xVals, sets);
    }
}
