/*
 * Extends the risk model with three bindable values: two profit strings and an array of hold-day
 * choices. Each setter stores its value and then notifies through the inherited
 * notifyPropertyChanged.
 */
package com.sylevel.binding;

import android.databinding.Bindable;

import com.sylevel.model.SchemeRiskModel;

import java.io.Serializable;
import java.util.Arrays;

public class SchemeRiskDetail extends SchemeRiskModel implements Serializable {
    private String percentProfit;
    private String leftProfit;
    /**
     * Each instance gets its own two-element default array. The getter hands out this same array,
     * so editing its elements in place fires no notification; only setHoldDays does.
     */
    private String[] holdDays = {"15", "30"};

    @Bindable
    public String getPercentProfit() {
        return percentProfit;
    }

    public void setPercentProfit(String percentProfit) {
        this.percentProfit = percentProfit;
        notifyPropertyChanged(43);
    }

    @Bindable
    public String getLeftProfit() {
        return leftProfit;
    }

    public void setLeftProfit(String leftProfit) {
        this.leftProfit = leftProfit;
        notifyPropertyChanged(34);
    }

    @Bindable
    public String[] getHoldDays() {
        return holdDays;
    }

    public void setHoldDays(String[] holdDays) {
        this.holdDays = holdDays;
        notifyPropertyChanged(32);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's contents, e.g. holdDays=[15, 30] for the default,
        // rather than its identity.
        return "SchemeRiskDetail{" +
                "percentProfit='" + percentProfit + '\'' +
                ", leftProfit='" + leftProfit + '\'' +
                ", holdDays=" + Arrays.toString(holdDays) +
                '}';
    }
}
