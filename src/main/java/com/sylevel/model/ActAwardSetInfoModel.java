/*
 * Response wrapper holding a list of ActAwardSetInfo as its data, alongside whatever BaseModel
 * carries.
 */
package com.sylevel.model;

import com.sylevel.pojo.ActAwardSetInfo;

import java.util.List;

public class ActAwardSetInfoModel extends BaseModel {

    private List<ActAwardSetInfo> data;

    public List<ActAwardSetInfo> getData() {
        return data;
    }

    public void setData(List<ActAwardSetInfo> data) {
        this.data = data;
    }
}
