/*
 * Pairs an amount with its display label. The class declares a constructor, so Java adds no
 * no-argument one, and every instance is built with both values given.
 */
package com.sylevel.pojo;

/**
 * An amount offered for buying and its label.
 */
public class MoneyDesc {
    private double money;
    private String desc;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MoneyDesc(double money, String desc) {
        this.money = money;
        this.desc = desc;
    }
}
