/*
 * Offers an Alipay recharge that runs through a web page, so only an amount is entered. At
 * creation it sets up the tappable tips and shows the balance. When the user has a bound Alipay
 * account, it also shows the modify link and its image. Submit is enabled while the amount has
 * text. initServices checks the amount, calls userService.getAlipayH5, and passes the returned
 * data to BrowserHtmlActivity as the "param" extra.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.home.BrowserHtmlActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.constant.Settings;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetConst;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class AlipayH5FirstActivity extends BaseActivity {
    private TextView tipsView, balanceView, remarkView, modifyView;
    private EditText moneyEdit;
    private TextWatcher inputWatcher;
    private PercentRelativeLayout layout;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_alipay_first, the same layout AlipayFirstActivity uses, so the view
        // ids below are shared with that screen.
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
        layout = (PercentRelativeLayout)findViewById(R.id.prl_alipay);
        submitButton = (Button) findViewById(R.id.recharge_submit);
        // Hiding prl_alipay and the remark view is what sets this screen apart from
        // AlipayFirstActivity on the shared layout.
        layout.setVisibility(View.GONE);
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        remarkView.setVisibility(View.GONE);
        balanceView = (TextView) findViewById(R.id.recharge_balance_unit);
        moneyEdit = (EditText) findViewById(R.id.recharge_money_edit);

        String tips = getString(R.string.alipay_recharge_tips);
        SpannableString tipsSpan = new SpannableString(tips);
        // The span runs over the four characters before the last one of the tips text. For a
        // length of 20 that is indices 15 to 18, and tapping them calls callPhone;
        // LinkMovementMethod set above is what lets the tap reach it.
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
        final String remark2 = getString(R.string.alipay_remark2);
        String remark3 = getString(R.string.alipay_remark3);
        String remark = remark1 + remark2 + remark3;
        SpannableString remarkSpan = new SpannableString(remark);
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
        if(submitButton != null)
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initServices();
                }
            });

        // Each user info shows the balance with two decimals. The modify link and its image appear
        // only for users with a bound Alipay account and are hidden otherwise.
        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber(){
            @Override
            public void onNext(Object o) {
                showUserInfo((UserInfo) o);
            }

            public void showUserInfo(UserInfo userInfo){
                super.onNext(userInfo);
                balanceView.setText(String.format("%.2f元", userInfo.getBalance()));
                if(userInfo.isBindingAlipayAccount()) {
                    modifyView.setVisibility(View.VISIBLE);
                    findViewById(R.id.recharge_account_img).setVisibility(View.VISIBLE);
                }else {
                    modifyView.setVisibility(View.GONE);
                    findViewById(R.id.recharge_account_img).setVisibility(View.GONE);
                }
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
                // Only the amount matters in this flow, and the watcher is attached only to
                // moneyEdit.
                if(moneyEdit.getText().length() > 0){
                    submitButton.setEnabled(true);
                }else{
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        moneyEdit.addTextChangedListener(inputWatcher);
        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dials through callPhone; cancelling only closes the dialog.
                ConfirmDialog dialog = new ConfirmDialog(AlipayH5FirstActivity.this, new OnConfirmListener() {
                    @Override
                    public void onSure() {
                        callPhone("13000000000");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // {1} in the dial tips is replaced by the phone number from Settings.
                dialog.displayCenteredMessageWithButton(
                        getString(R.string.alipay_dial_tips).replace("{1}", Settings.getYztzPhone()),
                        getString(R.string.dial));
            }
        });
    }

    private void initServices(){
        String money = moneyEdit.getText().toString();

        // The parsed value serves only the limit checks below; the server receives the text as
        // typed.
        double result = CommonUtil.parseDouble(money);

        // There is no account check in this flow, so the amount is the first and only input
        // validated.
        if(TextUtils.isEmpty(money)){
            ToastUtil.showShortToast(getString(R.string.recharge_amount_tips));
            return;
        }

        if(NetConst.API_HOST == "https://gateway.example" && result < 1d){//支付宝直充不能低于1元
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_min));
            return;
        }

        // The upper bound of 100000 applies whatever host is configured.
        if(result > 100000){
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_max));
            return;
        }

        // Disabled while the request runs so it cannot be sent twice. doOnTerminate re-enables it
        // after completion or error.
        submitButton.setEnabled(false);
        addSubscription(userService.getAlipayH5(money, "0").doOnTerminate(new Action0() {
            @Override
            public void call() {
                submitButton.setEnabled(true);
            }
        }).subscribe(new SafeOnlyNextSubscriber(){
            @Override
            public void onNext(Object o) {
                // Every reply is treated as a page to open; unlike the direct recharge screen, no
                // reply code is examined here.
                openPaymentPage((StringModel) o);
            }

            public void openPaymentPage(StringModel stringModel) {
                super.onNext(stringModel);
                Intent intent = new Intent(AlipayH5FirstActivity.this, BrowserHtmlActivity.class);
                intent.putExtra("param", stringModel.getData());
                startActivity(intent);
                Log.v("Apppp", "Test:" + stringModel.toString());
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
