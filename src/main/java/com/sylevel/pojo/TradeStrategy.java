/*
 * Wraps one page of SaleStrategy entries together with the page position and two charge amounts,
 * all as plain fields with getters and setters. Unlike the other classes here, it does not extend
 * BasePojo. Nothing here checks that pageIndex stays within totalPage, or that the size of
 * dataList fits a page.
 */
package com.sylevel.pojo;

import java.util.List;

public class TradeStrategy {
    private int pageIndex;
    private int totalPage;
    private List<SaleStrategy> dataList;
    private int bussmannSwitch;
    private double tradingDeferCharge;
    private double unHanldHoldDeferCharge;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until setDataList runs.
     */
    public List<SaleStrategy> getDataList() {
        return dataList;
    }

    public void setDataList(List<SaleStrategy> dataList) {
        this.dataList = dataList;
    }

    public int getBussmannSwitch() {
        return bussmannSwitch;
    }

    public void setBussmannSwitch(int bussmannSwitch) {
        this.bussmannSwitch = bussmannSwitch;
    }

    public double getTradingDeferCharge() {
        return tradingDeferCharge;
    }

    public void setTradingDeferCharge(double tradingDeferCharge) {
        this.tradingDeferCharge = tradingDeferCharge;
    }

    public double getUnHanldHoldDeferCharge() {
        return unHanldHoldDeferCharge;
    }

    public void setUnHanldHoldDeferCharge(double unHanldHoldDeferCharge) {
        this.unHanldHoldDeferCharge = unHanldHoldDeferCharge;
    }

    /**
     * dataList is printed through the list's own toString, which calls toString on each
     * SaleStrategy; it prints as null when unset.
     */
    @Override
    public String toString() {
        return "TradeStrategy{" +
                "pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                ", dataList=" + dataList +
                ", bussmannSwitch=" + bussmannSwitch +
                ", tradingDeferCharge=" + tradingDeferCharge +
                ", unHanldHoldDeferCharge=" + unHanldHoldDeferCharge +
                '}';
    }
}
