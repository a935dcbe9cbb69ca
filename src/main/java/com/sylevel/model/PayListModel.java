/*
 * Carries the recharge list as PayListData entries in its data field, extending BaseModel.
 */
package com.sylevel.model;

import com.sylevel.model.data.PayListData;

import java.util.List;

/**
 * 充值列表
 */
public class PayListModel extends BaseModel{

    private List<PayListData> data;

    public List<PayListData> getData() {
        return data;
    }

    public void setData(List<PayListData> data) {
        this.data = data;
    }
}
