/*
 * Static setup helpers that give MPAndroidChart line, candlestick and combined charts, and their
 * data sets, a fixed look and touch behavior. The chart methods first set offsets and touch flags,
 * then style the x-axis, both y-axes and the legend. The data-set methods style lines, area fills,
 * dots and candles using ColorUtil colors. No state is kept, and calls change only the objects
 * passed in. initSlineChatNone runs initSlineChat first and then overrides its grid colors. Most
 * methods return on a null argument, but initSlineChatNone, initKlineChat and
 * initCombinedKlineChat need a non-null chart.
 */
package com.sylevel.chat;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

/**
 * 图表以及相关操作的辅助构造函数
 * 封装一些图表动作方便复用
 */

public class ChatHelper {

    /**
     * 单纯的格式化一下TimeChart
     */
    public static void initSlineChat(LineChart chart, final int labelsToSkip) {
        // A null chart makes the call a no-op.
        if (chart == null) {
            return;
        }
        XAxis xAxis;          //X轴属性
        YAxis yAxisLeft;        // Y轴属性
        // Touch is off, so the chart shows no highlight and ignores gestures.
        chart.setTouchEnabled(false);
        // Keeps at least 1dp of padding, plus 2dp at the bottom for the x labels.
        chart.setMinOffset(1f);
        chart.setExtraBottomOffset(2f);

        xAxis = chart.getXAxis();
        yAxisLeft = chart.getAxisLeft();
        // Clears limit lines from earlier setups so repeated calls do not accumulate them.
        yAxisLeft.removeAllLimitLines(); // 移除限制线
        yAxisLeft.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // After each label, labelsToSkip entries are passed; for example, 29 puts labels at index
        // 0, 30, 60.
        xAxis.setLabelsToSkip(labelsToSkip);
        xAxis.setDrawAxisLine(false);
        // Keeps the edge labels inside the chart instead of centering them on the border.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(ColorUtil.DEEPGARY);
        xAxis.setXOffset(2f);

        xAxis.enableGridDashedLine(0, 10, 0);           // 单元格虚线
        // A transparent color hides the vertical grid lines while leaving them enabled.
        xAxis.setGridColor(ColorUtil.TRANSPARENT);      // 透明网格线

        chart.getLegend().setEnabled(false);            // 不显示图例说明的文字和颜色

        // 9 forced labels split the y range into 8 bands; for example, 100..108 places one per
        // unit. The labels stay hidden.
        yAxisLeft.setLabelCount(9, true);              // 标签数目
        yAxisLeft.setDrawLabels(false);
        // The horizontal grid lines are drawn but invisible.
        yAxisLeft.setGridColor(ColorUtil.TRANSPARENT);
        chart.setDescription("");                       // 设置空描述，""则不描述，(默认为不显示“Description Label”）


        // The left axis stays as the only y-axis.
        chart.getAxisRight().setEnabled(false);        // 不显示Y轴右边的值
        chart.setPinchZoom(false);                     // 设置X,Y轴是否可以同时放大缩小
    }


    /**
     * 空白分时图实现，是在单纯的格式化之后的 classical
     */
    public static void initSlineChatNone(LineChart chart, final int labelsToSkip) {
        // This call must come first; the two grid-color settings below then overwrite its values.
        // The chart must be non-null, since its axes are read right after.
        initSlineChat(chart, labelsToSkip);
        XAxis xAxis;          //X轴属性
        YAxis yAxisLeft;        // Y轴属性
        xAxis = chart.getXAxis();
        yAxisLeft = chart.getAxisLeft();
        xAxis.setGridColor(ColorUtil.TRANSPARENT);          // 透明网格线
        yAxisLeft.setGridColor(ColorUtil.TRANSPARENT);
    }


