/*
 * Adds two display strings to the inherited info entity and exposes them as bindable properties.
 * Each setter stores the value and then fires the inherited notifyPropertyChanged.
 */
package com.sylevel.binding;

import android.databinding.Bindable;

import com.sylevel.pojo.GeneralizeInfo;

public class GeneralizeDetail extends GeneralizeInfo{
    private String generalizeCount;
    private String tradeUserText;

    @Bindable
    public String getGeneralizeCount() {
        return generalizeCount;
    }

    public void setGeneralizeCount(String generalizeCount) {
        this.generalizeCount = generalizeCount;
        // Notification comes after the assignment, so observers that read the getter see the new
        // value.
        notifyPropertyChanged(26);
    }

    @Bindable
    public String getTradeUserText() {
        return tradeUserText;
    }

    public void setTradeUserText(String tradeUserText) {
        this.tradeUserText = tradeUserText;
        notifyPropertyChanged(65);
    }
}
