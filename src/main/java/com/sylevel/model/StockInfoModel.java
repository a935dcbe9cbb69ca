/*
 * Holds real-time stock info as a map from string keys to StockInfo on top of BaseModel; the map
 * is stored and returned by reference, and toString prints it.
 */
package com.sylevel.model;

import com.sylevel.pojo.StockInfo;

import java.util.Map;

/**
 * 获取股票的实时信息
 */
public class StockInfoModel extends BaseModel {

    private Map<String, StockInfo> data;

    public Map<String, StockInfo> getData() {
        return data;
    }

    public void setData(Map<String, StockInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StockInfoModel{" +
                "data=" + data +
                '}';
    }
}
