/*
 * Maps four click handlers on a group hold screen to GroupHoldOperation calls, each skipped when
 * the callback is null, and opens trading for one trade through the most recent activity.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.binding.calls.GroupHoldOperation;

public class GroupHoldListener {

    private GroupHoldOperation call;

    public GroupHoldListener(GroupHoldOperation call){
        this.call = call;
    }

    public void addMoneyClick(View view){
        if(call != null)
            call.addMoney();
    }

    public void addEnsureClick(View view){
        if(call != null)
            call.addEnsure();
    }

    /**
     * The clean click maps to cleanScheme and the delay click below maps to extendScheme.
     */
    public void cleanGroupClick(View view){
        if(call != null)
            call.cleanScheme();
    }

    public void delayGroupClick(View view){
        if(call != null)
            call.extendScheme();
    }

    /**
     * Wraps the single tradeId in a one-element Integer array, the form openTradeTD takes.
     */
    public void gotoTrade(int direction, int tradeId) {
        ContextHelper.getLastActivity().openTradeTD(direction, new Integer[]{tradeId});
    }
}
