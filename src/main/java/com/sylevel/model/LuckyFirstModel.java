/*
 * Holds a list of LuckyFirst entries as data on top of BaseModel; the list reference is stored and
 * returned unchanged.
 */
package com.sylevel.model;

import com.sylevel.pojo.LuckyFirst;

import java.util.List;

/**
 * 活动进行中的抽奖的类表第一个人的信息
 */
public class LuckyFirstModel extends BaseModel{



    private List<LuckyFirst> data;

    public List<LuckyFirst> getData() {
        return data;
    }

    public void setData(List<LuckyFirst> data) {
        this.data = data;
    }
}
