/*
 * Carries a list of UserRankInfo entries as BaseModel data. It has no toString override.
 */
package com.sylevel.model;

import java.util.List;

public class UserRankModel extends BaseModel{
    private List<UserRankInfo> data;

    public List<UserRankInfo> getData() {
        return data;
    }

    public void setData(List<UserRankInfo> data) {
        this.data = data;
    }
}
