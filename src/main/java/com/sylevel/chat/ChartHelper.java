/*
 * Static setup routines that give MPAndroidChart line, candlestick and combined charts, and their
 * data sets, a fixed look and touch behavior. The chart methods set offsets and touch flags on the
 * chart, then style the x-axis, the left and right y-axes and the legend. The data-set methods
 * style lines, area fills, dots and candles, taking colors from ColorUtil and resources. No state
 * is kept, so calling a method again on the same object reapplies the same settings. Most methods
 * return early on a null argument, but initKLineChart and initCombinedKlineChat dereference the
 * chart at once and need a non-null one.
 */
package com.sylevel.chat;

import android.content.Context;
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

public class ChartHelper {
    /**
     * 单纯的格式化一下TimeChart
     */
    public static void initTimeChart(LineChart chart, final int labelsToSkip) {
        // A null chart makes the whole call a no-op.
        if (chart == null) return;
        XAxis xAxis;          //X轴属性
        YAxis yAxisLeft;        // Y轴属性
        // With touch off, the chart draws no highlight and ignores drag and zoom gestures, so it
        // is display-only.
        chart.setTouchEnabled(false);
        // Keeps at least 1dp around the plot, and the extra 2dp at the bottom leaves room under
        // the x labels.
        chart.setMinOffset(1f);
        chart.setExtraBottomOffset(2f);

        xAxis = chart.getXAxis();
        yAxisLeft = chart.getAxisLeft();
        // Clears limit lines added earlier, so re-initializing the same chart does not stack old
        // lines.
        yAxisLeft.removeAllLimitLines(); // 移除限制线
        yAxisLeft.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // After each drawn label, labelsToSkip entries are passed over; for example, 59 puts
        // labels at x index 0, 60, 120 and so on.
        xAxis.setLabelsToSkip(labelsToSkip);
        xAxis.setDrawAxisLine(false);
        // Keeps the first and last x labels inside the chart bounds instead of centering them on
        // the edge.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(ColorUtil.DEEPGARY);
        xAxis.setXOffset(2f);

        // The arguments are dash length, gap length and phase, in that order.
        xAxis.enableGridDashedLine(0, 10, 0);        //单元格虚线
        xAxis.setGridColor(ColorUtil.SEPRATEGRAY);

        chart.getLegend().setEnabled(false); // 不显示图例说明的文字和颜色

        // Forcing 9 labels splits the y range into 8 equal bands; for example, 3000..3080 gives
        // grid lines every 10. The labels are hidden, so the count only places the grid lines.
        yAxisLeft.setLabelCount(9, true);     //标签数目
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setGridColor(ColorUtil.SEPRATEGRAY);
        yAxisLeft.enableGridDashedLine(0, 10, 0);  //纵坐标虚线
        chart.setDescription("");            //设置空描述，""则不描述。（默认为不显示“Description Label”）


        // The left axis is left as the only y-axis, and data sets scale against it.
        chart.getAxisRight().setEnabled(false);// 不显示Y轴右边的值
        chart.setPinchZoom(false);// 设置X,Y轴是否可以同时放大缩小
    }

