/*
 * Asks the user to confirm selling one held position, listing its name, six-digit code, shares
 * held, days held and a signed, coloured profit. A delay-order checkbox starts checked, and its
 * state is passed to SellConfirmListener.onSure, while cancel calls onCancel. Both buttons close
 * the dialog, and tapping outside does not.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

/**
 * 卖出确认
 *
 */

public class SellConfirmDialog2 extends Dialog {

    private SellConfirmListener listener;

    private SaleStrategyExt strategy;
    /**
     * 2 hides the sell text and the delay checkbox; every other value shows them.
     */
    private int type;

    private TextView stockNameText;
    private TextView stockCodeText;
    private TextView amountText;
    private TextView holdDaysText;
    private TextView profitText;
    private CheckBox delayCheckBox;
    private TextView sellText;

    public SellConfirmDialog2(Context context, SaleStrategyExt strategy, int type, SellConfirmListener listener){
        super(context, R.style.BaseDialog);

        this.listener = listener;
        this.strategy = strategy;
        this.type = type;
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sell_confirm);
        stockNameText = (TextView) findViewById(R.id.dialog_sell_stock_name_text);
        stockCodeText = (TextView) findViewById(R.id.dialog_sell_stock_code_text);
        amountText = (TextView) findViewById(R.id.dialog_sell_stock_amount_text);
        holdDaysText = (TextView) findViewById(R.id.dialog_sell_stock_hold_text);
        profitText = (TextView) findViewById(R.id.dialog_sell_stock_change_text);
        delayCheckBox = (CheckBox) findViewById(R.id.dialog_sell_delay_command);
        sellText = (TextView) findViewById(R.id.dialog_sell_text);

        //根据type决定布局显示
        if (type == 2){
            sellText.setVisibility(View.GONE);
            delayCheckBox.setVisibility(View.GONE);
        }else{
            sellText.setVisibility(View.VISIBLE);
            delayCheckBox.setVisibility(View.VISIBLE);
        }

        // Checked regardless of type, so with type 2 the hidden box still reports true to onSure.
        delayCheckBox.setChecked(true);

        stockNameText.setText(strategy.getStockName());
        // Keeps the last six characters, so "SH600000" gives "600000"; the code must be at least
        // six characters long or substring throws.
        String stockCode = strategy.getStockCode().substring(strategy.getStockCode().length() - 6);
        stockCodeText.setText(stockCode);
        // Volume and days get 股 and 天 suffixes, so 300 shares is shown as "300股".
        amountText.setText(String.valueOf(strategy.getVolumeHold()).concat("股"));
        holdDaysText.setText(String.valueOf(strategy.getHoldDays()).concat("天"));

        String prefix = "";
        // Only a positive profit gets an added "+"; gains are red, losses green, and exactly zero
        // deep gray.
        if (strategy.getProfit() > 0){
            prefix = "+";
            profitText.setTextColor(ColorUtil.RED);
        }else if (strategy.getProfit() < 0){
            profitText.setTextColor(ColorUtil.GREEN);
        }else{
            profitText.setTextColor(ColorUtil.DEEPGARY);
        }
        profitText.setText(prefix.concat(CommonUtil.formatDoublePointLength(strategy.getProfit())).concat("元"));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_sure_text:
                        // Reads the box at tap time, so unchecking it before confirming sends
                        // false.
                        if(listener != null) listener.onSure(SellConfirmDialog2.this.delayCheckBox.isChecked());
                        cancel();
                        break;
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                }
            }
        };
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(onClickListener);
    }

    public interface SellConfirmListener {
        void onSure(boolean isDelay);
        void onCancel();
    }
}
