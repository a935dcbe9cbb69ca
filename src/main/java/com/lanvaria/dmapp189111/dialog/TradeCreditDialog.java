/*
 * Lets the user enter an extra amount for a strategy and previews, while typing, the new total
 * (loss principal plus amount) and the new stop-loss line (stop-loss minus amount). Sure passes
 * the raw text to ResultCallback.onResult and closes; empty input keeps the dialog open, and
 * cancel closes without notifying.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.CommonUtil;

public class TradeCreditDialog extends Dialog{

    private ResultCallback listener;

    private SaleStrategyExt strategy;

    private TextView totalCreditText;
    private TextView quitLossText;
    private EditText amountEdit;

    //亏损本金
    private double lossPrincipal;
    //止损线
    private double quitLoss;

    public TradeCreditDialog(Context context, SaleStrategyExt strategy, ResultCallback listener){
        super(context, R.style.BaseDialog);

        this.listener = listener;
        this.strategy = strategy;
        // Tapping outside does not close it, so only the buttons or the back key end it.
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trade_credit);
        totalCreditText = (TextView) findViewById(R.id.tv_total_credit);
        // Both base values are passed through toFixedDown with 2 and read once, at creation, so
        // later changes to the strategy are not reflected.
        lossPrincipal = CommonUtil.toFixedDown(strategy.getLossPrincipal(),2);
        quitLoss = CommonUtil.toFixedDown(strategy.getQuitLoss(),2);
        amountEdit = (EditText) findViewById(R.id.stock_add_ensure_title_edit);
        quitLossText = (TextView) findViewById(R.id.tv_change_quitloss);

        // Takes the last comma-separated entry and splits it on a literal "|", which is escaped
        // because split takes a regex. SCHEME_RISK_DATA must be loaded first.
        String ratio_str = com.sylevel.constant.System.SCHEME_RISK_DATA.getSchemeQuitGainRatioList().getValue();
        String[] ratio = ratio_str.split(",");
        String[] risk_price = ratio[ratio.length - 1].split("\\|");


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_sure_text:
                        amountEdit.clearFocus();
                        // Empty text returns without closing; focus is cleared before the check.
                        if ( amountEdit.getText().toString() == null || amountEdit.getText().toString().equals("")) return;
                        // The text is passed unparsed.
                        if(listener != null) listener.onResult(amountEdit.getText().toString());
                        cancel();
                        break;
                    case R.id.dialog_confirm_cancel_text:
                        cancel();
                        break;
                }
            }
        };

        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if ( s.toString() == null || s.toString().equals("")){

                }else{
                    // A "0" typed into an empty box parses to 0 and is cleared at once.
                    if (CommonUtil.parseInt(s.toString()) == 0){
                        // Clearing here re-enters the watcher with empty text, and
                        // afterTextChanged then blanks both previews.
                        amountEdit.setText("");
                    }else{

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( s.toString() == null || s.toString().equals("")){
                    totalCreditText.setText("");
                    quitLossText.setText("");
                }else{
                    if (CommonUtil.parseInt(s.toString()) == 0){
                        totalCreditText.setText("");
                        quitLossText.setText("");
                    }else{
                        // Example: a loss principal of 5000, a stop-loss of 4200 and an input of
                        // 1000 show a total of 6000 and a stop-loss of 3200, each formatted to two
                        // places with 元.
                        double amount = CommonUtil.parseDouble(s.toString());
                        totalCreditText.setText(CommonUtil.formatDouble(lossPrincipal + amount,2) + "元");
                        quitLossText.setText(CommonUtil.formatDouble(quitLoss - amount,2)+ "元");
                    }
                }

            }

        });
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(onClickListener);
    }
}
