/*
 * Holds one AssetsDetailData payload for the asset-detail response on top of BaseModel; toString
 * reports only the payload, not inherited fields.
 */
package com.sylevel.model;

import com.sylevel.model.data.AssetsDetailData;

/**
 * 资产详情
 */
public class AssetsDetailModel extends BaseModel{

    private AssetsDetailData data;

    public AssetsDetailData getData() {
        return data;
    }

    public void setData(AssetsDetailData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AssetsDetailModel{" +
                "data=" + data +
                '}';
    }
}
