/*
 * Carries a stock's intraday time-sharing points as a list of SLine on top of BaseModel; toString
 * prints only that list.
 */
package com.sylevel.model;

import com.sylevel.pojo.SLine;

import java.util.List;

/**
 * 获取股票的分时图
 */
public class SLineModel extends BaseModel{

    private List<SLine> data;

    public List<SLine> getData() {
        return data;
    }

    public void setData(List<SLine> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SLineModel{" +
                "data=" + data +
                '}';
    }
}
