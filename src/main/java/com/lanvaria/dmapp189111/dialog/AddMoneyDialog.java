package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.GroupHoldDetail;
import com.sylevel.constant.Account;
import com.sylevel.services.UserService;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

/**
 * Adds buying money to a scheme: the money typed, the margin it needs (asked of the server as the
 * money changes) and the defer charge for the scheme's remaining days.
 */
public class AddMoneyDialog extends Dialog {
    private final GroupHoldDetail detail;
    private final AddMoneyCallback callback;

    public AddMoneyDialog(Context context, GroupHoldDetail detail, AddMoneyCallback callback) {
        super(context, R.style.BaseDialog);
        this.detail = detail;
        this.callback = callback;
    }

    /** Refreshes the user's balance, which the dialog shows. */
    public static void getBalance() {
        // This only asks the service; the dialog sets its balance text once, in onCreate, from
        // Account.CURRENT_USER.
        DmApp.getInstance().getService(UserService.class).getBalance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_money);
        final EditText moneyEdit = (EditText) findViewById(R.id.add_money_edit);
        final TextView principalText = (TextView) findViewById(R.id.add_money_principal);
        final TextView deferText = (TextView) findViewById(R.id.add_money_defer);
        ((TextView) findViewById(R.id.add_money_balance)).setText(CommonUtil.formatDoublePointLength(Account.CURRENT_USER.getBalance()));
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double money = CommonUtil.parseDouble(s.toString());
                // The old margin is cleared first, and confirm refuses an empty margin, so a
                // margin quoted for earlier money cannot be confirmed.
                principalText.setText("");
                deferText.setText(CommonUtil.formatDoublePointLength(deferCharge(money)));
                // Only positive money is sent for a margin quote; otherwise the margin stays empty
                // and confirm is refused.
                if (money > 0) {
                    callback.onAmountChanged(s.toString(), principalText);
                }
            }
        });
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = moneyEdit.getText().toString();
                // Confirm needs positive money and a margin already filled in by onAmountChanged.
                if (CommonUtil.parseDouble(money) <= 0 || principalText.getText().length() == 0) {
                    ToastUtil.showShortToast(getContext().getString(R.string.alipay_money_tips));
                    return;
                }
                callback.onConfirm(money, principalText.getText().toString(), deferText.getText().toString());
                cancel();
            }
        });
    }

    /** The defer charge of the added money for the scheme's remaining days (the rule is per 10000 a day). */
    private double deferCharge(double money) {
        double ratio = CommonUtil.parseDouble(com.sylevel.constant.System.SCHEME_RISK_DATA.getDeferCharge().getValue());
        // For example, money 20000, a ratio of 1.5 and 3 days give 20000 / 10000 * 1.5 * 3 = 9,
        // kept to 2 decimals.
        return CommonUtil.toFixed(money / 10000 * ratio * detail.getAvailableDays(), 2);
    }

    public interface AddMoneyCallback {
        /** @param code the money to add, @param amount its margin, @param tradePwd its defer charge */
        void onConfirm(String code, String amount, String tradePwd);

        /** Asks for the margin of the money, to be shown in tv. */
        void onAmountChanged(String amount, TextView tv);
    }
}
