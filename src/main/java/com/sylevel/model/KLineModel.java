/*
 * Wraps a list of KLine candles as the data of a BaseModel reply; the list stays null until set.
 */
package com.sylevel.model;

import com.sylevel.pojo.KLine;
import java.util.List;

/**
 * Response carrying candles.
 */
public class KLineModel extends BaseModel {
    private List<KLine> data;

    public List<KLine> getData() {
        return data;
    }

    public void setData(List<KLine> data) {
        this.data = data;
    }
}
