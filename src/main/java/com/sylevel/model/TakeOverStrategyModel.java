/*
 * Carries a list of TakeOverStrategy entries as the data of a BaseModel. The list reference is
 * stored and returned as is, and toString prints only that list.
 */
package com.sylevel.model;

import com.sylevel.pojo.TakeOverStrategy;

import java.util.List;

public class TakeOverStrategyModel extends BaseModel{
    private List<TakeOverStrategy> data;

    public List<TakeOverStrategy> getData() {
        return data;
    }

    public void setData(List<TakeOverStrategy> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TakeOverStrategyModel{" +
                "data=" + data +
                '}';
    }
}
