/*
 * Wraps one SimulationBase with the basic simulated-trading data as data on top of BaseModel;
 * toString shows only that payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.SimulationBase;

/**
 * 获取模拟交易的基本数据
 */
public class SimulationBaseModel extends BaseModel {

    private SimulationBase data;

    public SimulationBase getData() {
        return data;
    }

    public void setData(SimulationBase data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SimulationBaseModel{" +
                "data=" + data +
                '}';
    }
}
