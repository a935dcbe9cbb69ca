/*
 * One order-book level. serialNumber is its label, which TimeSharingAndFiveGearsView sets from "1"
 * to "5". price defaults to 0, and amount holds the volume as a long.
 */
package com.sylevel.model;

/**
 * One level of the order book: its name, price and volume.
 */
public class FiveGearsBean {
    private String serialNumber;
    private double price;
    private long amount;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
