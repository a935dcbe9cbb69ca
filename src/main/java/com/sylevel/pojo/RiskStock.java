/*
 * Holds the code and display name of one stock, on top of what BasePojo carries; the setters
 * accept any value, including null.
 */
package com.sylevel.pojo;

/**
 * A stock that cannot be bought.
 */
public class RiskStock extends BasePojo {
    private String stockCode;
    private String stockName;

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
}
