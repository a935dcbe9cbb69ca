/*
 * A settable bean for one feed entry: user name, stock code and name, order volume and total
 * profit, all Strings. As a BasePojo, BasePojo.Marshal maps it to five text columns of the same
 * names, and BasePojo.Mappper rebuilds it from a cursor row by matching column names to these
 * fields.
 */
package com.sylevel.pojo;

/**
 * A strategy of the index page's feed.
 */
public class IndexTrade extends BasePojo {
    private String userName;
    private String stockCode;
    private String stockName;
    /**
     * Volume and profit are Strings, so a row stores them as text, and a null value becomes a null
     * column rather than 0.
     */
    private String volumeOrder;
    /**
     * Any sign or format in the text is kept exactly as given.
     */
    private String profitTotal;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getVolumeOrder() {
        return volumeOrder;
    }

    public void setVolumeOrder(String volumeOrder) {
        this.volumeOrder = volumeOrder;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }
}
