/*
 * Confirmation dialog for selling a stock holding. onCreate fills in the name, six-character code,
 * held shares and profit from the FreeSaleStrategyExt, and the two buttons report through
 * OnSellConfirmListener. It cannot be dismissed by touching outside.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.FreeSaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

public class SellConfirmDialog extends Dialog {
    private OnSellConfirmListener listener;
    private FreeSaleStrategyExt strategy;
    private int position;

    private TextView stockNameText;
    private TextView stockCodeText;
    private TextView holdAmountText;
    private TextView changeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_sell_confirm);

        stockNameText = (TextView) findViewById(R.id.dialog_sell_stock_name_text);
        stockCodeText = (TextView) findViewById(R.id.dialog_sell_stock_code_text);
        holdAmountText = (TextView) findViewById(R.id.dialog_sell_stock_amount_text);
        changeText = (TextView) findViewById(R.id.dialog_sell_stock_change_text);

        stockNameText.setText(strategy.getStockName());

        // Keeps the last six characters, so a code such as sh600000 shows as 600000. A code
        // shorter than six characters makes substring throw.
        String code = strategy.getStockCode().substring(strategy.getStockCode().length() - 6);
        stockCodeText.setText(code);

        // The hold count is shown as a whole number with the shares unit appended.
        holdAmountText.setText(String.valueOf(strategy.getHoldNum()).concat("股"));

        // Only a positive profit gets an explicit plus sign and red text. A negative profit is
        // shown in green and zero in grey, neither with an added sign.
        String symbol = "";
        if(strategy.getProfit() > 0){
            symbol = "+";
            changeText.setTextColor(ColorUtil.RED);
        }else if(strategy.getProfit() < 0){
            changeText.setTextColor(ColorUtil.GREEN);
        }else{
            changeText.setTextColor(ColorUtil.DEEPGARY);
        }

        changeText.setText(symbol.concat(CommonUtil.formatDoublePointLength(strategy.getProfit())).concat("元"));

        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                    case R.id.dialog_confirm_sure_text:
                        if(listener != null) {
                            // isAgree is always true here, and the dialog closes whether or not a
                            // listener exists.
                            listener.onConfirm(true);
                        }
                        cancel();
                        break;
                }
            }
        };

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(o);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(o);
    }

    /**
     * The constructor only stores values and all view work waits for onCreate, so strategy must be
     * non-null by the time the dialog is shown.
     */
    public SellConfirmDialog(Context context, FreeSaleStrategyExt strategy, int position, OnSellConfirmListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
        this.strategy = strategy;
        this.position = position;
        setCanceledOnTouchOutside(false);
    }

    public interface OnSellConfirmListener{
        void onCancel();

        void onConfirm(boolean isAgree);
    }
}
