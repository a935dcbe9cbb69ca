package com.sylevel.model;

/**
 * Response of an add-money request: the amount charged.
 */
public class AddMoneyInitiateModel extends BaseModel {
    /**
     * A primitive, so it reads 0 when unset.
     */
    private double data;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
