/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int mXIndex;
    private final int mDataSetIndex;
    private final int mStackIndex;
    private final Range mRange;

    public Highlight(int xIndex, int dataSetIndex) {
        this(xIndex, dataSetIndex, -1, null);
    }

    public Highlight(int xIndex, int dataSetIndex, int stackIndex, Range range) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
        mRange = range;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }

    public Range getRange() {
        return mRange;
    }
}
