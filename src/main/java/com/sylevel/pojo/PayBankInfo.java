/*
 * Holds a bank's code and display name as plain fields, on top of what BasePojo carries, and is
 * marked Serializable.
 */
package com.sylevel.pojo;

import java.io.Serializable;

/**
 * A bank cards can be bound to.
 */
public class PayBankInfo extends BasePojo implements Serializable {
    private String code;
    private String bankName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
