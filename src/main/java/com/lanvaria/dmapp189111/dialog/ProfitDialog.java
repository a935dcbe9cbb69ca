/*
 * Lets the user set a new stop-gain amount for a held strategy. onCreate pre-fills the field with
 * the larger of the current stop-gain and current profit, then showRange computes the allowed
 * bounds into minProfit and maxStopProfit and writes them into the hint. setStrategy can swap in a
 * newer strategy while the dialog is open and recomputes the bounds once the views exist. onClick
 * checks the typed value against the latest bounds before passing the text to the callback.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.ValueDesc;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

/**
 * Changes the stop-gain of a held strategy: the new amount lies between the current profit (at
 * least 0) and the strategy money times the largest stop-gain ratio of the strategy rules.
 */
public class ProfitDialog extends Dialog implements View.OnClickListener {
    /**
     * Not final, because setStrategy replaces it with newer data.
     */
    private SaleStrategyExt strategy;
    private final ResultCallback resultCallback;
    private EditText priceEdit;
    private TextView hintText;
    /**
     * The bounds are written only by showRange and read by the confirm check, so the check uses
     * the numbers the hint last showed.
     */
    private double minProfit;
    private double maxStopProfit;

    public ProfitDialog(Context context, SaleStrategyExt strategy, ResultCallback resultCallback) {
        super(context, R.style.BaseDialog);
        this.strategy = strategy;
        this.resultCallback = resultCallback;
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trade_profit);
        priceEdit = (EditText) findViewById(R.id.stock_add_ensure_title_edit);
        hintText = (TextView) findViewById(R.id.text2);
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(this);
        priceEdit.setText(CommonUtil.formatDoubleZero(Math.max(strategy.getQuitGain(), strategy.getProfit())));
        // Puts the cursor after the pre-filled amount.
        priceEdit.setSelection(priceEdit.getText().length());
        showRange();
    }

    /** Follows the strategy's newest quote while the dialog is open. */
    public void setStrategy(SaleStrategyExt strategy) {
        this.strategy = strategy;
        // hintText is null until onCreate runs, so an earlier call only stores the strategy;
        // onCreate then calls showRange itself.
        if (hintText != null) {
            showRange();
        }
    }

    private void showRange() {
        // A loss, that is a negative profit, lowers the floor to 0 and never below.
        minProfit = Math.max(0, strategy.getProfit());
        int maxRatio = 0;
        ValueDesc ratios = com.sylevel.constant.System.TRADE_RISK_DATA.getQuitGainRatioListAdd();
        if (ratios != null && ratios.getValue() != null) {
            // Only the part before the first '|' is read, split on commas: "10,20,30|5,50" yields
            // 10, 20 and 30, so maxRatio is 30. If the rules hold no value, maxRatio stays 0 and
            // the upper bound is 0.
            for (String ratio : ratios.getValue().split("\\|")[0].split(",")) {
                maxRatio = Math.max(maxRatio, CommonUtil.parseInt(ratio));
            }
        }
        // The ratios are percentages: money of 10000 with a largest ratio of 30 gives 3000.
        maxStopProfit = strategy.getMoney() * maxRatio / 100.0;
        // The hint rounds inward: a floor of 12.3 shows as 13 and a cap of 2999.7 shows as 2999,
        // so any whole number in the hint lies inside the real range.
        hintText.setText(getContext().getString(R.string.trade_new_stop_profit_text1)
                .replace("{x}", CommonUtil.formatDoubleZero(Math.ceil(minProfit)))
                .replace("{y}", CommonUtil.formatDoubleZero(Math.floor(maxStopProfit))));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm_cancel_text) {
            cancel();
            return;
        }
        double value = CommonUtil.parseDouble(priceEdit.getText().toString());
        // The check uses the unrounded bounds, so 12.5 passes a floor of 12.3 even though the hint
        // said 13.
        if (value < minProfit || value > maxStopProfit) {
            ToastUtil.showShortToast(getContext().getString(R.string.trade_new_stop_profit_text2)
                    .replace("{x}", CommonUtil.formatDoubleZero(Math.ceil(minProfit)))
                    .replace("{y}", CommonUtil.formatDoubleZero(Math.floor(maxStopProfit))));
            return;
        }
        if (resultCallback != null) {
            // The text goes out as typed, once it has passed the range check.
            resultCallback.onResult(priceEdit.getText().toString());
        }
        cancel();
    }
}
