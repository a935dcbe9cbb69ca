/*
 * Carries a list of UnionRankInfo entries as BaseModel data. It has no toString override.
 */
package com.sylevel.model;

import java.util.List;

public class UnionRankModel extends BaseModel {
    private List<UnionRankInfo> data;

    public List<UnionRankInfo> getData() {
        return data;
    }

    public void setData(List<UnionRankInfo> data) {
        this.data = data;
    }
}
