/*
 * Describes one held buy within a scheme: ids, stock code and name, held quantity and buy price,
 * hold days, status, sell price, deal time and quote price. It also carries a nested StockInfo
 * with the live quote and a list of TradeRecord entries. The class only stores references, so the
 * nested quote and list are kept exactly as given and edits made through the getters affect this
 * object. It sends no notifications itself, although the StockInfo it holds sends its own.
 */
package com.sylevel.pojo;

import java.math.BigDecimal;
import java.util.List;

public class TakeOverStrategy extends BasePojo {
    /**
     * 买入Id
     */
    private int id;
    /**
     * 成交股票所属方案Id
     */
    private int schemeId;
    /**
     * 成交股票代码
     */
    private String stockCode;
    /**
     * 成交股票名称
     */
    private String stockName;
    /**
     * 买入成交数量；数据库字段：volume_hold
     */
    private int volumeHold;
    /**
     * 买入成交单价；数据库字段：price_deal
     */
    private double buyPriceDeal;
    /**
     * 持有天数；数据库字段：hold_days
     */
    private int holdDays;
    /**
     * 交易状态；数据库字段：status
     */
    private int status;
    /**
     * 成交点位（卖入成交点位）；数据库字段：sell_price_deal
     */
    private BigDecimal sellPriceDeal;
    /**
     * 股票实时信息
     */
    private StockInfo stockInfo;
    /**
     * 成交时间；数据库字段：deal_time
     */
    private long dealTime;
    /**
     * 挂单价格
     */
    private double quotePrice;
    /**
     * Null until set, not an empty list, so callers must check before iterating.
     */
    private List<TradeRecord> tradingRecordList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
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

    public int getHoldDays() {
        return holdDays;
    }

    public void setHoldDays(int holdDays) {
        this.holdDays = holdDays;
    }

    /**
     * A bare int code whose meanings are not defined here; it is 0 before setStatus is called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the shared nested quote. Price updates made on it reach bindings through StockInfo's
     * own notifications, not through this class.
     */
    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * The sell price is a BigDecimal while buyPriceDeal is a double. Computing a difference needs
     * a conversion such as BigDecimal.valueOf(buyPriceDeal), and this getter returns null until
     * set.
     */
    public BigDecimal getSellPriceDeal() {
        return sellPriceDeal;
    }

    public void setSellPriceDeal(BigDecimal sellPriceDeal) {
        this.sellPriceDeal = sellPriceDeal;
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public List<TradeRecord> getTradingRecordList() {
        return tradingRecordList;
    }

    public void setTradingRecordList(List<TradeRecord> tradingRecordList) {
        this.tradingRecordList = tradingRecordList;
    }

    public double getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(double quotePrice) {
        this.quotePrice = quotePrice;
    }

    @Override
    public String toString() {
        // Nests stockInfo.toString() and the list's toString(), which calls toString() on each
        // TradeRecord; unset references print as null.
        return "TakeOverStrategy{" +
                "id=" + id +
                ", schemeId=" + schemeId +
                ", stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", volumeHold=" + volumeHold +
                ", buyPriceDeal=" + buyPriceDeal +
                ", holdDays=" + holdDays +
                ", status=" + status +
                ", sellPriceDeal=" + sellPriceDeal +
                ", stockInfo=" + stockInfo +
                ", dealTime=" + dealTime +
                ", quotePrice=" + quotePrice +
                ", tradingRecordList=" + tradingRecordList +
                '}';
    }
}
