/*
 * Holds one strategy risk configuration as a flat set of settings. Each setting is a ValueDesc,
 * except the levers map and the int version. Callers fill it through setters and read it back
 * through getters. No method checks or combines values, so any rule linking two settings lives
 * with the callers. Getters hand back the stored references themselves, so changing a returned
 * ValueDesc or the levers map also changes this model.
 */
package com.sylevel.model;

import com.sylevel.pojo.ValueDesc;

import java.util.List;
import java.util.Map;

/**
 * 策略风险值数据模型
 */
public class StrRiskModel {

	/**
	 * Every ValueDesc field from here down to tradingTimeLimit starts as null until its setter
	 * runs, so readers must handle a setting that was never supplied.
	 */
	private ValueDesc autoMatching;
	private ValueDesc autoTrading;
	private ValueDesc bussmannSwitch;
	private ValueDesc defaultStock;
	private ValueDesc deferCharge;
	private ValueDesc deferThreshHoldRatio;
	/**
	 * Groups LevelModel lists under String keys; it stays null until setLevers is called.
	 */
	private Map<String, List<LevelModel>> levers;
	private ValueDesc matchingTime;
	private ValueDesc maxCountOneDay;
	private ValueDesc maxMoneyOneStock;
	private ValueDesc maxStockCount;
	private ValueDesc maxTradingDay;
	private ValueDesc priceRisk;
	private ValueDesc profitShare;
	private ValueDesc quitGainRatio;
	private ValueDesc quitGainRatioList;
	private ValueDesc quitGainRatioListAdd;
	private ValueDesc serviceCharge;
	private ValueDesc tradingCountRatio;
	private ValueDesc tradingMoneyList;
	private ValueDesc tradingTimeLimit;
	/**
	 * Unlike the ValueDesc fields above, this field and serviceChargeForLittleMoney start as empty
	 * ValueDesc instances, so their getters return an object even if no setter ran.
	 */
	private ValueDesc deferChargeForLittleMoney = new ValueDesc();
	private ValueDesc serviceChargeForLittleMoney = new ValueDesc();
	/**
	 * Plain int, so it reads 0 until setVersion is called; nothing in this class increments or
	 * compares it.
	 */
	private int version;
	// 最大投资金额
	private ValueDesc totalMoney;


	public ValueDesc getAutoMatching() {
		return autoMatching;
	}

	public void setAutoMatching(ValueDesc autoMatching) {
		this.autoMatching = autoMatching;
	}

	public ValueDesc getAutoTrading() {
		return autoTrading;
	}

	public void setAutoTrading(ValueDesc autoTrading) {
		this.autoTrading = autoTrading;
	}

	public ValueDesc getBussmannSwitch() {
		return bussmannSwitch;
	}

	public void setBussmannSwitch(ValueDesc bussmannSwitch) {
		this.bussmannSwitch = bussmannSwitch;
	}

	public ValueDesc getDefaultStock() {
		return defaultStock;
	}

	public void setDefaultStock(ValueDesc defaultStock) {
		this.defaultStock = defaultStock;
	}

	public ValueDesc getDeferCharge() {
		return deferCharge;
	}

	public void setDeferCharge(ValueDesc deferCharge) {
		this.deferCharge = deferCharge;
	}

	public ValueDesc getDeferThreshHoldRatio() {
		return deferThreshHoldRatio;
	}

	public void setDeferThreshHoldRatio(ValueDesc deferThreshHoldRatio) {
		this.deferThreshHoldRatio = deferThreshHoldRatio;
	}

	public Map<String, List<LevelModel>> getLevers() {
		return levers;
	}

	/**
	 * Keeps the caller's map reference rather than a copy, so later edits to that map show through
	 * getLevers.
	 */
	public void setLevers(Map<String, List<LevelModel>> levers) {
		this.levers = levers;
	}

	public ValueDesc getMatchingTime() {
		return matchingTime;
	}

	public void setMatchingTime(ValueDesc matchingTime) {
		this.matchingTime = matchingTime;
	}

	public ValueDesc getMaxCountOneDay() {
		return maxCountOneDay;
	}

	public void setMaxCountOneDay(ValueDesc maxCountOneDay) {
		this.maxCountOneDay = maxCountOneDay;
	}

	public ValueDesc getMaxMoneyOneStock() {
		return maxMoneyOneStock;
	}

	public void setMaxMoneyOneStock(ValueDesc maxMoneyOneStock) {
		this.maxMoneyOneStock = maxMoneyOneStock;
	}

	public ValueDesc getMaxStockCount() {
		return maxStockCount;
	}

	public void setMaxStockCount(ValueDesc maxStockCount) {
		this.maxStockCount = maxStockCount;
	}

