/*
 * Holds one position record from the free version: identifiers, the stock, buy and sell prices,
 * profit and fee figures, hold days and three timestamps, with a getter and setter for each field
 * and a toString that prints them all. The setters only assign, with no validation.
 */
package com.sylevel.pojo;

/**
 * 免费版持仓详情
 */
public class FreeStockDetail extends BasePojo{

	/**
	 * strategyId and userId are ints here, while SaleStrategy keeps userId as a String, so copying
	 * between the two needs a conversion.
	 */
	private int strategyId; // 方案id
	private int userId; // 用户id
	private String userName; // 用户名
	private String investorUserId; // 投顾id
	private String investorUserName; // 投顾名称
	private String stockCode; // 股票代码
	private String stockName; // 股票名称
	/**
	 * The lowercase "v" in holdvalue carries into getHoldvalue and setHoldvalue, so any matching
	 * by accessor name has to use that exact spelling.
	 */
	private double holdvalue; // 股票标值
	/**
	 * Any int is accepted; nothing here rejects a zero or negative count.
	 */
	private int holdNum; // 股票数量
	private double quitLossProfit; // 预估止损平仓盈亏
	private double quitGainProfit; // 预估止盈平仓盈亏
	private double realBuyPrice;//实际买入价格
	private double realSellPrice;//实际卖出价格
	private double profit; // 盈亏额
	/**
	 * Kept as a double; the range of the ratio is not checked here.
	 */
	private double userProfit; // 用户盈亏比例
	private double serviceCharge; // 服务费
	private double deferCharge; // 延付服务费
	private int holdDays; // 持仓时长
	/**
	 * These three times are plain longs that stay 0 until they are set; this class fixes no unit
	 * for them.
	 */
	private long realSellTime;
	private long liquidateTime;
	private long realBuyTime;
	/**
	 * A double here, while SaleStrategy keeps lossPrincipal as a BigDecimal, so moving the value
	 * between the two types needs an explicit conversion.
	 */
	private double lossPrincipal;
	
	public int getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(int strategyId) {
		this.strategyId = strategyId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getInvestorUserId() {
		return investorUserId;
	}

	public void setInvestorUserId(String investorUserId) {
		this.investorUserId = investorUserId;
	}

	public String getInvestorUserName() {
		return investorUserName;
	}

	public void setInvestorUserName(String investorUserName) {
		this.investorUserName = investorUserName;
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

	public double getHoldvalue() {
		return holdvalue;
	}

	public void setHoldvalue(double holdvalue) {
		this.holdvalue = holdvalue;
	}

	public int getHoldNum() {
		return holdNum;
	}

	public void setHoldNum(int holdNum) {
		this.holdNum = holdNum;
	}

	public double getQuitLossProfit() {
		return quitLossProfit;
	}

	public void setQuitLossProfit(double quitLossProfit) {
		this.quitLossProfit = quitLossProfit;
	}

	public double getQuitGainProfit() {
		return quitGainProfit;
	}

	public void setQuitGainProfit(double quitGainProfit) {
		this.quitGainProfit = quitGainProfit;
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

	public long getRealSellTime() {
		return realSellTime;
	}

	public void setRealSellTime(long realSellTime) {
		this.realSellTime = realSellTime;
	}

	public long getLiquidateTime() {
		return liquidateTime;
	}

	public void setLiquidateTime(long liquidateTime) {
		this.liquidateTime = liquidateTime;
	}

	public double getLossPrincipal() {
		return lossPrincipal;
	}

	public void setLossPrincipal(double lossPrincipal) {
		this.lossPrincipal = lossPrincipal;
	}

	public long getRealBuyTime() {
		return realBuyTime;
	}

	public void setRealBuyTime(long realBuyTime) {
		this.realBuyTime = realBuyTime;
	}

	/**
	 * Lists all twenty-two fields, with the String fields quoted, so a null String prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "FreeStockDetail{" +
				"strategyId=" + strategyId +
				", userId=" + userId +
				", userName='" + userName + '\'' +
				", investorUserId='" + investorUserId + '\'' +
				", investorUserName='" + investorUserName + '\'' +
				", stockCode='" + stockCode + '\'' +
				", stockName='" + stockName + '\'' +
				", holdvalue=" + holdvalue +
				", holdNum=" + holdNum +
				", quitLossProfit=" + quitLossProfit +
				", quitGainProfit=" + quitGainProfit +
				", realBuyPrice=" + realBuyPrice +
				", realSellPrice=" + realSellPrice +
				", profit=" + profit +
				", userProfit=" + userProfit +
				", serviceCharge=" + serviceCharge +
				", deferCharge=" + deferCharge +
				", holdDays=" + holdDays +
				", realSellTime=" + realSellTime +
				", liquidateTime=" + liquidateTime +
				", realBuyTime=" + realBuyTime +
				", lossPrincipal=" + lossPrincipal +
				'}';
	}
}
