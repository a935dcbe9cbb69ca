/*
 * A chart marker that inflates a fixed layout and shows it centered horizontally just above the
 * highlighted point, without updating its content for the selected entry.
 */
package com.sylevel.chat;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 雷厅标注设置
 */
public class ThunderMarkerView extends MarkerView {

    public ThunderMarkerView(Context context, int layoutResource) {
        // The base class inflates layoutResource as the marker view.
        super(context, layoutResource);
    }

    // 标注内容无需刷新
    @Override
    public void refreshContent(Entry e, Highlight h) {
        return;
    }

    // 标注水平居中于选中点
    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    // 标注显示在选中点上方
    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
