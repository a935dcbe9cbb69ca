/*
 * Asks for a custom amount, optionally prefilled, and validates it on sure before passing the text
 * to ResultCallback.onResult. The dialog itself is the click listener for both buttons, and
 * invalid or empty input shows a toast and keeps the dialog open.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

public class TradeOtherPriceDialog extends Dialog implements View.OnClickListener{

    private ResultCallback listener;
    private double price;

    private EditText priceEdit;

    public TradeOtherPriceDialog(Context context, double price, ResultCallback listener){
        super(context, R.style.BaseDialog);

        this.listener = listener;
        this.price = price;
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trade_other_price);

        priceEdit = (EditText) findViewById(R.id.stock_add_ensure_title_edit);

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(this);

        // Zero or negative leaves the box empty; otherwise the cursor goes to the end of the
        // prefilled text.
        if (price > 0){
            priceEdit.setText(CommonUtil.formatDoubleZero(price));
            priceEdit.setSelection(priceEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_confirm_sure_text:
                String amountStr = priceEdit.getText().toString();
                if ( amountStr == null || amountStr.equals("")) {
                    ToastUtil.showShortToast(getContext().getString(R.string.alipay_money_tips));
                    return;
                }
                int amount = CommonUtil.parseInt(amountStr);
                // Accepts whole thousands from 1000 to 500000: 3000 passes, while 2500 fails
                // (remainder 500) and 600000 fails. A rejected value is also wiped from the box.
                if (amount < 1000 || amount > 500000 ||amount % 1000 != 0) {
                    ToastUtil.showShortToast(getContext().getString(R.string.trade_buy_other));
                    priceEdit.setText("");
                    return;
                }
                // Sends the typed text, not the parsed int.
                if(listener != null) listener.onResult(priceEdit.getText().toString());
                cancel();
                break;
            case R.id.dialog_confirm_cancel_text:
                // Cancel closes without calling the listener.
                cancel();
                break;
        }
    }


}
