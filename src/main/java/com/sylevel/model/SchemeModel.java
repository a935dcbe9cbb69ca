/*
 * Wraps one SchemeInfo with the scheme details as data, extending BaseModel; toString prints only
 * the payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.SchemeInfo;

/**
 * 方案信息
 */
public class SchemeModel extends BaseModel {
    private SchemeInfo data;

    public SchemeInfo getData() {
        return data;
    }

    public void setData(SchemeInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SchemeModel{" +
                "data=" + data +
                '}';
    }
}
