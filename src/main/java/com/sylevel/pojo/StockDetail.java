/*
 * Describes one trade between a leader user and an investor: stock identity, amount and quantity,
 * stop-loss and take-profit lines, deal prices, profit and profit share, fees, hold days, open and
 * close times, and lost principal. Only profitShare takes part in data binding. Its setter
 * notifies with the same id that SchemeInfo uses for profitShare, while every other setter just
 * writes its field. Times are longs and amounts are doubles, and all of them default to 0 until
 * set.
 */
package com.sylevel.pojo;

import android.databinding.Bindable;

public class StockDetail extends BasePojo {
    private int id;// id
    /**
     * The leader's id is an int but investorUserId is a String, so comparing the two sides of a
     * trade needs a conversion.
     */
    private int userId;// 盟主用户id
    private String username;// 盟主用户名
    private String investorUserId;// 投资人用户id
    private String investorUsername;// 投资人用户名
    private String stockCode;// 股票代码
    private String stockName;// 股票名称
    /**
     * Amounts in this class are doubles, unlike the BigDecimal amounts in SchemeInfo, so a value
     * such as 0.1 is held only approximately.
     */
    private double money;// 交易金额
    private int volumeDeal;// 交易数量
    private double quitLoss;// 止损线
    private double quitGain;// 止盈线
    private double buyPriceDeal;// 当前买价钱
    private double sellPriceDeal;// 当前卖价钱
    private double profitTotal;// 总收益
    private double profitShare;// 分成金额
    private double serviceCharge;// 服务费
    private double deferCharge;// 递延费
    private int holdDays;// 持有天数
    /**
     * Both times are raw longs with no unit conversion here. A closeTime of 0 is simply what the
     * object holds before setCloseTime is called.
     */
    private long dealTime;// 开始交易时间
    private long closeTime;// 平仓时间
    private double lossPrincipal;// 损失本金

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInvestorUserId() {
        return investorUserId;
    }

    public void setInvestorUserId(String investorUserId) {
        this.investorUserId = investorUserId;
    }

    public String getInvestorUsername() {
        return investorUsername;
    }

    public void setInvestorUsername(String investorUsername) {
        this.investorUsername = investorUsername;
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

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getVolumeDeal() {
        return volumeDeal;
    }

    public void setVolumeDeal(int volumeDeal) {
        this.volumeDeal = volumeDeal;
    }

    public double getQuitLoss() {
        return quitLoss;
    }

    public void setQuitLoss(double quitLoss) {
        this.quitLoss = quitLoss;
    }

    public double getQuitGain() {
        return quitGain;
    }

    public void setQuitGain(double quitGain) {
        this.quitGain = quitGain;
    }

    public double getBuyPriceDeal() {
        return buyPriceDeal;
    }

    public void setBuyPriceDeal(double buyPriceDeal) {
        this.buyPriceDeal = buyPriceDeal;
    }

    public double getSellPriceDeal() {
        return sellPriceDeal;
    }

    public void setSellPriceDeal(double sellPriceDeal) {
        this.sellPriceDeal = sellPriceDeal;
    }

    public double getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(double profitTotal) {
        this.profitTotal = profitTotal;
    }

    @Bindable
    public double getProfitShare() {
        return profitShare;
    }

    public void setProfitShare(double profitShare) {
        this.profitShare = profitShare;
        // Notifies after the write, using the same id as SchemeInfo.setProfitShare.
        notifyPropertyChanged(47);
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public double getDeferCharge() {
        return deferCharge;
    }

    public void setDeferCharge(double deferCharge) {
        this.deferCharge = deferCharge;
    }

    public int getHoldDays() {
        return holdDays;
    }

    public void setHoldDays(int holdDays) {
        this.holdDays = holdDays;
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public double getLossPrincipal() {
        return lossPrincipal;
    }

    public void setLossPrincipal(double lossPrincipal) {
        this.lossPrincipal = lossPrincipal;
    }

    @Override
    public String toString() {
        // The dump is prefixed with StockResultDetail rather than the class name, and the String
        // fields are wrapped in quotes.
        return "StockResultDetail{" +
                "id=" + id +
                ", userId=" + userId +
                ", username='" + username + '\'' +
                ", investorUserId='" + investorUserId + '\'' +
                ", investorUsername='" + investorUsername + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", money=" + money +
                ", volumeDeal=" + volumeDeal +
                ", quitLoss=" + quitLoss +
                ", quitGain=" + quitGain +
                ", buyPriceDeal=" + buyPriceDeal +
                ", sellPriceDeal=" + sellPriceDeal +
                ", profitTotal=" + profitTotal +
                ", profitShare=" + profitShare +
                ", serviceCharge=" + serviceCharge +
                ", deferCharge=" + deferCharge +
                ", holdDays=" + holdDays +
                ", dealTime=" + dealTime +
                ", closeTime=" + closeTime +
                ", lossPrincipal=" + lossPrincipal +
                '}';
    }
}
