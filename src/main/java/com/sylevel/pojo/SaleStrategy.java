/*
 * Serializable data holder for a sale strategy record. It carries the stock, money and volumes,
 * deal prices, stop levels, hold days, times, a list of linked trade records, the arrears balance,
 * an estimated loss principal, and a defer ratio. Every property is a plain field with a getter
 * and setter. SaleStrategyExt copies these by matching getter and setter names, so renaming an
 * accessor silently stops that property from being copied.
 */
package com.sylevel.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SaleStrategy extends BasePojo implements Serializable{

	private int id;
	/**
	 * A String here, although FreeStockDetail keeps userId as an int.
	 */
	private String userId;
	private String investorUserId;
	private String status;
	private String stockCode;
	private String stockName;
	private double money;
	private int volumeDeal;
	private int volumeHold;
	private double buyPriceDeal;
	private double sellPriceDeal;
	private double quitLoss;
	private int holdDays;
	private long dealTime;
	private double deferProfit;
	/**
	 * Held by reference; the setter stores the given list and the getter returns that same list,
	 * so a caller's changes show up here.
	 */
	private List<TradeRecord> tradingRecordList;  // 关联交易记录列表
	private double arrearsBalance;//欠款金额
	/**
	 * BigDecimal rather than double, so it is null until set, and a reflective copy only succeeds
	 * with a BigDecimal value.
	 */
	private BigDecimal lossPrincipal;//预估损失本金
	private double quitGain;   // 预估止盈平仓盈亏
	private long dispatchTime; // 策略调度时间
	/**
	 * A boxed Double that is null until set; a caller that unboxes it before setting gets a
	 * NullPointerException.
	 */
	private Double deferThreshHoldRatio;  // 延付比例

	/**
	 * Reflective copying keys this accessor pair as "DeferThreshHoldRatio", so the getter and
	 * setter must keep identical suffixes.
	 */
	public Double getDeferThreshHoldRatio() {
		return deferThreshHoldRatio;
	}

	public void setDeferThreshHoldRatio(Double deferThreshHoldRatio) {
		this.deferThreshHoldRatio = deferThreshHoldRatio;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getInvestorUserId() {
		return investorUserId;
	}

	public void setInvestorUserId(String investorUserId) {
		this.investorUserId = investorUserId;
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

	public int getVolumeHold() {
		return volumeHold;
	}

	public void setVolumeHold(int volumeHold) {
		this.volumeHold = volumeHold;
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

	public double getQuitLoss() {
		return quitLoss;
	}

	public void setQuitLoss(double quitLoss) {
		this.quitLoss = quitLoss;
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

	public double getDeferProfit() {
		return deferProfit;
	}

	public void setDeferProfit(double deferProfit) {
		this.deferProfit = deferProfit;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<TradeRecord> getTradingRecordList() {
		return tradingRecordList;
	}

	public void setTradingRecordList(List<TradeRecord> tradingRecordList) {
		this.tradingRecordList = tradingRecordList;
	}

	public double getArrearsBalance() {
		return arrearsBalance;
	}

	public void setArrearsBalance(double arrearsBalance) {
		this.arrearsBalance = arrearsBalance;
	}

 /**
  * May return null, unlike the double getters, which default to 0.
  */
 public BigDecimal getLossPrincipal() {
		return lossPrincipal;
	}

	public void setLossPrincipal(BigDecimal lossPrincipal) {
		this.lossPrincipal = lossPrincipal;
	}

	public double getQuitGain() {
		return quitGain;
	}

	public void setQuitGain(double quitGain) {
		this.quitGain = quitGain;
	}

	public long getDispatchTime() {
		return dispatchTime;
	}

	public void setDispatchTime(long dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	@Override
	public String toString() {
		return "SaleStrategy{" +
				"id=" + id +
				", userId='" + userId + '\'' +
				", investorUserId='" + investorUserId + '\'' +
				", status='" + status + '\'' +
				", stockCode='" + stockCode + '\'' +
				", stockName='" + stockName + '\'' +
				", money=" + money +
				", volumeDeal=" + volumeDeal +
				", volumeHold=" + volumeHold +
				", buyPriceDeal=" + buyPriceDeal +
				", sellPriceDeal=" + sellPriceDeal +
				", quitLoss=" + quitLoss +
				", holdDays=" + holdDays +
				", dealTime=" + dealTime +
				", deferProfit=" + deferProfit +
				", tradingRecordList=" + tradingRecordList +
				", arrearsBalance=" + arrearsBalance +
				", lossPrincipal=" + lossPrincipal +
				", quitGain='" + quitGain + '\'' +
				", dispatchTime=" + dispatchTime +
				'}';
	}
}
