/*
 * Holds one user's result on one stock as four String fields with plain getters and setters.
 */
package com.sylevel.pojo;

public class UserIncomeDU extends BasePojo {
    private String userName;//用户名/手机号
    private String stockName;//股票名
    private String volumeOrder;//股票买入数量
    private String profitTotal;//盈亏

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Unlike the numeric volume and profit fields in TradeResult and UserDetailInfo, volumeOrder
     * and profitTotal here are Strings. They keep whatever text is set, so any arithmetic on them
     * needs parsing first.
     */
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

    @Override
    public String toString() {
        // All four values print inside single quotes because each one is a String.
        return "UserIncomeDU{" +
                "userName='" + userName + '\'' +
                ", stockName='" + stockName + '\'' +
                ", volumeOrder='" + volumeOrder + '\'' +
                ", profitTotal='" + profitTotal + '\'' +
                '}';
    }
}
