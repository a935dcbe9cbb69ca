/*
 * Wraps one GeneralizeInfo record with the promotion information as data, extending BaseModel.
 */
package com.sylevel.model;

import com.sylevel.pojo.GeneralizeInfo;

/**
 * 获取推广信息
 */
public class GeneralizeModel extends BaseModel{

    private GeneralizeInfo data;

    public GeneralizeInfo getData() {
        return data;
    }

    public void setData(GeneralizeInfo data) {
        this.data = data;
    }
}
