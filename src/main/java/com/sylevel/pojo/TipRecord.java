/*
 * Holds one red-packet entry: a title, a type, an amount and a time.
 */
package com.sylevel.pojo;

/**
 * A red-packet record; type 1 is money in.
 */
public class TipRecord {
    private String title;
    /**
     * An int code rather than a boolean, so more than two kinds of entry can be told apart.
     */
    private int type;
    /**
     * A plain double, so its sign and rounding are whatever the sender set.
     */
    private double money;
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
