/*
 * Holds promotion figures as an observable data-binding model: accumulated commission, commission
 * type, ratio, user and trade counts, the promotion URL and its visit count. Each getter is
 * @Bindable, and each setter stores its value and then calls notifyPropertyChanged with a fixed
 * integer for that property so that bound views can refresh. getGeneralizeShortChainUrl derives a
 * cut-down URL from the stored one.
 */
package com.sylevel.pojo;

import android.databinding.Bindable;

/**
 * 推广相关数据
 */
public class GeneralizeInfo extends BasePojo {
    private double commission;    // 累计佣金
    private String commType;
    private double ratio;
    private int userCount;        // 推广用户数目
    private int tradeCount;        // 推广交易数目

    private String generalizeUrl; // 推广地址

    private int generalizeVisitCount;  // 推广渠道访问数量
    @Bindable
    public double getCommission() {
        return commission;
    }

    /**
     * Observers are told only through the setter; assigning the field any other way sends no
     * notification.
     */
    public void setCommission(double commission) {
        this.commission = commission;
        notifyPropertyChanged(9);
    }
@Bindable
    public String getCommType() {
        return commType;
    }

    /**
     * Each setter passes its own fixed id, so a new bindable property needs a setter that notifies
     * with an id of its own.
     */
    public void setCommType(String commType) {
        this.commType = commType;
        notifyPropertyChanged(8);
    }
@Bindable
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        notifyPropertyChanged(52);
    }
    @Bindable
    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
        notifyPropertyChanged(67);
    }
    @Bindable
    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
        notifyPropertyChanged(64);
    }
    @Bindable
    public String getGeneralizeUrl() {
        return generalizeUrl;
    }

    /**
     * Also feeds getGeneralizeShortChainUrl, which reads the value through the getter.
     */
    public void setGeneralizeUrl(String generalizeUrl) {
        this.generalizeUrl = generalizeUrl;
        notifyPropertyChanged(27);
    }
    @Bindable
    public int getGeneralizeVisitCount() {
        return generalizeVisitCount;
    }

    public void setGeneralizeVisitCount(int generalizeVisitCount) {
        this.generalizeVisitCount = generalizeVisitCount;
        notifyPropertyChanged(28);
    }

    @Override
    public String toString() {
        return "GeneralizeModel{" +
                "commission=" + commission +
                ", commType='" + commType + '\'' +
                ", ratio=" + ratio +
                ", userCount=" + userCount +
                ", tradeCount=" + tradeCount +
                ", generalizeUrl='" + generalizeUrl + '\'' +
                ", generalizeVisitCount=" + generalizeVisitCount +
                '}';
    }

    public String getGeneralizeShortChainUrl() {
        return getGeneralizeUrl().substring(0,getGeneralizeUrl().indexOf("cgw")+3);
    }

}
