/*
 * Wraps one HCPPayData payload as data, extending BaseModel, with a plain getter and setter.
 */
package com.sylevel.model;

import com.sylevel.model.data.HCPPayData;

public class HCPPayModel extends BaseModel{
    private HCPPayData data;

    public HCPPayData getData() {
        return data;
    }

    public void setData(HCPPayData data) {
        this.data = data;
    }
}
