/*
 * Holds one candle as five mutable fields with getters and setters and no checks, so any
 * combination of values, including a high below the low, is stored as given.
 */
package com.sylevel.pojo;

/**
 * One candle.
 */
public class KLine {
    private double high;
    private double low;
    private double open;
    /**
     * There is no separate close field; besides high, low and open, price is the only price the
     * candle carries.
     */
    private double price;
    /**
     * A long stored as given; its unit is not set here.
     */
    private long time;

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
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
