/*
 * Confirmation dialog for buying out a strategy holding. It shows the stock name, market value and
 * cost, plus optional notes about an owed deferral fee and a margin deposit, and reports cancel or
 * confirm through OnConfirmListener. The constructor taking deferFee computes cost from the deal
 * price plus that fee; the shorter one shows the strategy money and has no fee. A third link opens
 * one of two trade-rule pages through the supplied BaseActivity, chosen by ruleType.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.math.BigDecimal;

public class BuyOutDialog extends Dialog {
    private OnConfirmListener listener;
    private BigDecimal deferFee;
    /**
     * Set only by the shorter constructor; it picks which cost figure onCreate shows.
     */
    private boolean useMoneyAmount = false;

    private TextView stockNameText;
    private TextView marketNumText;
    private TextView costNumText;
    private TextView deferText;
    private TextView lossPrincipalText;

    private SaleStrategyExt strategy;
    private BaseActivity navigator;
    private int ruleType;

    private String amountText;

    public BuyOutDialog(Context context, SaleStrategyExt strategy, BaseActivity navigator, int ruleType, BigDecimal deferFee, OnConfirmListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
        this.strategy = strategy;
        this.deferFee = deferFee;
        this.navigator = navigator;
        this.ruleType = ruleType;
        setCanceledOnTouchOutside(true);
    }

    /**
     * useMoneyAmount is set after this(...), because the delegating call has to come first.
     * deferFee is null on this path, so the fee note stays hidden.
     */
    public BuyOutDialog(Context context, SaleStrategyExt strategy, BaseActivity navigator, int ruleType, OnConfirmListener listener){
        this(context, strategy, navigator, ruleType, null, listener);
        this.useMoneyAmount = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_out);

        stockNameText = (TextView) findViewById(R.id.give_up_spinner);
        marketNumText = (TextView) findViewById(R.id.give_up_market_num);
        costNumText = (TextView) findViewById(R.id.give_up_cost_num);
        deferText = (TextView) findViewById(R.id.give_up_defer);
        lossPrincipalText = (TextView) findViewById(R.id.give_up_lossPrincipal);

        stockNameText.setText(strategy.getStockName());

        // Falls back to the last close price when the quote is not positive, so a quote of 0
        // values the holding at the previous close.
        double lastPrice = strategy.getQuotePrice() > 0 ? strategy.getQuotePrice() : strategy.getLastClosePrice();

        // Cost: the strategy money, or the deal cost plus the deferred fee
        if(useMoneyAmount)
            amountText = CommonUtil.formatDoublePointLength(strategy.getMoney());
        else
            amountText = CommonUtil.formatDoublePointLength(strategy.getBuyPriceDeal() * strategy.getVolumeHold() + CommonUtil.parseDouble(deferFee));

        // Market value is the chosen price times the held volume, so 10.5 at 200 shares gives
        // 2100.
        marketNumText.setText(CommonUtil.formatDoublePointLength(lastPrice * strategy.getVolumeHold()));

        // The fee note appears only for a positive fee. lastIndexOf locates the inserted amount so
        // only those characters turn red; for a fee text of 15.00, the span covers just 15.00.
        if(deferFee != null && deferFee.doubleValue() > 0){
            String fee = CommonUtil.formatDoublePointLength(deferFee);
            String text = "(包含所欠递延费{1}元)".replace("{1}", fee);
            SpannableString sstr = new SpannableString(text);
            sstr.setSpan(new ForegroundColorSpan(ColorUtil.RED), text.lastIndexOf(fee),
                    text.lastIndexOf(fee) + fee.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            deferText.setText(sstr);
            deferText.setVisibility(View.VISIBLE);
        }

        // amountText was built above. With a deal price of 10, 200 shares and a fee of 15, it
        // reads 2015 before formatting.
        costNumText.setText(amountText);

        // getLossPrincipal is dereferenced directly, so it must be non-null. Any nonzero deposit,
        // negative included, shows the note that it is deducted at buy-out.
        if(strategy.getLossPrincipal().doubleValue() != 0){
            String text = "(保证金{lossprincipal}元，将在买断时自动抵扣)".replace("{lossprincipal}", CommonUtil.formatDoublePointLength(strategy.getLossPrincipal().doubleValue()));
            lossPrincipalText.setText(text);
            lossPrincipalText.setVisibility(View.VISIBLE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                    case R.id.dialog_confirm_sure_text:
                        // Both buttons notify the listener before closing, so the callback runs
                        // while the dialog is still showing.
                        if(listener != null) listener.onSure();
                        cancel();
                        break;
                    case R.id.remaining_rule:
                        // Any ruleType other than 1 leads to the TDTRADERULE page; the dialog
                        // closes in either case.
                        if(ruleType == 1)
                            navigator.openPage(NetPage.TRADERULE, null);
                        else
                            navigator.openPage(NetPage.TDTRADERULE, null);
                        cancel();
                        break;
                }
            }
        };

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(clickListener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(clickListener);
        findViewById(R.id.remaining_rule).setOnClickListener(clickListener);
    }
}
