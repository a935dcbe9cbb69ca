/*
 * Holds one point of the line, a price and a time, with no open, high or low, unlike KLine.
 */
package com.sylevel.pojo;

/**
 * One point of the time-sharing line.
 */
public class SLine {
    private double price;
    private long time;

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
