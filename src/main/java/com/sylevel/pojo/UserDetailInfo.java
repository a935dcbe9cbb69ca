/*
 * Holds one stock holding record as six independent fields behind plain getters and setters.
 * profitTotal is stored as given and is never computed here from the buy and sell prices or from
 * volumeHold, so keeping them consistent is up to the code that fills the object.
 */
package com.sylevel.pojo;

public class UserDetailInfo extends BasePojo {

    private String stockName;//股票简称
    private double buyPriceDeal;//买入价格
    private double sellPriceDeal;//卖出价格
    private double profitTotal;//总盈亏
    private String status;//持有状态
    private int volumeHold;//持有数量

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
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

    public String getStatus() {
        return status;
    }

    /**
     * status is free text; this class checks no set of allowed values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getVolumeHold() {
        return volumeHold;
    }

    public void setVolumeHold(int volumeHold) {
        this.volumeHold = volumeHold;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are printed bare, for example
        // stockName='null' and volumeHold=0 on a fresh object.
        return "UserDetailInfo{" +
                "stockName='" + stockName + '\'' +
                ", buyPriceDeal=" + buyPriceDeal +
                ", sellPriceDeal=" + sellPriceDeal +
                ", profitTotal=" + profitTotal +
                ", status='" + status + '\'' +
                ", volumeHold=" + volumeHold +
                '}';
    }
}
