/*
 * Wraps one CustomerServiecInfo record with the customer service details as data, extending
 * BaseModel.
 */
package com.sylevel.model;

/**
 * 获取客服信息
 */
public class CustomerServiceModel extends BaseModel {

    private CustomerServiecInfo data;

    public CustomerServiecInfo getData() {
        return data;
    }

    public void setData(CustomerServiecInfo data) {
        this.data = data;
    }
}
