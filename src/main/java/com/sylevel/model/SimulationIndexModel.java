/*
 * Holds one SimulationIndex with the data for the simulated matching home screen as its data
 * field; toString prints only that payload, not inherited fields.
 */
package com.sylevel.model;

import com.sylevel.pojo.SimulationIndex;

/**
 * 获取模拟撮合界面首页的数据
 */
public class SimulationIndexModel extends BaseModel {

    private SimulationIndex data;

    public SimulationIndex getData() {
        return data;
    }

    public void setData(SimulationIndex data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SimulationIndexModel{" +
                "data=" + data +
                '}';
    }
}