    /**
     * Sets up a display-only candlestick chart; there is no null check, so the chart must be
     * non-null.
     */
    public static void initKLineChart(CandleStickChart chart) { // k \u7ebf\u5347\u7ea7\u7248
        chart.setDescription("");
        chart.setTouchEnabled(false);
        // Value text over entries is drawn only while fewer than 60 entries are visible.
        chart.setMaxVisibleValueCount(60);

        chart.setPinchZoom(true);

        chart.setDrawGridBackground(false);
        chart.setMinOffset(1f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ColorUtil.LIGHTGARY);
        xAxis.removeAllLimitLines();
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ColorUtil.DEEPGARY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        // A skip of 8 puts a label on every 9th candle: index 0, 9, 18 and so on.
        xAxis.setLabelsToSkip(8);
        xAxis.setDrawLabels(true);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawLabels(false);
        // 5 forced labels give 4 equal horizontal bands.
        yAxisLeft.setLabelCount(5, true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridColor(ColorUtil.LIGHTGARY);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setAxisLineColor(ColorUtil.SEPRATEGRAY);
        yAxisRight.setEnabled(false);

        chart.getLegend().setEnabled(false);
        chart.resetTracking();
    }

    /**
     * Needs a non-null chart. Touch is not switched off here, so the library's default touch
     * handling stays active.
     */
    public static void initCombinedKlineChat(CombinedChart chart) {
        chart.setDescription("");
        chart.setMaxVisibleValueCount(60);

        chart.setPinchZoom(false);
        chart.setBackgroundColor(ColorUtil.WHITE);
        chart.setDrawGridBackground(false);
        chart.setMinOffset(1f);
        chart.setExtraBottomOffset(2f);
        // Renderers run in array order, so lines are painted over the candles; data of kinds not
        // listed gets no renderer.
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineWidth(0.75f);
        xAxis.setAxisLineColor(ColorUtil.LIGHTGARY);
        xAxis.removeAllLimitLines(); // 移除所有的限制线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawLabels(true);
        xAxis.setTextColor(ColorUtil.GRAY);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawLabels(false);
        // 5 forced labels split the hidden y scale into 4 grid bands.
        yAxisLeft.setLabelCount(5, true);
        yAxisLeft.setGridColor(ColorUtil.LIGHTGARY);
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
        if (chart == null) return;
        XAxis xAxis;          //X轴属性
        YAxis yAxisLeft;        // Y轴属性
        // Touch is enabled so highlighting and dragging work, while scaling by gesture is turned
        // off.
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);

        // 查看十字标签· MPAndroidChart 补丁
        chart.setHighlighter(new ChartHighlighter(chart) {
            @Override
            public Highlight getHighlight(float x, float y) {
                Highlight h = super.getHighlight(x, y);
                // When the default lookup finds no entry near the touch, null is passed through
                // and nothing is highlighted.
                if (h == null) {
                    return null;
                }
                // Keeps the x index and data set index from the default lookup, forces stack index
                // 0, and stores the raw touch coordinates in the Range so the highlight carries
                // the finger position.
                return new Highlight(h.getXIndex(), h.getDataSetIndex(), 0, new Range(x, y));
            }
        });

        chart.setMinOffset(1f);
        chart.setExtraBottomOffset(2f);
        chart.setBackgroundColor(ColorUtil.WHITE);

        xAxis = chart.getXAxis();
        yAxisLeft = chart.getAxisLeft();

        // A label is drawn, then labelsToSkip entries are passed before the next one.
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
        // 8 forced labels give 7 equal bands; for example, a range of 70 puts grid lines every 10.
        yAxisLeft.setLabelCount(8, true);     //标签数目
        yAxisLeft.setDrawLabels(false);


        chart.setDescription("");            //设置空描述，""则不描述。
                                            //（默认为不显示“Description Label”）
        chart.getAxisRight().setEnabled(false);// 不显示Y轴右边的值
        chart.setPinchZoom(true);// 设置X,Y轴是否可以同时放大缩小

    }

