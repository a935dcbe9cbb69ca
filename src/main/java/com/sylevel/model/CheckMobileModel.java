/*
 * Holds the result of the mobile-number check as a string payload; the class offers a getter for
 * it but no setter.
 */
package com.sylevel.model;

/**
 * 判断手机号是否被注册
 */
public class CheckMobileModel extends BaseModel{
    private String data;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckMobileModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
