/*
 * Holds one scheme's money figures, day counts and leverage as a data-binding model. Most getters
 * are @Bindable, and their setters write the field and then call the inherited
 * notifyPropertyChanged with a fixed integer id so that bound views refresh. id and leverRatio are
 * the exceptions: they have plain setters that notify nothing. Amounts are split between double
 * fields, which default to 0.0, and BigDecimal fields, which stay null until a setter supplies a
 * value.
 */
package com.sylevel.pojo;

import android.databinding.Bindable;

import java.math.BigDecimal;

public class SchemeInfo extends BasePojo {
    private int id;
    private double money;
    private double deferCharge;// 递延费总额
    private double serviceCharge;
    private double lossPrincipal;
    /**
     * This and the other BigDecimal fields start as null, so any binding expression or caller
     * doing arithmetic on them must allow for an unset value.
     */
    private BigDecimal marketValue;
    private BigDecimal suspendedValue;

    private BigDecimal currentProfit;
    private int availableDays;
    private int hadHoldDays;
    private BigDecimal availableMoney;
    private int leverRatio; // 投资杠杆

    private BigDecimal profitShare;

    /**
     * Leaves every number at 0 and every BigDecimal at null; values arrive only through the
     * setters.
     */
    public SchemeInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Bindable
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
        // The notification comes after the write, so an observer that calls getMoney inside its
        // callback already sees the new amount.
        notifyPropertyChanged(39);
    }

    @Bindable
    public double getDeferCharge() {
        return deferCharge;
    }

    public void setDeferCharge(double deferCharge) {
        this.deferCharge = deferCharge;
        // Each bindable setter passes its own fixed id. Giving a setter another property's id
        // would refresh the wrong bindings.
        notifyPropertyChanged(15);
    }

    @Bindable
    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
        this.notifyPropertyChanged(55);
    }

    @Bindable
    public double getLossPrincipal() {
        return lossPrincipal;
    }

    public void setLossPrincipal(double lossPrincipal) {
        this.lossPrincipal = lossPrincipal;
        notifyPropertyChanged(36);
    }

    @Bindable
    public BigDecimal getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(BigDecimal marketValue) {
        this.marketValue = marketValue;
        notifyPropertyChanged(38);
    }

    @Bindable
    public BigDecimal getSuspendedValue() {
        return suspendedValue;
    }

    public void setSuspendedValue(BigDecimal suspendedValue) {
        this.suspendedValue = suspendedValue;
        notifyPropertyChanged(61);
    }

    @Bindable
    public BigDecimal getCurrentProfit() {
        return currentProfit;
    }

    public void setCurrentProfit(BigDecimal currentProfit) {
        this.currentProfit = currentProfit;
        notifyPropertyChanged(11);
    }

    @Bindable
    public int getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(int availableDays) {
        this.availableDays = availableDays;
        notifyPropertyChanged(2);
    }

    @Bindable
    public int getHadHoldDays() {
        return hadHoldDays;
    }

    public void setHadHoldDays(int hadHoldDays) {
        this.hadHoldDays = hadHoldDays;
        notifyPropertyChanged(30);
    }

    @Bindable
    public BigDecimal getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(BigDecimal availableMoney) {
        this.availableMoney = availableMoney;
        notifyPropertyChanged(3);
    }

    public int getLeverRatio() {
        return leverRatio;
    }

    public void setLeverRatio(int leverRatio) {
        this.leverRatio = leverRatio;
    }

    @Bindable
    public BigDecimal getProfitShare() {
        return profitShare;
    }

    public void setProfitShare(BigDecimal profitShare) {
        this.profitShare = profitShare;
        // This is the same id that StockDetail.setProfitShare sends for its own profitShare.
        notifyPropertyChanged(47);
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the fields from id through leverRatio; profitShare does not
        // appear in it, and unset BigDecimal fields print as null.
        return "SchemeInfo{" +
                "id=" + id +
                ", money=" + money +
                ", deferCharge=" + deferCharge +
                ", serviceCharge=" + serviceCharge +
                ", lossPrincipal=" + lossPrincipal +
                ", marketValue=" + marketValue +
                ", suspendedValue=" + suspendedValue +
                ", currentProfit=" + currentProfit +
                ", availableDays=" + availableDays +
                ", hadHoldDays=" + hadHoldDays +
                ", availableMoney=" + availableMoney +
                ", leverRatio=" + leverRatio +
                '}';
    }
}
