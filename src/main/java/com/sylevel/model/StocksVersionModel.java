/*
 * Wraps one StocksVersion, the stock information for a given version, as data on top of BaseModel;
 * toString prints only that payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.StocksVersion;

/**
 * 获取对应版本的股票信息
 */
public class StocksVersionModel extends BaseModel {

    private StocksVersion data;

    public StocksVersion getData() {
        return data;
    }

    public void setData(StocksVersion data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StocksVersionModel{" +
                "data=" + data +
                '}';
    }
}
