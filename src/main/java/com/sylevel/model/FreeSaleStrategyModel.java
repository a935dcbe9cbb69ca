/*
 * Holds a list of FreeSaleStrategyData as its data on top of BaseModel; the getter and setter
 * share the same list reference.
 */
package com.sylevel.model;

import com.sylevel.model.data.FreeSaleStrategyData;

import java.util.List;

public class FreeSaleStrategyModel extends BaseModel {

    private List<FreeSaleStrategyData> data;

    public List<FreeSaleStrategyData> getData() {
        return data;
    }

    public void setData(List<FreeSaleStrategyData> data) {
        this.data = data;
    }
}
