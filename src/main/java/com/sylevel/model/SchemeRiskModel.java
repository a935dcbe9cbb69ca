/*
 * Holds the rule settings for schemes, each a ValueDesc, plus an int rule version, and can be
 * serialized. Every ValueDesc field starts as a fresh instance, so getters return non-null values
 * until a setter is given null; version starts at 0. Only four properties are marked bindable and
 * announce changes from their setters: quitLossRatio, profitShare, deferConditionRatio and
 * quitGainRatio. The rest are plain getter and setter pairs, and no observer hears when they are
 * replaced.
 */
package com.sylevel.model;

import android.databinding.Bindable;

import com.sylevel.pojo.ValueDesc;

import java.io.Serializable;

/**
 * 获取规则信息
 */
public class SchemeRiskModel extends BaseModel implements Serializable{
    /**
     * 交易时间
     */
    private ValueDesc tradingTimeLimit = new ValueDesc();

    /**
     * 分仓功能开关
     */
    private ValueDesc bussmannSwitch = new ValueDesc();

    /**
     * 默认股
     */
    private ValueDesc defaultStock = new ValueDesc();
    /**
     * 止损比例
     */
    private ValueDesc quitLossRatio = new ValueDesc();
    /**
     * 盈利分红比例
     */
    private ValueDesc profitShare = new ValueDesc();
    /**
     * 最大交易股票数
     */
    private ValueDesc maxStockCount = new ValueDesc();
    /**
     * 延期则止赚比例
     */
    private ValueDesc deferConditionRatio = new ValueDesc();
    /**
     * 止赚比例
     */
    private ValueDesc quitGainRatio = new ValueDesc();
    /**
     * 交易天数列表
     */
    private ValueDesc holdDayList = new ValueDesc();

    /**
     * 交易金额列表
     */
    private ValueDesc tradingMoneyList = new ValueDesc();

    /**
     * 止盈比例列表
     */
    private ValueDesc quitGainRatioList = new ValueDesc();

    /**
     * 交易风险系数
     */
    private ValueDesc priceRisk = new ValueDesc();

    /**
     * 延期扣除比例
     */
    private ValueDesc deferCharge = new ValueDesc();

    /**
     * 最大交易天数
     */
    private ValueDesc maxTradingDay = new ValueDesc();
    /**
     * 最大单股交易资金
     */
    private ValueDesc maxMoneyOneStock = new ValueDesc();

    /**
     * 杠杆
     */
    private ValueDesc leverValue = new ValueDesc();
    /**
     * 手续费
     */
    private ValueDesc serviceCharge = new ValueDesc();

    /**
     * 交易笔数（试用）
     */
    private ValueDesc tradingCountRatio = new ValueDesc();

    /**
     * 方案止盈比例列表
     */
    private ValueDesc schemeQuitGainRatioList = new ValueDesc();

    /**
     * 规则版本
     */
    private int version;

    /**
     * Returns the held instance itself, so edits made to it in place change this model directly
     * and fire no change notice.
     */
    public ValueDesc getTradingTimeLimit() {
        return tradingTimeLimit;
    }

    /**
     * Accepts any ValueDesc, null included; serializing the model writes whatever is held, so each
     * held ValueDesc must be serializable at that time.
     */
    public void setTradingTimeLimit(ValueDesc tradingTimeLimit) {
        this.tradingTimeLimit = tradingTimeLimit;
    }

    /**
     * Marked bindable so data-binding layouts can observe it; they are told of a new value only
     * through setQuitLossRatio.
     */
    @Bindable
    public ValueDesc getQuitLossRatio() {
        return quitLossRatio;
    }

    public void setQuitLossRatio(ValueDesc quitLossRatio) {
        this.quitLossRatio = quitLossRatio;
        // Notifies after the assignment so an observer that re-reads the getter sees the new
        // value; the literal is the property id handed to observers and must match the id
        // generated for this property.
        notifyPropertyChanged(49);
    }

    @Bindable
    public ValueDesc getProfitShare() {
        return profitShare;
    }

    /**
     * Follows the same pattern as setQuitLossRatio: it assigns first, then notifies observers with
     * this property's own id.
     */
    public void setProfitShare(ValueDesc profitShare) {
        this.profitShare = profitShare;
        notifyPropertyChanged(47);
    }

    /**
     * Not bindable; a setMaxStockCount call updates the field without any change notice, so bound
     * views keep the old value until they re-read it.
     */
    public ValueDesc getMaxStockCount() {
        return maxStockCount;
    }

    public void setMaxStockCount(ValueDesc maxStockCount) {
        this.maxStockCount = maxStockCount;
    }

    @Bindable
    public ValueDesc getDeferConditionRatio() {
        return deferConditionRatio;
    }

