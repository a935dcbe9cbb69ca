/*
 * Bottom sheet that confirms a purchase by showing the buyable amount and a rate taken from
 * FREE_RISK_DATA. On submit it calls the listener with true and closes. It cannot be dismissed by
 * touching outside, and its window is positioned and sized in onCreate after the content view is
 * set.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.utils.CommonUtil;

public class BottomBuyDialog extends Dialog {
    private String money;
    private String code;
    private OnBuySubmitListener listener;

    private TextView buyMoneyText;
    private TextView ratesText;

    public BottomBuyDialog(Context context, String money, String code, OnBuySubmitListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
        this.money = money;
        this.code = code;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_buy_confirm);

        buyMoneyText = (TextView) findViewById(R.id.buy_money);
        ratesText = (TextView) findViewById(R.id.trade_buy_earn_rates);

        // Every "0" character in the resource string is replaced by the money text, and then code
        // and the yuan sign are appended.
        String text = getContext().getResources().getString(R.string.actual_can_buy).replace("0", money);
        buyMoneyText.setText(text + code + "元");

        // The quit gain ratio is parsed and multiplied by 100 before formatting, so a stored value
        // of 0.05 becomes 5 and is shown with a percent sign. This local String shadows the field,
        // hence this.ratesText on the next line.
        String ratesText = CommonUtil.formatDoubleDef(CommonUtil.parseDouble(com.sylevel.constant.System.FREE_RISK_DATA.getQuitGainRatio().getValue()) * 100) + "%";
        this.ratesText.setText(ratesText);

        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    // Submit always passes true as isAgree, and the listener runs before the
                    // dialog closes.
                    case R.id.trade_buy_submit:
                        if(listener != null) listener.onSubmit(true);
                        cancel();
                        break;
                }
            }
        };
        findViewById(R.id.trade_buy_submit).setOnClickListener(o);

        // Pinned to the bottom of the screen at full screen width and content height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    public interface OnBuySubmitListener{
        void onSubmit(boolean isAgree);
    }
}
