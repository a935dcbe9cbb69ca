/*
 * Holds one deal as a count, a unit price and a time; because it is Serializable, it can be passed
 * whole wherever Java serialization is used.
 */
package com.sylevel.pojo;

import java.io.Serializable;

/**
 * A deal of a strategy.
 */
public class TradeRecord implements Serializable {
    /**
     * An int, so a count above Integer.MAX_VALUE cannot be held.
     */
    private int amount;
    private double price;
    private long time;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
