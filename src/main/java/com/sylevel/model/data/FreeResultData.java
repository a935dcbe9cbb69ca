/*
 * Holds result figures for one strategy: its id, a held quantity, a profit and a user profit as
 * doubles, and a stock name.
 */
package com.sylevel.model.data;

public class FreeResultData {

    private int strategyId;
    private int holdNum;
    /**
     * profit and userProfit are separate doubles that this class never relates to each other; both
     * read 0.0 until set.
     */
    private double profit;
    private double userProfit;
    private String stockName;

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public int getHoldNum() {
        return holdNum;
    }

    public void setHoldNum(int holdNum) {
        this.holdNum = holdNum;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getUserProfit() {
        return userProfit;
    }

    public void setUserProfit(double userProfit) {
        this.userProfit = userProfit;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    @Override
    public String toString() {
        // Prints numbers bare and only stockName in single quotes. For example, id 7 with 100 held
        // and no name gives FreeResultData{strategyId=7, holdNum=100, profit=0.0, userProfit=0.0,
        // stockName='null'}.
        return "FreeResultData{" +
                "strategyId=" + strategyId +
                ", holdNum=" + holdNum +
                ", profit=" + profit +
                ", userProfit=" + userProfit +
                ", stockName='" + stockName + '\'' +
                '}';
    }
}
