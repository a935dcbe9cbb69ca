/*
 * Summarises one held position before the user gives it up: the stock name, its current market
 * value and the supplied cost. The sure and cancel buttons forward to an OnConfirmListener, and a
 * link opens a trading-rules page through the host activity. Each of the three taps closes the
 * dialog afterwards.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.CommonUtil;

public class GiveUpDialog extends Dialog{

    /**
     * Host activity used only to open the rules page; it must be non-null when the rule link is
     * tapped.
     */
    private BaseActivity callback;

    private OnConfirmListener listener;

    /**
     * Chooses the rules page: 1 opens TRADERULE and any other value opens TDTRADERULE.
     */
    private int type;

    private SaleStrategyExt strategy;

    /**
     * Shown as passed in; it is not derived from the strategy.
     */
    private double cost;

    private TextView stockNameText;
    private TextView marketValueText;
    private TextView costText;
    

    public GiveUpDialog(Context context, SaleStrategyExt strategy, double cost, BaseActivity callback, int type, OnConfirmListener listener){
        super(context, R.style.BaseDialog);

        this.listener = listener;
        this.strategy = strategy;
        this.cost = cost;
        this.callback = callback;
        this.type = type;

        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_up);
        stockNameText = (TextView) findViewById(R.id.give_up_spinner);
        marketValueText = (TextView) findViewById(R.id.give_up_market_num);
        costText = (TextView) findViewById(R.id.give_up_cost_num);


        stockNameText.setText(strategy.getStockName());
        // Falls back to the last close when there is no positive quote. For example, a quote of 0,
        // a last close of 10.5 and 200 shares held give a market value of 10.5 × 200 = 2100.
        double price = strategy.getQuotePrice() > 0 ? strategy.getQuotePrice() : strategy.getLastClosePrice();
        marketValueText.setText(CommonUtil.formatDoublePointLength(price * strategy.getVolumeHold()));
        costText.setText(CommonUtil.formatDoublePointLength(cost));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_sure_text:
                        if(listener != null) listener.onSure();
                        cancel();
                        break;
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                    case R.id.remaining_rule:
                        if (type == 1) {
                            callback.openPage(NetPage.TRADERULE, null);
                        }else{
                            callback.openPage(NetPage.TDTRADERULE, null);
                        }
                        // The rules link neither confirms nor cancels through the listener; it
                        // only opens the page and then closes.
                        cancel();
                        break;

                }
            }
        };

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(onClickListener);
        findViewById(R.id.remaining_rule).setOnClickListener(onClickListener);

    }
}
