/*
 * Handles a simulated buy screen: doNext passes the detail's delay check as the long-term flag to
 * an optional SimulationOperation, and five handlers show untitled TipsDialog2 messages taken from
 * string resources.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.TipsDialog2;
import com.sylevel.binding.SimulationDetail;
import com.sylevel.binding.calls.SimulationOperation;

public class SimulationBuyListener {

    private SimulationOperation call;

    public SimulationBuyListener(SimulationOperation call){
        this.call = call;
    }

    public void doNext(View view, SimulationDetail item){
        // item is dereferenced only when call is set; its isCheckDelay() value becomes isLongTerm.
        if(call != null)
            call.next(item.isCheckDelay());
    }

    public void showDialog1(View v){
        new TipsDialog2(v.getContext()).showMessage(v.getResources().getString(R.string.buy_hold_time_tips));
    }

    public void showDialog2(View v){
        new TipsDialog2(v.getContext()).showMessage(v.getResources().getString(R.string.buy_stock_earn_tips));
    }

    public void showDialog3(View v){
        new TipsDialog2(v.getContext()).showMessage(v.getResources().getString(R.string.buy_stock_loss_tips));
    }

    public void showDialog4(View v, SimulationDetail detail){
        String temp = v.getResources().getString(R.string.buy_stock_general_tips);
        String message;
        // Placeholders are filled only when a service charge exists, and {deferCharge} is replaced
        // on that path too, where a null defer charge makes replace throw NullPointerException;
        // otherwise the template is shown with both placeholders unfilled.
        if(detail.getServiceChange() != null) {
            message = temp.replace("{serviceCharge}",detail.getServiceChange())
                    .replace("{deferCharge}",detail.getDeferChange());
        } else {
            message = temp;
        }
        new TipsDialog2(v.getContext()).showMessage(message);
    }

    public void showDialog5(View view) {
        new TipsDialog2(view.getContext()).showMessage(view.getResources().getString(R.string.buy_stock_ensure_tips));
    }
}
