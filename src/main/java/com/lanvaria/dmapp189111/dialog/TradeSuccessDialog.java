/*
 * Fills the success layout from the params map under the keys stockName, stockCode, buyAmount and
 * mouneyAamount, adding 股 to the share count and 元 to the money. A key missing from the map prints
 * as "null", since the values are joined with string concatenation. The continue button only
 * closes the dialog; the hold button calls the callback, if one was given, and then closes.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;

import java.util.HashMap;

/**
 * Tells that a strategy was bought (stock, shares, money); "view holdings" reports to the callback.
 */
public class TradeSuccessDialog extends Dialog {
    /**
     * The keys must be spelled exactly as onCreate reads them, including mouneyAamount.
     */
    private final HashMap<String, String> params;
    private final ResultCallback callback;

    public TradeSuccessDialog(Context context, HashMap<String, String> params, ResultCallback callback) {
        super(context, R.style.BaseDialog);
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trade_success);
        ((TextView) findViewById(R.id.trade_success_stock)).setText(params.get("stockName") + " " + params.get("stockCode"));
        ((TextView) findViewById(R.id.trade_success_amount)).setText(params.get("buyAmount") + "股");
        ((TextView) findViewById(R.id.trade_success_money)).setText(params.get("mouneyAamount") + "元");
        findViewById(R.id.trade_success_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.trade_success_hold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the hold button then only closes the dialog.
                if (callback != null) {
                    callback.onResult();
                }
                cancel();
            }
        });
    }
}
