/*
 * Holds a real-time quote for one stock: server time, code and name, volumes, previous close,
 * open, high, low and latest prices, inner and outer trade text, five-level bid and ask arrays,
 * limit prices and amplitude. The code, the name, the five price fields and amplitude are
 * @Bindable, and their setters notify with a fixed id after writing. The other fields are plain.
 * The arrays are stored and returned by reference, so changing an array obtained from a getter
 * changes this object's quote.
 */
package com.sylevel.pojo;

import android.databinding.Bindable;

import java.util.Arrays;

public class StockInfo extends BasePojo {
    /**
     * 服务器时间
     */
    private long time;
    /**
     * 股票代码
     */
    private String stockLabel;
    /**
     * 股票名称
     */
    private String stockName;
    /**
     * 总成交量
     */
    private double allDealNum;
    /**
     * 最新现手
     */
    private double presentDealNum;
    /**
     * 指数期货开仓
     */
    private double indexFutureOpenNum;
    /**
     * 指数期货均价
     */
    private double indexFuturePrice;
    /**
     * 昨收
     */
    private double lastClosePrice;
    /**
     * 今开
     */
    private double openPrice;
    /**
     * 最高
     */
    private double highPrice;
    /**
     * 最低
     */
    private double lowPrice;
    /**
     * 现价
     */
    private double newPrice;
    /**
     * 内盘成交
     */
    private String todayDealNum;
    /**
     * 外盘成交
     */
    private String todayDealPrice;
    /**
     * 买价1~5
     */
    private double[] buyPrice;
    /**
     * 买量1~5
     */
    private int[] buyNum;
    /**
     * 卖价1~5
     */
    private double[] sellPrice;
    /**
     * 卖量1~5
     */
    private int[] sellNum;
    /**
     * 跌停
     */
    private String limitDownPrice;
    /**
     * 涨停
     */
    private String limitUpPrice;

    /**
     * Has no doc comment and defaults to 0.0. Nothing here derives it from the high, low or
     * previous-close prices; it holds whatever value setAmplitude receives.
     */
    private double amplitude;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Bindable
    public String getStockLabel() {
        return stockLabel;
    }

    public void setStockLabel(String stockLabel) {
        this.stockLabel = stockLabel;
        // The notification follows the write, so observers reading getStockLabel during the
        // callback see the new code.
        notifyPropertyChanged(57);
    }

    @Bindable
    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
        this.notifyPropertyChanged(58);
    }

    public double getAllDealNum() {
        return allDealNum;
    }

    public void setAllDealNum(double allDealNum) {
        this.allDealNum = allDealNum;
    }

    public double getPresentDealNum() {
        return presentDealNum;
    }

    public void setPresentDealNum(double presentDealNum) {
        this.presentDealNum = presentDealNum;
    }

    public double getIndexFutureOpenNum() {
        return indexFutureOpenNum;
    }

    public void setIndexFutureOpenNum(double indexFutureOpenNum) {
        this.indexFutureOpenNum = indexFutureOpenNum;
    }

    public double getIndexFuturePrice() {
        return indexFuturePrice;
    }

    public void setIndexFuturePrice(double indexFuturePrice) {
        this.indexFuturePrice = indexFuturePrice;
    }

    @Bindable
    public double getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
        // Each price setter writes and then notifies with its own id. Setting several prices in a
        // row therefore sends one notification per field.
        this.notifyPropertyChanged(33);
    }

    @Bindable
    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
        this.notifyPropertyChanged(42);
    }

    @Bindable
    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
        this.notifyPropertyChanged(31);
    }

    @Bindable
    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
        this.notifyPropertyChanged(37);
    }

    @Bindable
    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
        this.notifyPropertyChanged(40);
    }

    /**
     * Unlike the numeric volume fields, the inner and outer trade figures are Strings and must be
     * parsed before any arithmetic.
     */
    public String getTodayDealNum() {
        return todayDealNum;
    }

    public void setTodayDealNum(String todayDealNum) {
        this.todayDealNum = todayDealNum;
    }

    public String getTodayDealPrice() {
        return todayDealPrice;
    }

    public void setTodayDealPrice(String todayDealPrice) {
        this.todayDealPrice = todayDealPrice;
    }

    /**
     * Returns the stored array itself. By the field comments, index i of buyPrice pairs with index
     * i of buyNum. Nothing here checks that the arrays have five entries or are non-null.
     */
    public double[] getBuyPrice() {
        return buyPrice;
    }

    /**
     * Keeps the caller's array without copying, so later writes by the caller show through this
     * object.
     */
    public void setBuyPrice(double[] buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int[] getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int[] buyNum) {
        this.buyNum = buyNum;
    }

    public double[] getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double[] sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int[] getSellNum() {
        return sellNum;
    }

    public void setSellNum(int[] sellNum) {
        this.sellNum = sellNum;
    }

    /**
     * The limit prices are Strings while the other prices are doubles, so comparing newPrice with
     * a limit needs Double.parseDouble first.
     */
    public String getLimitDownPrice() {
        return limitDownPrice;
    }

    public void setLimitDownPrice(String limitDownPrice) {
        this.limitDownPrice = limitDownPrice;
    }

    public String getLimitUpPrice() {
        return limitUpPrice;
    }

    public void setLimitUpPrice(String limitUpPrice) {
        this.limitUpPrice = limitUpPrice;
    }

    @Bindable
    public double getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
        // Unlike the other plain numeric fields, amplitude notifies, so bound views refresh when
        // it changes.
        notifyPropertyChanged(1);
    }

    @Override
    public String toString() {
        // Uses Arrays.toString so that the bid and ask arrays print their elements, and an unset
        // array prints as null.
        return "StockInfo{" +
                "time=" + time +
                ", stockLabel='" + stockLabel + '\'' +
                ", stockName='" + stockName + '\'' +
                ", allDealNum=" + allDealNum +
                ", presentDealNum=" + presentDealNum +
                ", indexFutureOpenNum=" + indexFutureOpenNum +
                ", indexFuturePrice=" + indexFuturePrice +
                ", lastClosePrice=" + lastClosePrice +
                ", openPrice=" + openPrice +
                ", highPrice=" + highPrice +
                ", lowPrice=" + lowPrice +
                ", newPrice=" + newPrice +
                ", todayDealNum='" + todayDealNum + '\'' +
                ", todayDealPrice='" + todayDealPrice + '\'' +
                ", buyPrice=" + Arrays.toString(buyPrice) +
                ", buyNum=" + Arrays.toString(buyNum) +
                ", sellPrice=" + Arrays.toString(sellPrice) +
                ", sellNum=" + Arrays.toString(sellNum) +
                ", limitDownPrice='" + limitDownPrice + '\'' +
                ", limitUpPrice='" + limitUpPrice + '\'' +
                ", amplitude=" + amplitude +
                '}';
    }
}
