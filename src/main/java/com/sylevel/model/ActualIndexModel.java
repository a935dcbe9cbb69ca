/*
 * Wraps one ActualIndex as data on top of BaseModel; toString prints only that payload, labelled
 * ActualIndex.
 */
package com.sylevel.model;

import com.sylevel.pojo.ActualIndex;

public class ActualIndexModel extends BaseModel{

    private ActualIndex data;

    public ActualIndex getData() {
        return data;
    }

    public void setData(ActualIndex data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActualIndex{" +
                "data=" + data +
                '}';
    }
}
