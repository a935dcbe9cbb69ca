/*
 * Carries a list of SaleStrategy entries as the data of a BaseModel. toString prints the list
 * through its own toString, so an unset list shows as data=null.
 */
package com.sylevel.model;

import com.sylevel.pojo.SaleStrategy;

import java.util.List;

public class TDSaleStrategyModel extends BaseModel {
    private List<SaleStrategy> data;

    public List<SaleStrategy> getData() {
        return data;
    }

    public void setData(List<SaleStrategy> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TDSaleStrategyModel{" +
                "data=" + data +
                '}';
    }
}
