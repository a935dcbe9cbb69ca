/*
 * Extends the stock entity with bindable values for a simulated trade: fee and change strings,
 * stop and total strings, a profit change and a money amount held as doubles, and a delay flag.
 * Each setter assigns its value and then fires the inherited notifyPropertyChanged with its own
 * id, so only views bound to that property update. Nothing here derives one value from another;
 * callers compute and push each figure themselves.
 */
package com.sylevel.binding;

import android.databinding.Bindable;

import com.sylevel.pojo.StockInfo;

/**
 * <p>Description:模拟盘实体类
 */
public class SimulationDetail extends StockInfo {
    private String generalFee;
    private String ensureFee;
    private String serviceChange;
    private String deferChange;
    private double profitChange;
    /**
     * The doubles default to 0.0 and the flag to false, and the string fields start null. Bound
     * views show these defaults until a setter runs.
     */
    private double simMoney;
    private boolean checkDelay;
    private String stopLoss;
    private String stopProfit;
    private String totalMoney;

    @Bindable
    public String getStopProfit() {
        return stopProfit;
    }

    public void setStopProfit(String stopProfit) {
        this.stopProfit = stopProfit;
        notifyPropertyChanged(60);
    }

    @Bindable
    public String getStopLoss() {
        return stopLoss;
    }

    public void setStopLoss(String stopLoss) {
        this.stopLoss = stopLoss;
        notifyPropertyChanged(59);
    }

    @Bindable
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
        // Uses the same id that the request and trade-T detail classes pass in their totalMoney
        // setters.
        notifyPropertyChanged(63);
    }

    @Bindable
    public String getGeneralFee() {
        return generalFee;
    }

    public void setGeneralFee(String generalFee) {
        this.generalFee = generalFee;
        notifyPropertyChanged(25);
    }

    @Bindable
    public String getEnsureFee() {
        return ensureFee;
    }

    public void setEnsureFee(String ensureFee) {
        this.ensureFee = ensureFee;
        notifyPropertyChanged(21);
    }

    @Bindable
    public String getServiceChange() {
        return serviceChange;
    }

    public void setServiceChange(String serviceChange) {
        this.serviceChange = serviceChange;
        notifyPropertyChanged(54);
    }

    @Bindable
    public String getDeferChange() {
        return deferChange;
    }

    public void setDeferChange(String deferChange) {
        this.deferChange = deferChange;
        notifyPropertyChanged(14);
    }

    @Bindable
    public double getProfitChange() {
        return profitChange;
    }

    public void setProfitChange(double profitChange) {
        this.profitChange = profitChange;
        notifyPropertyChanged(46);
    }

    @Bindable
    public boolean isCheckDelay() {
        return checkDelay;
    }

    public void setCheckDelay(boolean checkDelay) {
        this.checkDelay = checkDelay;
        notifyPropertyChanged(7);
    }

    @Bindable
    public double getSimMoney() {
        return simMoney;
    }

    public void setSimMoney(double simMoney) {
        this.simMoney = simMoney;
        notifyPropertyChanged(56);
    }

    @Override
    public String toString() {
        // Prints the seven fee, change, money and delay values. The stop and total strings and the
        // inherited stock fields are not included.
        return "SimulationDetail{" +
                "generalFee='" + generalFee + '\'' +
                ", ensureFee='" + ensureFee + '\'' +
                ", serviceChange='" + serviceChange + '\'' +
                ", deferChange='" + deferChange + '\'' +
                ", profitChange=" + profitChange +
                ", simMoney=" + simMoney +
                ", checkDelay=" + checkDelay +
                '}';
    }
}
