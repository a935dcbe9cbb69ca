/*
 * Offers a recharge through Alipay from an account and an amount the user types. At creation it
 * styles two help texts with tappable spans and loads the user's information to show the balance.
 * It also wires a text watcher that enables submit only while both fields have text. On submit,
 * initServices checks the inputs and disables the button while userService.getAlipay runs. On
 * reply code 100 it opens Alipay: the installed app through an alipays link when the package is
 * present, or a web address otherwise.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.constant.Settings;
import com.sylevel.model.MapModel;
import com.sylevel.network.NetConst;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class AlipayFirstActivity extends BaseActivity {
    private TextView tipsView, balanceView, remarkView, modifyView;
    private EditText accountEdit, moneyEdit;
    private TextWatcher inputWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_first);
        setMainTitleRes(R.string.alipay_title);

        setNavIcon(R.mipmap.icon_arrow_l);

        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tipsView = (TextView) findViewById(R.id.recharge_tips);
        remarkView = (TextView) findViewById(R.id.recharge_remark);
        modifyView = (TextView) findViewById(R.id.recharge_account_modify);
        // A ClickableSpan only receives taps when its view uses LinkMovementMethod, which is why
        // this is set on both texts before their spans are applied.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        remarkView.setMovementMethod(LinkMovementMethod.getInstance());
        balanceView = (TextView) findViewById(R.id.recharge_balance_unit);
        accountEdit = (EditText) findViewById(R.id.recharge_account_edit);
        moneyEdit = (EditText) findViewById(R.id.recharge_money_edit);

        String tips = getString(R.string.alipay_recharge_tips);
        SpannableString tipsSpan = new SpannableString(tips);
        // The tappable part of the tips covers the four characters before the last one. For a text
        // of length 20 that is indices 15 to 18, so the wording of the string resource decides
        // which characters react; tapping them starts callPhone.
        tipsSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone("13000000000");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorUtil.MAINCOLOR);
                ds.setUnderlineText(false);
            }
        }, tipsSpan.length() - 5, tipsSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(tipsSpan);

        String remark1 = getString(R.string.alipay_remark1);
        String remark2 = getString(R.string.alipay_remark2);
        String remark3 = getString(R.string.alipay_remark3);
        String remark = remark1 + remark2 + remark3;
        SpannableString remarkSpan = new SpannableString(remark);
        // The copy span covers exactly remark2 inside the joined text. With remark1 of length 6
        // and remark2 of length 10, it spans indices 6 to 15, and a tap puts remark2 on the
        // clipboard.
        remarkSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager manager = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("text",remark2));
                ToastUtil.showShortToast("复制完成");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorUtil.MAINCOLOR);
                ds.setUnderlineText(false);
            }
        }, remark1.length(), remark1.length() + remark2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkView.setText(remarkSpan);

        View submitView = findViewById(R.id.recharge_submit);
        if(submitView != null)
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initServices();
                }
            });

        // Kept through addSubscription. Each user info shows the balance with two decimals and
        // hides the modify link and its image.
        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber(){
            @Override
            public void onNext(Object o) {
                showUserInfo((UserInfo) o);
            }

            public void showUserInfo(UserInfo userInfo){
                super.onNext(userInfo);
                balanceView.setText(String.format("%.2f元", userInfo.getBalance()));
                modifyView.setVisibility(View.GONE);
                findViewById(R.id.recharge_account_img).setVisibility(View.GONE);
            }
        }));
        userService.getBankCardInfo();
        userService.getBalance();

        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the account and the amount must hold text. The watcher is attached to both
                // fields, so this runs after either one changes.
                if(accountEdit.getText().length() > 0 && moneyEdit.getText().length() > 0){
                    findViewById(R.id.recharge_submit).setEnabled(true);
                }else{
                    findViewById(R.id.recharge_submit).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        accountEdit.addTextChangedListener(inputWatcher);
        moneyEdit.addTextChangedListener(inputWatcher);
        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(AlipayFirstActivity.this, new OnConfirmListener() {
                    @Override
                    public void onSure() {
                        callPhone("13000000000");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The {1} placeholder in the dialog text is replaced by the phone number from
                // Settings; confirming starts callPhone.
                dialog.displayCenteredMessageWithButton(
                        getString(R.string.alipay_dial_tips).replace("{1}", Settings.getYztzPhone()),
                        getString(R.string.dial));
            }
        });
    }

    private void initServices(){
        String account = accountEdit.getText().toString();
        String money = moneyEdit.getText().toString();

        // result is only compared against the limits below; the server receives the amount as the
        // typed text.
        double result = CommonUtil.parseDouble(money);

        // The account must pass either the mobile check or the email check before the amount is
        // looked at.
        if(!CommonUtil.isMobile(account) && !CommonUtil.isEmail(account)) {
            ToastUtil.showShortToast(getString(R.string.alipay_account_error));
            return;
        }
        if(TextUtils.isEmpty(money)){
            ToastUtil.showShortToast(getString(R.string.recharge_amount_tips));
            return;
        }

        if(NetConst.API_HOST == "https://gateway.example" && result < 1d){//支付宝直充不能低于1元
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_min));
            return;
        }

        // Amounts above 100000 are refused regardless of the host.
        if(result > 100000){
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_max));
            return;
        }

        // Disabling the button until the request ends stops a second request while the first is
        // still running. doOnTerminate turns it back on after either completion or error.
        findViewById(R.id.recharge_submit).setEnabled(false);
        addSubscription(userService.getAlipay(account, money, "0").doOnTerminate(new Action0() {
            @Override
            public void call() {
                findViewById(R.id.recharge_submit).setEnabled(true);
            }
        }).subscribe(new SafeOnlyNextSubscriber(){
            @Override
            public void onNext(Object o) {
                showPaymentResult((MapModel) o);
            }

            public void showPaymentResult(MapModel mapModel){
                super.onNext(mapModel);
                // Only code 100 leads to opening Alipay; any other code shows the server's
                // message.
                if(mapModel.getCode() == 100) {
                    // The check uses Alipay's package name, so the alipays link is used only when
                    // that package is installed; devices without it get the web address in a
                    // browser instead.
                    if (BaseActivity.isPackageInstalled(AlipayFirstActivity.this, "com.eg.android.AlipayGphone")) {// 支付宝已安装
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2FQR_CODE_PLACEHOLDER%3F_s%3Dweb-other"));
                        startActivity(intent);
                    } else {// 未安装
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://QR.ALIPAY.COM/QR_CODE_PLACEHOLDER_2"));
                        startActivity(intent);
                    }
                }else{
                    ToastUtil.showShortToast(mapModel.getResultMsg());
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