    /**
     * 白银雷厅图方法
     */
    public static void initFuturesThunderChat(LineChart chart, final int point) {
        // A null chart is ignored.
        if (chart == null) return;
        XAxis xAxis;            // X轴属性
        YAxis yAxisRight;        // Y轴属性
        chart.setTouchEnabled(false);
        chart.setMinOffset(1f);
        chart.setExtraLeftOffset(2f);// 左偏移2dp
        chart.setExtraRightOffset(2f);// 右偏移2dp
        chart.setExtraBottomOffset(6f);// 底部偏移6dp
        chart.setExtraTopOffset(6f);
        chart.setBackgroundColor(ColorUtil.WHITE);
        xAxis = chart.getXAxis();
        // Disabling the x-axis removes its labels, line and vertical grid lines.
        xAxis.setEnabled(false);

        yAxisRight = chart.getAxisRight();
        // Each right-axis label goes through CommonUtil.formatDoubleLength with point; the
        // parameter is final so this anonymous formatter can capture it.
        yAxisRight.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return CommonUtil.formatDoubleLength(value, point);
            }
        });
        yAxisRight.setTextColor(ColorUtil.LIGHTGARY);
        // Labels are drawn outside the plot area, on the right.
        yAxisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisRight.removeAllLimitLines(); // 移除限制线
        chart.getLegend().setEnabled(false); // 不显示图例说明的文字和颜色
        yAxisRight.setGridColor(ColorUtil.SEPRATEGRAY);
        // 7 forced labels split the range into 6 bands; for example, 0..6 gives labels 0, 1, 2, 3,
        // 4, 5, 6.
        yAxisRight.setLabelCount(7, true);     //标签数目
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawLabels(true);
        // Limit lines added later are painted beneath the data line.
        yAxisRight.setDrawLimitLinesBehindData(true);

        // The right axis is the only y-axis shown.
        chart.getAxisLeft().setEnabled(false);
        chart.setDescription("");            //设置空描述，""则不描述。
        // （默认为不显示“Description Label”）
        chart.setPinchZoom(false);// 设置X,Y轴是否可以同时放大缩小
    }

    /**
     * 初始化图表数据集LineDataSet
     */
    public static void initTimeChartDataSet(
            final Context context, LineDataSet set
    ) {
        // A null set is ignored.
        if (set == null) return;
        set.setDrawCubic(false);   // 不使用圆滑曲线
        set.setDrawFilled(true);  //设置包括的范围区域填充颜色
        set.setDrawCircles(false);
        set.setLineWidth(1.5f);//设置线宽
        set.setColor(context.getResources().getColor(R.color.c_000A64));//设置线条颜色
        // Alpha is on a 0..255 scale, so 15 is about 6% opacity.
        set.setFillAlpha(15);
        // Highlighting a point draws neither the vertical nor the horizontal crosshair line for
        // this set.
        set.setDrawVerticalHighlightIndicator(false);
        set.setDrawHorizontalHighlightIndicator(false);
        // The chart library renders fill drawables only from API 18, so older versions get a solid
        // MAINCOLOR fill instead of the gradient.
        if (DmApp.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ContextCompat.getDrawable(DmApp.getInstance(), R.drawable.timechart_shape_gradient);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(ColorUtil.MAINCOLOR);
        }
    }

    public static void initCircleDataset(LineDataSet circleDataSet) {
        // A null set is ignored.
        if (circleDataSet == null) return;
        circleDataSet.setDrawCircles(true);           // 画圆圈
        circleDataSet.setCircleColor(ColorUtil.RED);
        // The radius is in dp, and with no hole each point is a solid red dot.
        circleDataSet.setCircleRadius(3f);            // 设置圆点大小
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
        if (set == null) return;
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setLineWidth(0.75f);
        set.setColor(fillColor);
        // The set scales against the left axis, the y-axis kept enabled by the kline chart setups.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Only the horizontal highlight line is turned off; the vertical one still follows a
        // highlight.
        set.setDrawHorizontalHighlightIndicator(false);
    }

    /**
     * kline
     */

    public static void initCandleDataSet(CandleDataSet set) {
        // A null set is ignored.
        if (set == null) return;
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        // Wicks take the body color: red for rising candles and green for falling ones.
        set.setShadowColorSameAsCandle(true);
        set.setShadowWidth(0.75f);
        set.setDecreasingColor(ColorUtil.GREEN);
        set.setDecreasingPaintStyle(Paint.Style.FILL); // 下降着色方式
        set.setIncreasingColor(ColorUtil.RED);
        // With FILL for both directions, rising candles are drawn solid rather than outlined.
        set.setIncreasingPaintStyle(Paint.Style.FILL);
    }

    public static void initFuturesKlineChat(CandleStickChart chart) {}
}
