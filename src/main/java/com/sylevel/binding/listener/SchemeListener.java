/*
 * Base listener that forwards doNext to an optional ListenerOperation and shows titled tip dialogs
 * built from string resources, some with placeholders filled from a SchemeRiskDetail. Subclasses
 * use the protected constructor and keep their own callback, which leaves this class's call null.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.TitleTipsDialog;
import com.sylevel.binding.SchemeRiskDetail;
import com.sylevel.binding.calls.ListenerOperation;

public class SchemeListener {
    private ListenerOperation call;

    /**
     * Leaves call null, so doNext here does nothing unless a subclass overrides it.
     */
    protected SchemeListener(){}

    public SchemeListener(ListenerOperation call){
        this.call = call;
    }

    public void doNext(View v){
        if(call != null)
            call.next();
    }

    public void showDialog1(View v , SchemeRiskDetail detail){
        // With two or more hold days, the first and last entries fill {day1} and {day2}; for
        // example {"2","5","9"} gives 2 and 9. An empty array takes the else branch, where index 0
        // throws ArrayIndexOutOfBoundsException.
        if(detail.getHoldDays().length > 1) {
            new TitleTipsDialog(v.getContext())
                    .showWithTitle(v.getResources().getString(R.string.buy_hold_time),
                            v.getResources().getString(R.string.buy_open_time_tips1)
                                    .replace("{day1}", detail.getHoldDays()[0])
                                    .replace("{day2}", detail.getHoldDays()[detail.getHoldDays().length-1]));
        } else {
            // A single hold day replaces the whole "{day1}～{day2}" range in the second tip text;
            // the match is literal, full-width tilde included, so if the resource differs, nothing
            // is replaced.
            new TitleTipsDialog(v.getContext())
                    .showWithTitle(v.getResources().getString(R.string.buy_hold_time),
                            v.getResources().getString(R.string.buy_open_time_tips2)
                                    .replace("{day1}～{day2}",detail.getHoldDays()[0]));
        }
    }

    public void showDialog2(View v){
        new TitleTipsDialog(v.getContext())
                .showWithTitle(v.getResources().getString(R.string.buy_reach_earn),
                        v.getResources().getString(R.string.buy_stock_earn_tips));
    }

    public void showDialog3(View v){
        new TitleTipsDialog(v.getContext())
                .showWithTitle(v.getResources().getString(R.string.buy_reach_loss),
                        v.getResources().getString(R.string.buy_stock_loss_tips));
    }

    public void showDialog4(View view) {
        new TitleTipsDialog(view.getContext())
                .showWithTitle(view.getResources().getString(R.string.buy_defer),
                        view.getResources().getString(R.string.buy_defer_tips));
    }

    /**
     * Literal replacement of the texts "90%%" and "10%%" with the detail's percent and left
     * profit; each is replaced only if it appears in the resource exactly as written.
     */
    public void showDialog5(View view, SchemeRiskDetail detail) {
        new TitleTipsDialog(view.getContext())
                .showWithTitle(view.getResources().getString(R.string.buy_profit),
                        view.getResources().getString(R.string.buy_profit_tips)
                                .replace("90%%",detail.getPercentProfit())
                                .replace("10%%",detail.getLeftProfit()));
    }
}
