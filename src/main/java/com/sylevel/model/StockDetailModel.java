/*
 * Wraps one StockDetail describing a single stock as data, extending BaseModel; toString shows
 * only that payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.StockDetail;

/**
 * 获取单只股票的详情
 */
public class StockDetailModel extends BaseModel{

    private StockDetail data;

    public StockDetail getData() {
        return data;
    }

    public void setData(StockDetail data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StockDetailModel{" +
                "data=" + data +
                '}';
    }
}
