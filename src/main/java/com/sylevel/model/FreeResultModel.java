/*
 * Carries a list of FreeResultData entries as its data and extends BaseModel; the setter stores
 * the given list and the getter returns that same list.
 */
package com.sylevel.model;

import com.sylevel.model.data.FreeResultData;

import java.util.List;

public class FreeResultModel extends BaseModel{
    private List<FreeResultData> data;

    public List<FreeResultData> getData() {
        return data;
    }

    public void setData(List<FreeResultData> data) {
        this.data = data;
    }
}