    /**
     * Replaces the ratio and notifies bound observers under its own id, which differs from the ids
     * of the other three notifying setters.
     */
    public void setDeferConditionRatio(ValueDesc deferConditionRatio) {
        this.deferConditionRatio = deferConditionRatio;
        notifyPropertyChanged(16);
    }

    @Bindable
    public ValueDesc getQuitGainRatio() {
        return quitGainRatio;
    }

    /**
     * Notifies after storing; changing quitGainRatio here leaves quitGainRatioList and
     * schemeQuitGainRatioList untouched, as each is a separate field.
     */
    public void setQuitGainRatio(ValueDesc quitGainRatio) {
        this.quitGainRatio = quitGainRatio;
        notifyPropertyChanged(48);
    }

    public ValueDesc getHoldDayList() {
        return holdDayList;
    }

    public void setHoldDayList(ValueDesc holdDayList) {
        this.holdDayList = holdDayList;
    }

    public ValueDesc getTradingMoneyList() {
        return tradingMoneyList;
    }

    public void setTradingMoneyList(ValueDesc tradingMoneyList) {
        this.tradingMoneyList = tradingMoneyList;
    }

    public ValueDesc getPriceRisk() {
        return priceRisk;
    }

    public void setPriceRisk(ValueDesc priceRisk) {
        this.priceRisk = priceRisk;
    }

    public ValueDesc getDeferCharge() {
        return deferCharge;
    }

    public void setDeferCharge(ValueDesc deferCharge) {
        this.deferCharge = deferCharge;
    }

    public ValueDesc getMaxTradingDay() {
        return maxTradingDay;
    }

    public void setMaxTradingDay(ValueDesc maxTradingDay) {
        this.maxTradingDay = maxTradingDay;
    }

    public ValueDesc getMaxMoneyOneStock() {
        return maxMoneyOneStock;
    }

    public void setMaxMoneyOneStock(ValueDesc maxMoneyOneStock) {
        this.maxMoneyOneStock = maxMoneyOneStock;
    }

    public ValueDesc getLeverValue() {
        return leverValue;
    }

    public void setLeverValue(ValueDesc leverValue) {
        this.leverValue = leverValue;
    }

    public ValueDesc getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(ValueDesc serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public ValueDesc getBussmannSwitch() {
        return bussmannSwitch;
    }

    /**
     * Replaces the switch object as a whole; callers that still hold the old instance keep seeing
     * the old value.
     */
    public void setBussmannSwitch(ValueDesc bussmannSwitch) {
        this.bussmannSwitch = bussmannSwitch;
    }

    public ValueDesc getDefaultStock() {
        return defaultStock;
    }

    public void setDefaultStock(ValueDesc defaultStock) {
        this.defaultStock = defaultStock;
    }

    /**
     * The list variant of the take-profit ratio; unlike getQuitGainRatio, it has no change notice.
     */
    public ValueDesc getQuitGainRatioList() {
        return quitGainRatioList;
    }

    public void setQuitGainRatioList(ValueDesc quitGainRatioList) {
        this.quitGainRatioList = quitGainRatioList;
    }

    public ValueDesc getTradingCountRatio() {
        return tradingCountRatio;
    }

    public void setTradingCountRatio(ValueDesc tradingCountRatio) {
        this.tradingCountRatio = tradingCountRatio;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Plain int with no range check; version stays 0 until set.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public ValueDesc getSchemeQuitGainRatioList() {
        return schemeQuitGainRatioList;
    }

    public void setSchemeQuitGainRatioList(ValueDesc schemeQuitGainRatioList) {
        this.schemeQuitGainRatioList = schemeQuitGainRatioList;
    }

    /**
     * Lists every ValueDesc field and then version in declaration order, each through its own
     * toString, so a null field prints as null.
     */
    @Override
    public String toString() {
        return "SchemeRiskModel{" +
                "tradingTimeLimit=" + tradingTimeLimit +
                ", bussmannSwitch=" + bussmannSwitch +
                ", defaultStock=" + defaultStock +
                ", quitLossRatio=" + quitLossRatio +
                ", profitShare=" + profitShare +
                ", maxStockCount=" + maxStockCount +
                ", deferConditionRatio=" + deferConditionRatio +
                ", quitGainRatio=" + quitGainRatio +
                ", holdDayList=" + holdDayList +
                ", tradingMoneyList=" + tradingMoneyList +
                ", quitGainRatioList=" + quitGainRatioList +
                ", priceRisk=" + priceRisk +
                ", deferCharge=" + deferCharge +
                ", maxTradingDay=" + maxTradingDay +
                ", maxMoneyOneStock=" + maxMoneyOneStock +
                ", leverValue=" + leverValue +
                ", serviceCharge=" + serviceCharge +
                ", tradingCountRatio=" + tradingCountRatio +
                ", schemeQuitGainRatioList=" + schemeQuitGainRatioList +
                ", version=" + version +
                '}';
    }
}
