/*
 * Wraps one TradeIndex object as the data of a BaseModel. The getter and setter pass the same
 * reference through, and toString prints only data.
 */
package com.sylevel.model;

import com.sylevel.pojo.TradeIndex;

/**
 * 监控指数数据模型
 */
public class TradeIndexModel extends BaseModel{
    private TradeIndex data;

    public TradeIndex getData() {
        return data;
    }

    public void setData(TradeIndex data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TradeIndexModel{" +
                "data=" + data +
                '}';
    }
}
