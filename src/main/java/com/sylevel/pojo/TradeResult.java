/*
 * Holds a single trade summary as five independent fields behind plain getters and setters, with
 * no checks and no derived values. TradeTDResult has the same fields and differs only in its
 * toString prefix.
 */
package com.sylevel.pojo;

public class TradeResult extends BasePojo {

    private int id;
    private int volumeDeal ;
    private double profitTotal ;
    private double profitShare ;
    private String stockName ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVolumeDeal() {
        return volumeDeal;
    }

    public void setVolumeDeal(int volumeDeal) {
        this.volumeDeal = volumeDeal;
    }

    public double getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(double profitTotal) {
        this.profitTotal = profitTotal;
    }

    public double getProfitShare() {
        return profitShare;
    }

    public void setProfitShare(double profitShare) {
        this.profitShare = profitShare;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Example: id 3, volumeDeal 100, both profits unset and stockName null give TradeResult{id=3,
     * volumeDeal=100, profitTotal=0.0, profitShare=0.0, stockName='null'}.
     */
    @Override
    public String toString() {
        return "TradeResult{" +
                "id=" + id +
                ", volumeDeal=" + volumeDeal +
                ", profitTotal=" + profitTotal +
                ", profitShare=" + profitShare +
                ", stockName='" + stockName + '\'' +
                '}';
    }
}
