/*
 * Extends the stock entity with bindable trade figures: a buy quantity plus strings for change
 * percent, difference, rate, volume, turnover, trading time limit, system time, balance, cost and
 * free-credit values. Every setter assigns its value and then calls the inherited
 * notifyPropertyChanged with an id that is unique within the class, so a change redraws only the
 * views bound to that property. Every value except the quantity is stored as ready text; the class
 * does no parsing or arithmetic.
 */
package com.sylevel.binding;

import android.databinding.Bindable;

import com.sylevel.pojo.StockInfo;

public class StockInfoDetail extends StockInfo {

    /**交易数量*/
    private int buyAmount = 100;
    /**盈亏比例*/
    private String mPrecent;
    /**盈亏额*/
    private String diff;
    /**换手率*/
    private String rate;
    /**交易量*/
    private String dealNum;
    /**成交额*/
    private String dealPrice;
    /**交易时间限制*/
    private String tradingTimeLimit;

    /**
     * 系统时间
     */
    private String systemTime;

    /**可买差金额*/
    private String balanceText;
    /**所需成本*/
    private String costText;

    /**可用额度*/
    private String freeBuyMoney;
    /**可用额度占比*/
    private String freeGainRatio;


    /**
     * The bindable property takes its name from the getter, precent, while the field is mPrecent.
     * The binding layer sees only the getter name.
     */
    @Bindable
    public String getPrecent() {
        return mPrecent;
    }

    public void setPrecent(String mPrecent) {
        this.mPrecent = mPrecent;
        notifyPropertyChanged(45);
    }

    @Bindable
    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
        notifyPropertyChanged(20);
    }

    @Bindable
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
        notifyPropertyChanged(51);
    }

    @Bindable
    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
        notifyPropertyChanged(12);
    }

    @Bindable
    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
        notifyPropertyChanged(13);
    }

    /**
     * The quantity starts at 100 rather than 0, so a bound view shows 100 before any setter call.
     * The setter accepts any int, including zero or a negative value.
     */
    @Bindable
    public int getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getTradingTimeLimit() {
        return tradingTimeLimit;
    }

    public void setTradingTimeLimit(String tradingTimeLimit) {
        this.tradingTimeLimit = tradingTimeLimit;
        notifyPropertyChanged(66);
    }

    @Bindable
    public String getSystemTime() {
        return systemTime;
    }

    /**
     * System time is kept as preformatted text and nothing here updates it, so callers must call
     * this setter again for the view to change.
     */
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
        notifyPropertyChanged(62);
    }

    @Bindable
    public String getCostText() {
        return costText;
    }

    public void setCostText(String costText) {
        this.costText = costText;
        notifyPropertyChanged(10);
    }

    @Bindable
    public String getBalanceText() {
        return balanceText;
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getFreeBuyMoney() {
        return freeBuyMoney;
    }

    public void setFreeBuyMoney(String freeBuyMoney) {
        this.freeBuyMoney = freeBuyMoney;
        notifyPropertyChanged(23);
    }

    @Bindable
    public String getFreeGainRatio() {
        return freeGainRatio;
    }

    public void setFreeGainRatio(String freeGainRatio) {
        this.freeGainRatio = freeGainRatio;
        notifyPropertyChanged(24);
    }
}
