/*
 * Wraps one TipFoundInfo object as the data of a BaseModel. toString prints only the data field
 * and nothing inherited from BaseModel.
 */
package com.sylevel.model;

import com.sylevel.pojo.TipFoundInfo;

public class TipFoundModel extends BaseModel {
    private TipFoundInfo data;

    public TipFoundInfo getData() {
        return data;
    }

    public void setData(TipFoundInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TipFoundModel{" +
                "data=" + data +
                '}';
    }
}
