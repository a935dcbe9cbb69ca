/*
 * Holds a list of RiskStock entries as data on top of BaseModel; toString prints the list using
 * each entry's own toString.
 */
package com.sylevel.model;

import com.sylevel.pojo.RiskStock;

import java.util.List;

public class RiskStockModel extends BaseModel {

    private List<RiskStock> data;

    public List<RiskStock> getData() {
        return data;
    }

    public void setData(List<RiskStock> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RiskStockModel{" +
                "data=" + data +
                '}';
    }
}
