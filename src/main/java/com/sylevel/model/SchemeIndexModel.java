/*
 * Wraps one SchemeIndex with the history of recommended schemes as data, extending BaseModel;
 * toString prints only that payload.
 */
package com.sylevel.model;

import com.sylevel.pojo.SchemeIndex;

/**
 * 推荐方案的历史
 */
public class SchemeIndexModel extends BaseModel {

    private SchemeIndex data;

    public SchemeIndex getData() {
        return data;
    }

    public void setData(SchemeIndex data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SchemeIndexModel{" +
                "data=" + data +
                '}';
    }
}
