/*
 * Describes one strategy record: user and investor ids, the stock code and name, buy and sell
 * prices and times, hold days and quantity, a status, an agent code and a profit kept as text. It
 * extends BasePojo and adds only accessors and toString. There are no checks or derived values, so
 * every figure is stored exactly as supplied.
 */
package com.sylevel.model.data;

import com.sylevel.pojo.BasePojo;

public class FreeSaleStrategyData extends BasePojo {

    private double realBuyPrice;
    private String userId;
    private int strategyId;
    private String investorUserId;
    private String stockName;
    private int holdDays;
    /**
     * prifit is a String, unlike the double prices around it, so it keeps whatever text was
     * supplied and is never parsed here.
     */
    private String prifit;
    /**
     * realBuyTime and realSellTime are longs that read 0 until set; this class attaches no unit or
     * time zone to them.
     */
    private long realBuyTime;
    private long realSellTime;
    private double realSellPrice;
    private String agentCode;
    /**
     * status is free text; no allowed values are checked here.
     */
    private String status;
    private String stockCode;
    /**
     * holdNum is separate from holdDays; one holds a quantity and the other a day count, and
     * neither is derived from prices or times.
     */
    private int holdNum;

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public int getHoldDays() {
        return holdDays;
    }

    public void setHoldDays(int holdDays) {
        this.holdDays = holdDays;
    }

    public int getHoldNum() {
        return holdNum;
    }

    public void setHoldNum(int holdNum) {
        this.holdNum = holdNum;
    }

    public String getInvestorUserId() {
        return investorUserId;
    }

    public void setInvestorUserId(String investorUserId) {
        this.investorUserId = investorUserId;
    }

    public String getPrifit() {
        return prifit;
    }

    public void setPrifit(String prifit) {
        this.prifit = prifit;
    }

    public double getRealBuyPrice() {
        return realBuyPrice;
    }

    public void setRealBuyPrice(double realBuyPrice) {
        this.realBuyPrice = realBuyPrice;
    }

    public double getRealSellPrice() {
        return realSellPrice;
    }

    public void setRealSellPrice(double realSellPrice) {
        this.realSellPrice = realSellPrice;
    }

    public long getRealSellTime() {
        return realSellTime;
    }

    public void setRealSellTime(long realSellTime) {
        this.realSellTime = realSellTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRealBuyTime() {
        return realBuyTime;
    }

    public void setRealBuyTime(long realBuyTime) {
        this.realBuyTime = realBuyTime;
    }

    @Override
    public String toString() {
        // Fields print in alphabetical order, and every value except holdDays and holdNum is
        // wrapped in single quotes, numbers included. So a realBuyPrice of 12.5 prints as
        // realBuyPrice='12.5', strategyId 3 as strategyId='3', and an unset status as
        // status='null'.
        return "FreeSaleStrategyData{" +
                "agentCode='" + agentCode + '\'' +
                ", holdDays=" + holdDays +
                ", holdNum=" + holdNum +
                ", investorUserId='" + investorUserId + '\'' +
                ", prifit='" + prifit + '\'' +
                ", realBuyPrice='" + realBuyPrice + '\'' +
                ", realSellPrice='" + realSellPrice + '\'' +
                ", realSellTime='" + realSellTime + '\'' +
                ", status='" + status + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
