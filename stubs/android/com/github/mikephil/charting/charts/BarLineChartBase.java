/*
 * Stand-in for MPAndroidChart 2.2.x (served only from JitPack, which is out of reach): it keeps the
 * chart data and settings the app uses and draws plain lines and candles. Written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.ChartHighlighter;

/** Lines and candles share this: two y axes, an x range from the x values, limit lines and a grid. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected ChartHighlighter<?> mHighlighter;
    protected float mMinOffset = 15f;
    protected boolean mPinchZoom;
    protected boolean mScaleEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mDrawGridBackground = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setHighlighter(ChartHighlighter<?> highlighter) {
        mHighlighter = highlighter;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void resetTracking() {
    }

    /** Number of x slots: the larger of the x values and the x axis maximum. */
    protected float xRange() {
        float count = mData == null ? 0 : mData.getXValCount();
        if (mXAxis.isAxisMaxCustom()) {
            count = Math.max(count, mXAxis.getAxisMaxValue() + 1);
        }
        return Math.max(count, 1);
    }

    protected float yMin(YAxis axis) {
        return axis.isAxisMinCustom() ? axis.getAxisMinValue() : mData.getYMin();
    }

    protected float yMax(YAxis axis) {
        return axis.isAxisMaxCustom() ? axis.getAxisMaxValue() : mData.getYMax();
    }

    protected float xPixel(float xIndex) {
        float slot = mViewPortHandler.contentWidth() / xRange();
        return mViewPortHandler.contentLeft() + slot * (xIndex + 0.5f);
    }

    protected float yPixel(float value, YAxis axis) {
        float min = yMin(axis);
        float max = yMax(axis);
        float span = max - min == 0 ? 1f : max - min;
        return mViewPortHandler.contentBottom() - (value - min) / span * mViewPortHandler.contentHeight();
    }

    /** Nearest x index to a pixel, or -1 outside the content. */
    public int getXIndexAt(float x) {
        float slot = mViewPortHandler.contentWidth() / xRange();
        if (slot <= 0 || x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()) {
            return -1;
        }
        return (int) ((x - mViewPortHandler.contentLeft()) / slot);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        // Draws from one axis only, the left if enabled and else the right, with evenly spaced
        // grid lines, no axis labels and no vertical x grid, unlike the library, which renders
        // both y axes, the x axis, their labels and the limit lines of each axis.
        YAxis axis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            int lines = Math.max(axis.getLabelCount(), 2);
            for (int i = 0; i < lines; i++) {
                float y = mViewPortHandler.contentTop() + mViewPortHandler.contentHeight() * i / (lines - 1);
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
            }
        }
        for (LimitLine line : axis.getLimitLines()) {
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            float y = yPixel(line.getLimit(), axis);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
        drawSets(canvas);
    }

    protected abstract void drawSets(Canvas canvas);
}
