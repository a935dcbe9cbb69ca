/*
 * Wraps one TradeResultData object as the data of a BaseModel. The getter and setter pass the same
 * reference through, and toString prints only data.
 */
package com.sylevel.model;

import com.sylevel.model.data.TradeResultData;

public class TradeResultModel extends BaseModel {
    private TradeResultData data;

    public TradeResultData getData() {
        return data;
    }

    public void setData(TradeResultData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TradeResultModel{" +
                "data=" + data +
                '}';
    }
}
