/*
 * A user the current user brought in: the name, the registration time as a long and the money as a
 * double. It extends BasePojo and adds only these three properties, with getters and setters.
 */
package com.sylevel.model;

import com.sylevel.pojo.BasePojo;

/**
 * A user the current user brought in.
 */
public class GeneralizeUsers extends BasePojo {
    private String username;
    private long registerTime;
    private double money;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