	public ValueDesc getMaxTradingDay() {
		return maxTradingDay;
	}

	public void setMaxTradingDay(ValueDesc maxTradingDay) {
		this.maxTradingDay = maxTradingDay;
	}

	public ValueDesc getPriceRisk() {
		return priceRisk;
	}

	public void setPriceRisk(ValueDesc priceRisk) {
		this.priceRisk = priceRisk;
	}

	public ValueDesc getProfitShare() {
		return profitShare;
	}

	public void setProfitShare(ValueDesc profitShare) {
		this.profitShare = profitShare;
	}

	public ValueDesc getQuitGainRatioList() {
		return quitGainRatioList;
	}

	public void setQuitGainRatioList(ValueDesc quitGainRatioList) {
		this.quitGainRatioList = quitGainRatioList;
	}

	public ValueDesc getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(ValueDesc serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public ValueDesc getTradingCountRatio() {
		return tradingCountRatio;
	}

	public void setTradingCountRatio(ValueDesc tradingCountRatio) {
		this.tradingCountRatio = tradingCountRatio;
	}

	public ValueDesc getTradingMoneyList() {
		return tradingMoneyList;
	}

	public void setTradingMoneyList(ValueDesc tradingMoneyList) {
		this.tradingMoneyList = tradingMoneyList;
	}

	public ValueDesc getTradingTimeLimit() {
		return tradingTimeLimit;
	}

	public void setTradingTimeLimit(ValueDesc tradingTimeLimit) {
		this.tradingTimeLimit = tradingTimeLimit;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Returns the instance created by the field initializer unless a setter replaced it, so on a
	 * fresh model it is non-null, unlike getDeferCharge.
	 */
	public ValueDesc getDeferChargeForLittleMoney() {
		return deferChargeForLittleMoney;
	}

	/**
	 * Accepts null, which replaces the default empty instance and makes the getter return null
	 * from then on.
	 */
	public void setDeferChargeForLittleMoney(ValueDesc deferChargeForLittleMoney) {
		this.deferChargeForLittleMoney = deferChargeForLittleMoney;
	}

	public ValueDesc getServiceChargeForLittleMoney() {
		return serviceChargeForLittleMoney;
	}

	public void setServiceChargeForLittleMoney(ValueDesc serviceChargeForLittleMoney) {
		this.serviceChargeForLittleMoney = serviceChargeForLittleMoney;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public ValueDesc getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(ValueDesc totalMoney) {
		this.totalMoney = totalMoney;
	}

	public ValueDesc getQuitGainRatio() {
		return quitGainRatio;
	}

	public void setQuitGainRatio(ValueDesc quitGainRatio) {
		this.quitGainRatio = quitGainRatio;
	}

	public ValueDesc getQuitGainRatioListAdd() {
		return quitGainRatioListAdd;
	}

	public void setQuitGainRatioListAdd(ValueDesc quitGainRatioListAdd) {
		this.quitGainRatioListAdd = quitGainRatioListAdd;
	}

	@Override
	public String toString() {
		// Concatenates every field, relying on the toString of ValueDesc and of the map, with
		// quitGainRatio printed right after quitGainRatioList. Unset reference fields print as
		// null, so a fresh model starts StrRiskModel{autoMatching=null, autoTrading=null and ends
		// version=0, totalMoney=null, quitGainRatioListAdd=null}.
		return "StrRiskModel{" +
				"autoMatching=" + autoMatching +
				", autoTrading=" + autoTrading +
				", bussmannSwitch=" + bussmannSwitch +
				", defaultStock=" + defaultStock +
				", deferCharge=" + deferCharge +
				", deferThreshHoldRatio=" + deferThreshHoldRatio +
				", levers=" + levers +
				", matchingTime=" + matchingTime +
				", maxCountOneDay=" + maxCountOneDay +
				", maxMoneyOneStock=" + maxMoneyOneStock +
				", maxStockCount=" + maxStockCount +
				", maxTradingDay=" + maxTradingDay +
				", priceRisk=" + priceRisk +
				", profitShare=" + profitShare +
				", quitGainRatioList=" + quitGainRatioList +
				", quitGainRatio=" + quitGainRatio +

				", serviceCharge=" + serviceCharge +
				", tradingCountRatio=" + tradingCountRatio +
				", tradingMoneyList=" + tradingMoneyList +
				", tradingTimeLimit=" + tradingTimeLimit +
				", deferChargeForLittleMoney=" + deferChargeForLittleMoney +
				", serviceChargeForLittleMoney=" + serviceChargeForLittleMoney +
				", version=" + version +
				", totalMoney=" + totalMoney +
				", quitGainRatioListAdd=" + quitGainRatioListAdd +
				'}';
	}
}
