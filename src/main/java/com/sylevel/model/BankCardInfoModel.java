/*
 * Reply envelope whose data holds a single bank card; the code and message come from BaseModel.
 */
package com.sylevel.model;

import com.sylevel.pojo.BankCardInfo;

/**
 * Response carrying one bank card.
 */
public class BankCardInfoModel extends BaseModel {
    private BankCardInfo data;

    public BankCardInfo getData() {
        return data;
    }

    public void setData(BankCardInfo data) {
        this.data = data;
    }
}
