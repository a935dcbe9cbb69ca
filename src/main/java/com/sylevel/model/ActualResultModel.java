/*
 * Carries a list of TradeTDResult records as its data field and extends BaseModel; getData returns
 * the stored list itself.
 */
package com.sylevel.model;

import com.sylevel.pojo.TradeTDResult;

import java.util.List;

public class ActualResultModel extends BaseModel{
    private List<TradeTDResult> data;

    public List<TradeTDResult> getData() {
        return data;
    }

    public void setData(List<TradeTDResult> data) {
        this.data = data;
    }
}
