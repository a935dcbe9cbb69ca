/*
 * Observable, serializable holder for five amounts of a scheme request, each kept as a string
 * exactly as given. The constructor fills every field at once without notifying, since no observer
 * can be registered on the object yet. Each later setter replaces one value and fires a change for
 * that property alone, so bound views refresh just that field. toString lists all five values
 * quoted, for logging.
 */
package com.sylevel.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class SchemeRequestDetail extends BaseObservable implements Serializable {
    private String requestMoney;
    private String period;
    private String ensureMoney;
    private String delayMoney;
    private String totalMoney;

    /**
     * Strings are stored unparsed, so a null or non-numeric value is accepted here. Any formatting
     * or validation is left to the caller.
     */
    public SchemeRequestDetail(String requestMoney, String period, String ensureMoney, String delayMoney, String totalMoney) {
        this.requestMoney = requestMoney;
        this.period = period;
        this.ensureMoney = ensureMoney;
        this.delayMoney = delayMoney;
        this.totalMoney = totalMoney;
    }

    @Bindable
    public String getRequestMoney() {
        return requestMoney;
    }

    public void setRequestMoney(String requestMoney) {
        this.requestMoney = requestMoney;
        // Listeners receive this literal id to tell which property changed. Each setter in this
        // class passes a different id, so changing one would refresh the wrong binding.
        notifyPropertyChanged(53);
    }

    @Bindable
    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
        notifyPropertyChanged(44);
    }

    @Bindable
    public String getEnsureMoney() {
        return ensureMoney;
    }

    public void setEnsureMoney(String ensureMoney) {
        this.ensureMoney = ensureMoney;
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getDelayMoney() {
        return delayMoney;
    }

    public void setDelayMoney(String delayMoney) {
        this.delayMoney = delayMoney;
        notifyPropertyChanged(18);
    }

    @Bindable
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
        notifyPropertyChanged(63);
    }

    @Override
    public String toString() {
        return "SchemeRequestDetail{" +
                "requestMoney='" + requestMoney + '\'' +
                ", period='" + period + '\'' +
                ", ensureMoney='" + ensureMoney + '\'' +
                ", delayMoney='" + delayMoney + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                '}';
    }
}
