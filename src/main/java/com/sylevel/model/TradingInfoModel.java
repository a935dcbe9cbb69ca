/*
 * Carries a list of TradingInfo items, a type from this same package, as the data of a BaseModel.
 * toString prints just that list.
 */
package com.sylevel.model;

import java.util.List;

public class TradingInfoModel extends BaseModel {
    private List<TradingInfo> data;

    public List<TradingInfo> getData() {
        return data;
    }

    public void setData(List<TradingInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TradingInfoModel{" +
                "data=" + data +
                '}';
    }
}