    /**
     * Sets up a display-only candlestick chart; it has no null check, so the chart must be
     * non-null.
     */
    public static void initKlineChat(CandleStickChart chart) {
        chart.setDescription("");
        chart.setTouchEnabled(false);
        // Value text appears only while fewer than 60 entries are visible.
        chart.setMaxVisibleValueCount(60);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setMinOffset(1f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineColor(ColorUtil.SEPRATEGRAY);
        // The grid color is transparent, and the x grid is also switched off two lines below.
        xAxis.setGridColor(ColorUtil.TRANSPARENT);          // 透明网格线
        xAxis.removeAllLimitLines();
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ColorUtil.DEEPGARY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        // A skip of 8 labels every 9th candle: index 0, 9, 18.
        xAxis.setLabelsToSkip(8);
        xAxis.setDrawLabels(true);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawLabels(false);
        // 5 forced labels give 4 bands, and the transparent color keeps those grid lines
        // invisible.
        yAxisLeft.setLabelCount(5, true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridColor(ColorUtil.TRANSPARENT);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setAxisLineColor(ColorUtil.SEPRATEGRAY);
        yAxisRight.setEnabled(false);

        chart.getLegend().setEnabled(false);
        chart.resetTracking();
    }


    /**
     * Needs a non-null chart; with touch off the combined chart is display-only.
     */
    public static void initCombinedKlineChat(CombinedChart chart) {
        chart.setDescription("");
        chart.setTouchEnabled(false);
        // Value text appears only while fewer than 50 entries are visible.
        chart.setMaxVisibleValueCount(50);

        chart.setPinchZoom(false);
        chart.setBackgroundColor(ColorUtil.WHITE);
        chart.setDrawGridBackground(false);
        chart.setMinOffset(1f);
        chart.setExtraBottomOffset(2f);
        // Candles are rendered first and lines over them; data of other kinds gets no renderer.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineWidth(0.75f);
        xAxis.setAxisLineColor(ColorUtil.SEPRATEGRAY);
        xAxis.removeAllLimitLines(); // 移除所有的限制线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawLabels(true);
        xAxis.setTextColor(ColorUtil.GRAY);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawLabels(false);
        // 8 forced labels give 7 bands; for example, a range of 70 puts grid lines every 10.
        yAxisLeft.setLabelCount(8, true);
        yAxisLeft.setGridColor(ColorUtil.SEPRATEGRAY);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawAxisLine(false);

        YAxis yAxisRight = chart.getAxisRight();// 隐藏右边坐标轴
        yAxisRight.setEnabled(false);
        chart.getLegend().setEnabled(false);// 不显示图例说明的文字和颜色
        chart.resetTracking();
    }

    /**
     * 期货分时图的格式(要支持十字标签，缩放x轴，拖动x轴等功能)，加实体支持
     */
    public static void initFuturesSlineChat(LineChart chart, final int labelsToSkip) {
        // A null chart is ignored.
        if (chart == null) {
            return;
        }
        XAxis xAxis;          //X轴属性
        YAxis yAxisLeft;        // Y轴属性
        // Touch and drag are enabled so highlighting and panning work, while gesture scaling stays
        // off.
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);

        chart.setHighlighter(new ChartHighlighter(chart) {
            @Override
            public Highlight getHighlight(float x, float y) {
                Highlight h = super.getHighlight(x, y);
                // With no entry near the touch, null is returned and nothing is highlighted.
                if (h == null) {
                    return null;
                }
                // Keeps the found x index and data set index, fixes stack index at 0, and puts the
                // raw touch x and y into the Range so the highlight carries the touch position.
                return new Highlight(h.getXIndex(), h.getDataSetIndex(), 0,
                        new Range(x, y));
            }
        });
        chart.setMinOffset(1f);
        chart.setExtraBottomOffset(2f);
        chart.setBackgroundColor(ColorUtil.WHITE);

        xAxis = chart.getXAxis();
        yAxisLeft = chart.getAxisLeft();

        // Each drawn label is followed by labelsToSkip unlabeled entries.
        xAxis.setLabelsToSkip(labelsToSkip);

        xAxis.setAxisLineWidth(0.75f);
        xAxis.setAxisLineColor(ColorUtil.SEPRATEGRAY);

        xAxis.setTextColor(ColorUtil.GRAY);
        xAxis.setGridColor(ColorUtil.SEPRATEGRAY);
        yAxisLeft.removeAllLimitLines(); // 移除限制线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);

        yAxisLeft.setDrawAxisLine(false);
        xAxis.setAvoidFirstLastClipping(true);
        chart.getLegend().setEnabled(false); // 不显示图例说明的文字和颜色

        yAxisLeft.setGridColor(ColorUtil.SEPRATEGRAY);
        // 8 forced labels give 7 bands on the hidden left scale.
        yAxisLeft.setLabelCount(8, true);     //标签数目
        yAxisLeft.setDrawLabels(false);


        chart.setDescription("");            //设置空描述，""则不描述。（默认为不显示“Description Label”）
        chart.getAxisRight().setEnabled(false);// 不显示Y轴右边的值
        chart.setPinchZoom(true);// 设置X,Y轴是否可以同时放大缩小
    }

    /**
     * 白银雷厅图方法
     */
    public static void initFuturesThunderChat(LineChart chart, final int point) {
        // A null chart is ignored.
        if (chart == null) {
            return;
        }
        XAxis xAxis;            // X轴
        YAxis yAxisRight;        // 右Y轴
        chart.setTouchEnabled(false);
        chart.setMinOffset(1f);
        chart.setExtraLeftOffset(2f);// 左偏移2dp
        chart.setExtraRightOffset(2f);// 右偏移2dp
        chart.setExtraBottomOffset(6f);// 底部偏移6dp
        chart.setExtraTopOffset(6f);
        chart.setBackgroundColor(ColorUtil.WHITE);
        xAxis = chart.getXAxis();
        // With the x-axis off, there are no x labels, axis line or vertical grid.
        xAxis.setEnabled(false);

        yAxisRight = chart.getAxisRight();
        // Labels are formatted by CommonUtil.formatDoubleLength with the captured point value; it
        // is final so the anonymous class can use it.
        yAxisRight.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return CommonUtil.formatDoubleLength(value, point);
            }
        });
        yAxisRight.setTextColor(ColorUtil.LIGHTGARY);
        // Labels sit outside the plot, to the right.
        yAxisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisRight.removeAllLimitLines(); // 移除限制线
        chart.getLegend().setEnabled(false); // 不显示图例说明的文字和颜色
        yAxisRight.setGridColor(ColorUtil.SEPRATEGRAY);
        // 7 forced labels make 6 bands; for example, 0..6 is labeled 0 through 6.
        yAxisRight.setLabelCount(7, true);     //标签数目
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawLabels(true);
        // Limit lines added later go under the plotted line.
        yAxisRight.setDrawLimitLinesBehindData(true);

        // The right axis is left as the only visible y-axis.
        chart.getAxisLeft().setEnabled(false);
        chart.setDescription("");            //设置空描述，""则不描述。（默认为不显示“Description Label”）
        chart.setPinchZoom(false);// 设置X,Y轴是否可以同时放大缩小
    }


    /**
     * 初始化图表数据集LineDataSet
     */
    public static void initLineDataSet(LineDataSet set) {
        // A null set is ignored.
        if (set == null) {
            return;
        }
        set.setDrawCubic(false);   // 不使用圆滑曲线
        set.setDrawFilled(true);  //设置包括的范围区域填充颜色
        set.setDrawCircles(false);
        set.setLineWidth(1.0f);//设置线宽
        set.setColor(ColorUtil.MAINCOLOR);//设置线条颜色
        // The fill alpha is 15 of 255, about 6% opacity.
        set.setFillAlpha(15);
        // Highlights draw no crosshair lines for this set.
        set.setDrawVerticalHighlightIndicator(false);
        set.setDrawHorizontalHighlightIndicator(false);

        // Fill drawables are rendered by the chart library only from API 18; below that a solid
        // MAINCOLOR fill at the alpha above is used.
        if (DmApp.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ContextCompat.getDrawable(DmApp.getInstance(), R.drawable.timechart_shape_gradient);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(ColorUtil.MAINCOLOR);
        }
    }


    public static void initCircleDataset(LineDataSet circleDataSet) {
        // A null set is ignored.
        if (circleDataSet == null) {
            return;
        }
        circleDataSet.setDrawCircles(true);           // 画圆圈
        circleDataSet.setCircleColor(ColorUtil.RED);
        circleDataSet.setCircleRadius(3f);            // 设置圆点大小
        // Without a hole, each point is a solid red dot of radius 3dp.
        circleDataSet.setDrawCircleHole(false);
    }


    /**
     * 期货的kline曲线
     */
    public static void initFuturesKlineDataSet(
            LineDataSet set,
            int fillColor
    ) {
        // A null set is ignored.
        if (set == null) {
            return;
        }
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setLineWidth(0.75f);
        set.setColor(fillColor);
        // The set scales against the left axis, the y-axis the kline setups keep enabled.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Only the horizontal highlight line is off; the vertical one still shows.
        set.setDrawHorizontalHighlightIndicator(false);
    }


    public static void initCandleDataSet(
            CandleDataSet set
    ) {
        // A null set is ignored.
        if (set == null) {
            return;
        }
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        // Wicks use the body color: red when rising, green when falling.
        set.setShadowColorSameAsCandle(true);
        set.setShadowWidth(0.75f);
        set.setDecreasingColor(ColorUtil.GREEN);
        set.setDecreasingPaintStyle(Paint.Style.FILL); // 下降着色方式
        set.setIncreasingColor(ColorUtil.RED);
        // FILL makes rising candles solid instead of outlined.
        set.setIncreasingPaintStyle(Paint.Style.FILL);
    }

    /**
     * 期货的kline图表格式
     */
    public static void initFuturesKlineChat(CandleStickChart chart) {
    }
}
