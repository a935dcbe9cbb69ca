/*
 * Wraps one TradeStrategy for the recommended trial stock as data on top of BaseModel; toString
 * shows only that payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.TradeStrategy;

/**
 * 试用的推荐股票
 */
public class SaleStrategyModel extends BaseModel {

    private TradeStrategy data;

    public TradeStrategy getData() {
        return data;
    }

    public void setData(TradeStrategy data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SaleStrategyModel{" +
                "data=" + data +
                '}';
    }
}
