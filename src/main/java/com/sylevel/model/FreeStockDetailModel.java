/*
 * Wraps the detail of one trial stock, a FreeStockDetail, as data; its toString labels the output
 * StockDetailModel and prints only that payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.FreeStockDetail;

/**
 * 单只试用股票详情
 */
public class FreeStockDetailModel extends BaseModel {

    private FreeStockDetail data;

    public FreeStockDetail getData() {
        return data;
    }

    public void setData(FreeStockDetail data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StockDetailModel{" +
                "data=" + data +
                '}';
    }
}
