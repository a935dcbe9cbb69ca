/*
 * A plain bean for one deal: stock code and name, the trading user, the time, the dealt volume,
 * the buy price and the money. The price is kept as text, while the money is a double and the
 * volume an int, so callers format or parse each one differently.
 */
package com.sylevel.model;

/**
 * One deal of the home page's trade feed.
 */
public class TradingInfo {
    private String stockCode;
    private String stockName;
    private String username;
    /**
     * Held as a long with no unit fixed here, so readers must agree on it with whoever sets it.
     */
    private long tradingTime;
    private int volumeDeal;
    /**
     * A String, unlike money, so it keeps the exact text given and takes no arithmetic without
     * parsing.
     */
    private String buyPriceDeal;
    /**
     * A double, so sums of many deals can carry small binary rounding errors.
     */
    private double money;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(long tradingTime) {
        this.tradingTime = tradingTime;
    }

    public int getVolumeDeal() {
        return volumeDeal;
    }

    public void setVolumeDeal(int volumeDeal) {
        this.volumeDeal = volumeDeal;
    }

    public String getBuyPriceDeal() {
        return buyPriceDeal;
    }

    public void setBuyPriceDeal(String buyPriceDeal) {
        this.buyPriceDeal = buyPriceDeal;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
