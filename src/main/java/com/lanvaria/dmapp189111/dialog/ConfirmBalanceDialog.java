/*
 * Warns that the balance is too low for a purchase. It builds a message from a resource template,
 * the purchase amount and the remaining balance, colours the remaining figure red, and reports
 * cancel or confirm through OnConfirmListener.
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
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

public class ConfirmBalanceDialog extends Dialog {
    private double amount;
    private String template;
    private OnConfirmListener listener;
    private String available;

    private TextView messageText;

    public ConfirmBalanceDialog(Context context, double amount, String available, OnConfirmListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
        this.available = available;
        this.amount = amount;
        setCanceledOnTouchOutside(true);
        // The template is read once here from the constructor's context; onCreate only substitutes
        // values into it.
        this.template = context.getResources().getString(R.string.dialog_balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vthree_dialog_confirm);

        messageText = (TextView) findViewById(R.id.dialog_confirm_content);
        // available is a string that is parsed before subtracting, so an available value of "50"
        // with an amount of 80 gives a remaining value of -30.
        String remaining = CommonUtil.formatDoublePointLength(CommonUtil.parseDouble(available) - amount);
        // Every "100" in the template is replaced by the formatted amount.
        String prefix = template.replace("100", CommonUtil.formatDoublePointLength(amount));
        String text = prefix + remaining + "元".concat("，请充值后再发起T+D点买策略组");
        SpannableString sstr = new SpannableString(text);
        // The span starts right after the prefix and covers exactly the remaining figure, leaving
        // the yuan sign and the trailing text uncoloured.
        sstr.setSpan(new ForegroundColorSpan(ColorUtil.RED), prefix.length(),
                prefix.length() + remaining.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageText.setText(sstr);

        // Both buttons notify the listener first and then close.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                    case R.id.dialog_confirm_sure_text:
                        if(listener != null) listener.onSure();
                        cancel();
                        break;
                }
            }
        };

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(o);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(o);
    }
}
