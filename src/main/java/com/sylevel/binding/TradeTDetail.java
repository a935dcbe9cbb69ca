/*
 * Extends the scheme entity with three bindable strings: a loss line, a delay condition and a
 * total amount. Each setter assigns its value and then notifies observers of that one property.
 */
package com.sylevel.binding;

import android.databinding.Bindable;

import com.sylevel.pojo.SchemeInfo;

/**
 * <p>Description: 交易T详情界面实体类
 */
public class TradeTDetail extends SchemeInfo {
    //止损线
    private String quitloss;
    //递延条件
    private String delayCondition;
    //交易金额
    private String totalMoney;

    @Bindable
    public String getQuitloss() {
        return quitloss;
    }

    public void setQuitloss(String quitloss) {
        this.quitloss = quitloss;
        notifyPropertyChanged(50);
    }

    @Bindable
    public String getDelayCondition() {
        return delayCondition;
    }

    public void setDelayCondition(String delayCondition) {
        this.delayCondition = delayCondition;
        notifyPropertyChanged(17);
    }

    @Bindable
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
        // Shares the id used by the totalMoney setters of the request and simulation detail
        // classes.
        notifyPropertyChanged(63);
    }

    @Override
    public String toString() {
        // Prints only these three strings, quoted, e.g. quitloss='null' before any set, and leaves
        // out the inherited scheme fields.
        return "TradeTDetail{" +
                "quitloss='" + quitloss + '\'' +
                ", delayCondition='" + delayCondition + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                '}';
    }
}
