/*
 * Holds one trade summary as five independent fields with plain getters and setters and no
 * validation. Its fields match TradeResult, but the two are separate classes whose only shared
 * type is BasePojo, so one cannot be passed where the other is expected.
 */
package com.sylevel.pojo;

public class TradeTDResult extends BasePojo {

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
     * The output starts with TradeTDResult{ rather than TradeResult{, and that prefix is the only
     * thing that tells the two dumps apart.
     */
    @Override
    public String toString() {
        return "TradeTDResult{" +
                "id=" + id +
                ", volumeDeal=" + volumeDeal +
                ", profitTotal=" + profitTotal +
                ", profitShare=" + profitShare +
                ", stockName='" + stockName + '\'' +
                '}';
    }
}
