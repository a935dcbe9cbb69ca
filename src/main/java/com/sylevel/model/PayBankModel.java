/*
 * Holds the bound bank cards as a list of PayBankInfo entries on top of BaseModel; toString prints
 * only that list.
 */
package com.sylevel.model;

import com.sylevel.pojo.PayBankInfo;

import java.util.List;

/**
 * 获取绑定的银行卡
 */
public class PayBankModel extends BaseModel {

    private List<PayBankInfo> data;

    public List<PayBankInfo> getData() {
        return data;
    }

    public void setData(List<PayBankInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayBankModel{" +
                "data=" + data +
                '}';
    }
}
