/*
 * Wraps one FreeData payload as data on top of BaseModel.
 */
package com.sylevel.model;

import com.sylevel.model.data.FreeData;

public class FreeModel extends BaseModel{
    private FreeData data;

    public FreeData getData() {
        return data;
    }

    public void setData(FreeData data) {
        this.data = data;
    }
}
