/*
 * Lets the signed-in user withdraw money to a bound bank card. onCreate binds the views, seeds the
 * card list synchronously and starts three async loads: the payable defer charge, which also sets
 * maxWithdrawable; fresh user info for the balance label; and the card list, which picks a default
 * card. A shared text watcher enables the submit button only while both the amount and password
 * fields hold text. submitWithdraw runs ordered checks, using dialogs to send the user to another
 * screen when a prerequisite is missing, then validates the amount and password before sending the
 * request.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.BankSelectDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.TipsDialog2;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;
import com.sylevel.model.MapModel;
import com.sylevel.model.StringModel;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class WithdrawActivity extends BaseActivity {
    private TextView balanceText;
    private TextView deferAmountText;
    private EditText amountEdit;
    private EditText passwordEdit;
    private ImageView bankIcon;
    private TextView bankText;
    /**
     * Selected card, null until the card list arrives or the user picks one; submitWithdraw treats
     * null as having no bound card.
     */
    private BankCardInfo bankCard;
    /**
     * Filled once synchronously, then cleared and refilled in place by the async query rather than
     * reassigned.
     */
    private List<BankCardInfo> bankCards = new ArrayList<>();
    private TextWatcher textWatcher;

    /**
     * Upper limit for the amount, set only in the defer-charge callback; while it is still 0,
     * every positive amount fails the limit check in submitWithdraw.
     */
    private double maxWithdrawable = 0;
    private TextView freezeBalanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setMainTitleRes(R.string.withdraw_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        balanceText = (TextView) findViewById(R.id.withdraw_balance);
        amountEdit = (EditText) findViewById(R.id.withdraw_amount_edit);
        bankIcon = (ImageView) findViewById(R.id.withdraw_bank_icon);
        bankText = (TextView) findViewById(R.id.withdraw_bank_text);
        passwordEdit = (EditText) findViewById(R.id.withdraw_password_edit);
        freezeBalanceText = (TextView) findViewById(R.id.withdraw_freeze_balance_amount);
        deferAmountText = (TextView) findViewById(R.id.withdraw_defer_amount);
        // Synchronous seed so the bank selection dialog has cards before the async query returns.
        bankCards.addAll(userService.queryBankCardsWithoutObserver());

        // Restricts the amount field to two decimal places.
        CommonUtil.setDecimalLengthForEditText(amountEdit, 2);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.withdraw_layout4:
                        // The dialog gets the shared list and the current card; a pick replaces
                        // bankCard and refreshes the icon and label.
                        BankSelectDialog dialog = new BankSelectDialog(WithdrawActivity.this, bankCards, bankCard, new BankSelectDialog.OnBankSelectListener() {
                            @Override
                            public void onSelect(int position) {
                                bankCard = bankCards.get(position);
                                // Icon key is built from the bank code, so code "X" looks up
                                // "icon_bank_X"; a missing key yields resource 0, which shows no
                                // image.
                                Integer res = Settings.BANK_ARRAY.get("icon_bank_" + bankCard.getBankCode());
                                bankIcon.setImageResource(res == null ? 0 : res);
                                // Label is the bank name followed by the last four characters of
                                // the card number, e.g. a 16-character number gives substring(12).
                                bankText.setText(bankCard.getBank() + "  尾号" + bankCard.getCardNumber().substring(bankCard.getCardNumber().length() - 4));
                            }

                            @Override
                            public void onAddBank() {
                                Intent intent = new Intent(WithdrawActivity.this, BankCardAddActivity.class);
                                intent.putExtra("setBank", "2");
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.withdraw_submit:
                        submitWithdraw();
                        break;
                    case R.id.withdraw_password_forget:
                        Intent intent = new Intent(WithdrawActivity.this, ForgetWithdrawActivity.class);
                        intent.putExtra("returnClass", "com.lanvaria.dmapp189111.activities.my.WithdrawActivity");
                        startActivity(intent);
                        break;
                    case R.id.withdraw_defer_tips:
                        TipsDialog2 tipsDialog2 = new TipsDialog2(WithdrawActivity.this);
                        tipsDialog2.showMessage(getString(R.string.recharg_defer_tips));
                        break;
                }
            }
        };
        // The shared listener dispatches on view id, so only these four views need it.
        findViewById(R.id.withdraw_layout4).setOnClickListener(listener);
        findViewById(R.id.withdraw_password_forget).setOnClickListener(listener);
        findViewById(R.id.withdraw_submit).setOnClickListener(listener);
        findViewById(R.id.withdraw_defer_tips).setOnClickListener(listener);

        this.addSubscription(userService.getPayableDeferCharge().subscribe(new SafeOnlyNextSubscriber<StringModel>() {
            @Override
            public void onNext(StringModel model) {
                super.onNext(model);

                // Only code 100 updates the labels and limit; any other code leaves
                // maxWithdrawable as it was.
                if (model.getCode() == 100) {
                    double deferCharge = CommonUtil.parseDouble(model.getData());
                    // A zero charge leaves the label's existing text, which the next statement
                    // still parses as the charge.
                    if (deferCharge != 0) {
                        deferAmountText.setText(CommonUtil.formatDoubleDef(deferCharge));
                    }
                    // Withdrawable amount is the balance minus the payable defer charge, never below zero
                    double available = CommonUtil.parseDouble(CommonUtil.formatDouble(Account.CURRENT_USER.getBalance(), 2))
                            - CommonUtil.parseDouble(deferAmountText.getText().toString());
                    // E.g. balance 250.50 and charge 30.00 give 220.50; a charge of 300.00 gives
                    // -49.50, clamped to 0.
                    maxWithdrawable = available > 0 ? available : 0;
                    freezeBalanceText.setText(CommonUtil.formatDouble(maxWithdrawable, 2));
                }
            }
        }));

        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                // Only updates the label; the limit above uses the cached Account.CURRENT_USER
                // balance instead.
                balanceText.setText(CommonUtil.formatDouble(userInfo.getBalance(), 2));
            }
        }));

        addSubscription(userService.queryBankCards().subscribe(new SafeOnlyNextSubscriber<List<BankCardInfo>>() {
            @Override
            public void onNext(List<BankCardInfo> bankCardInfoList) {
                super.onNext(bankCardInfoList);
                    // Clearing and refilling keeps the same list instance that the selection
                    // dialog was given.
                    bankCards.clear();
                    bankCards.addAll(bankCardInfoList);

                    // Defaults to the first card only when none is chosen yet, so a pick made
                    // before this response survives.
                    if (bankCards.size() > 0 && bankCard == null) {
                        bankCard = bankCards.get(0);
                        Integer res = Settings.BANK_ARRAY.get("icon_bank_" + bankCard.getBankCode());
                        bankIcon.setImageResource(res == null ? 0 : res);
                        bankText.setText(bankCard.getBank() + "  尾号" + bankCard.getCardNumber().substring(bankCard.getCardNumber().length() - 4));
                    }

            }
        }));

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields share this watcher, so a change to either one re-checks both
                // lengths; it tests only for non-empty text, and validity is checked on submit.
                if (amountEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
                    findViewById(R.id.withdraw_submit).setEnabled(true);
                } else {
                    findViewById(R.id.withdraw_submit).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        amountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userService.getBankCards();
    }

    private void submitWithdraw() {
        // Checks run in order and the first that fails shows its message and stops the submit.
        if (Account.CURRENT_USER.getBalance() == 0) {
            ToastUtil.showShortToast(getString(R.string.no_balance));
        }

        else if (bankCard == null) {

            // With no card selected, confirming opens RechargeFirstActivity.
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    Intent intent = new Intent(WithdrawActivity.this, RechargeFirstActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(getString(R.string.no_bind_card));
        }

        else if (!Account.CURRENT_USER.isWithdrawPw()) {

            // Without a withdraw password, confirming opens SetWithdrawActivity to set one.
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    Intent intent = new Intent(WithdrawActivity.this, SetWithdrawActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(getString(R.string.no_withdraw_pass));
        }
        else if(!TextUtils.isEmpty(bankCard.getProvince()) && !TextUtils.isEmpty(bankCard.getCity()) && !TextUtils.isEmpty(bankCard.getSubbranch())){

            // Reached only when the card has a province, a city and a subbranch.
            String amount = amountEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            // Parsed before the emptiness test, but the empty case is caught first by the next
            // branch.
            double actual = CommonUtil.parseDouble(amount);
            if (amount.length() ==  0) {
                amountEdit.setError(getString(R.string.withdraw_money_tips));
                amountEdit.requestFocus();
            } else if (actual < 100) {
                amountEdit.setError(getString(R.string.withdraw_amount_tips));
                amountEdit.requestFocus();
            }else if(actual>maxWithdrawable){
                amountEdit.setError(getString(R.string.withdraw_money_too_much));
                amountEdit.requestFocus();
            }
            else if (password.length() == 0){
                passwordEdit.setError(getString(R.string.modify_withdraw_edit));
                passwordEdit.requestFocus();
            }
            else if (!CommonUtil.isValidWithdrawPassword(password)) {
                passwordEdit.setError(getString(R.string.modify_withdraw_invalid));
                passwordEdit.requestFocus();
            } else {
                // Disabled to block repeat taps while the request is in flight.
                findViewById(R.id.withdraw_submit).setEnabled(false);
                // Sends the card id as a string and the amount as the raw text typed, under the
                // tag "WithdrawAction".
                addTaggedSubscription(userService.getDoWithdraw(String.valueOf(bankCard.getId()), amount, password).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs after completion or error, so the button is
                        // re-enabled and the tagged subscription dropped either way.
                        findViewById(R.id.withdraw_submit).setEnabled(true);
                        unsubscribeByTag("WithdrawAction");
                    }
                }).subscribe(new SafeOnlyNextSubscriber<MapModel>() {
                    @Override
                    public void onNext(MapModel model) {
                        super.onNext(model);
                        // The server message is shown for every result; only code 100 moves on to
                        // the assets screen.
                        ToastUtil.showShortToast(model.getResultMsg());
                        if (model.getCode() == 100) {
                            Intent intent = new Intent(WithdrawActivity.this, AssetsActivity.class);
                            intent.putExtra("params_one", 2);
                            startActivity(intent);
                            callSuperFinish();
                        }
                    }
                }), "WithdrawAction");
            }
        }else
        {

            // The card lacks province, city or subbranch details, so confirming opens
            // BankcardInfoActivity.
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    Intent intent = new Intent(WithdrawActivity.this, BankcardInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(getString(R.string.no_bank_detail));
        }
    }
}
