/*
 * Holds one SchemeList, the list of past schemes, as data on top of BaseModel; toString reports
 * that payload alone.
 */
package com.sylevel.model;

import com.sylevel.pojo.SchemeList;

/**
 * 历史方案列表
 */
public class SchemeListModel extends BaseModel {
    private SchemeList data;

    public SchemeList getData() {
        return data;
    }

    public void setData(SchemeList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SchemeListModel{" +
                "data=" + data +
                '}';
    }
}
