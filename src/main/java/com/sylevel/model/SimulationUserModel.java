/*
 * Carries the simulated players as a list of UserDetailInfo on top of BaseModel; toString prints
 * the list through each entry's own toString.
 */
package com.sylevel.model;

import com.sylevel.pojo.UserDetailInfo;

import java.util.List;

/**
 * 获取模拟玩家的数据
 */
public class SimulationUserModel extends BaseModel{

    private List<UserDetailInfo> data;

    public List<UserDetailInfo> getData() {
        return data;
    }

    public void setData(List<UserDetailInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SimulationUserModel{" +
                "data=" + data +
                '}';
    }
}
