/*
 * Wraps a single StringBeanModelData payload on a BaseModel, exposed through a plain getter and
 * setter.
 */
package com.sylevel.model;

public class StringBeanModel extends BaseModel {
    private StringBeanModelData data;

    public StringBeanModelData getData() {
        return data;
    }

    public void setData(StringBeanModelData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StringModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
