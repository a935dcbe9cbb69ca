/*
 * Shows the stop-profit dialog for a SaleStrategyExt and checks the amount the user types.
 * onCreate finds the views, prefills the field and computes the allowed range. onClick then checks
 * the entered number against that range. An accepted value is passed as text to the ResultCallback
 * and the dialog is closed; a rejected value gets a toast that gives the range, and the field is
 * emptied.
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
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

public class StopProfitDialog extends Dialog implements View.OnClickListener {

    private EditText priceEdit;
    private TextView hintText;
    private SaleStrategyExt strategy;
    /**
     * Lower bound of the accepted amount: the strategy's profit, or 0 when that profit is
     * negative. showHintText sets it, and onClick reads it.
     */
    private double minProfit = 0;
    /**
     * Upper bound of the accepted amount, set in showHintText from the held volume, the deal price
     * and a configured percentage.
     */
    private double maxStopProfit;

    private ResultCallback resultCallback;
    public StopProfitDialog(Context context, SaleStrategyExt strategy, ResultCallback resultCallback) {
        super(context, R.style.BaseDialog);

        this.resultCallback = resultCallback;
        this.strategy = strategy;
        // Only the two buttons close the dialog; a tap outside it does not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_trade_profit);

        priceEdit = (EditText) findViewById(R.id.stock_add_ensure_title_edit);
        hintText = (TextView) findViewById(R.id.text2);

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(this);

        // Both calls need the views found above. showHintText also sets the bounds that the
        // confirm button checks.
        fillProfitText();
        showHintText();
    }

    private void fillProfitText() {
        // Prefills whichever is larger, the profit or the quit gain. For example, a profit of 120
        // and a quit gain of 200 give 200.
        if (strategy.getProfit() < strategy.getQuitGain()) {
            priceEdit.setText(CommonUtil.formatDoubleZero(strategy.getQuitGain()));
        } else {
            priceEdit.setText(CommonUtil.formatDoubleZero(strategy.getProfit()));
        }

        // Puts the cursor after the prefilled text so the user can edit it at once.
        priceEdit.setSelection(priceEdit.getText().length());
    }

    private void showHintText() {
        // Takes the last comma-separated entry of the config value and then its first "|" part.
        // For example, "10|x,20|y" gives "20".
        String value = com.sylevel.constant.System.SCHEME_RISK_DATA.getSchemeQuitGainRatioList().getValue();
        String[] factorArr = value.split(",");
        String factor = factorArr[factorArr.length - 1];
        String[] factors = factor.split("\\|");


        if (strategy.getProfit() < 0) {
            minProfit = 0;
        } else {
            minProfit = strategy.getProfit();
        }
        // For example, 1000 shares at 10.0 with a factor of 20 give 1000 * 10.0 * 20 / 100 = 2000.
        maxStopProfit = strategy.getVolumeHold() * strategy.getBuyPriceDeal() * CommonUtil.parseInt(factors[0]) / 100.0;
        // Both bounds are rounded up for display. For example, a bound of 1234.2 is shown as 1235.
        hintText.setText(getContext().getString(R.string.trade_new_stop_profit_text1).replace("{x}", CommonUtil.formatDoubleZero(Math.ceil(minProfit))).replace("{y}", CommonUtil.formatDoubleZero(Math.ceil(maxStopProfit))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_cancel_text:
                cancel();
                break;
            case R.id.dialog_confirm_sure_text:
                priceEdit.clearFocus();
                // The text is parsed as an integer, and both bounds are inclusive.
                if (CommonUtil.parseInt(priceEdit.getText().toString()) < minProfit || CommonUtil.parseInt(priceEdit.getText().toString()) > maxStopProfit) {
                    ToastUtil.showShortToast(getContext().getString(R.string.trade_new_stop_profit_text2).replace("{x}", CommonUtil.formatDoubleZero(Math.ceil(minProfit))).replace("{y}", CommonUtil.formatDoubleZero(Math.ceil(maxStopProfit))));
                    // Empties the rejected input, and the dialog stays open for another try.
                    priceEdit.setText("");
                } else {
                    // The callback receives the raw field text as its only argument; the dialog
                    // then closes.
                    if (resultCallback != null)
                        resultCallback.onResult(priceEdit.getText().toString());

                    cancel();
                }
                break;
        }
    }


}
