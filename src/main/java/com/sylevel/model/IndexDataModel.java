/*
 * Wraps one IndexData as the data of a BaseModel reply, with a plain getter and setter.
 */
package com.sylevel.model;

import com.sylevel.model.data.IndexData;

/**
 * Response carrying the index page data.
 */
public class IndexDataModel extends BaseModel {
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }
}
