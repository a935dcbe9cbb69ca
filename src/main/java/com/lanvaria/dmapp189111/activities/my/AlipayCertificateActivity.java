/*
 * Collects an Alipay account, an amount and an Alipay order number, and asks userService to bind
 * the account with them. A text watcher shared by the three fields enables the submit button only
 * while all of them are non-empty, and an input filter limits the amount to two decimals. On
 * submit, initServices checks the inputs in a fixed order and stops at the first failure with a
 * toast. It then sends the request under the tag "BindingAlipay", and a reply code of 100 closes
 * the screen.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.ObjectModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

public class AlipayCertificateActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText amountEdit;
    private EditText orderEdit;
    private TextWatcher inputWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_certificate);
        setMainTitleRes(R.string.alipay_certificate);

        setNavIcon(R.mipmap.icon_arrow_l);

        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameEdit = (EditText) findViewById(R.id.recharge_name_edit);
        amountEdit = (EditText) findViewById(R.id.recharge_money_edit);
        orderEdit = (EditText) findViewById(R.id.alipay_order_edit);
        findViewById(R.id.alipay_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initServices();
            }
        });

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion, which is always accepted.
                if("".equals(source.toString())){
                    return null;
                }

                String dStr = dest.toString();
                // Counts the digits after the dot in the text already present, and trims the new
                // text by how many it would push past two. Example: with dest "12.34", dotValue is
                // 3 and newValue is 1, so a single typed digit is cut to nothing and rejected;
                // with dest "12.3", newValue is 0 and the digit is kept.
                String[] splits = dStr.split("\\.");
                if(splits.length>1){
                    int dotValue = splits[1].length() + 1;
                    int newValue = dotValue - 2;
                    if(newValue>0){
                        return source.subSequence(start, end-newValue);
                    }
                }
                return null;
            }
        };

        amountEdit.setFilters(new InputFilter[]{filter});

        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every field runs the same check, so the button tracks all three fields whichever
                // one changed.
                if(nameEdit.getText().length() > 0 && amountEdit.getText().length() > 0 && orderEdit.getText().length() > 0){
                    findViewById(R.id.alipay_submit).setEnabled(true);
                }else{
                    findViewById(R.id.alipay_submit).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        nameEdit.addTextChangedListener(inputWatcher);
        amountEdit.addTextChangedListener(inputWatcher);
        orderEdit.addTextChangedListener(inputWatcher);
    }

    private void initServices(){
        String account = nameEdit.getText().toString();
        String money = amountEdit.getText().toString();
        String order = orderEdit.getText().toString();

        boolean error = false;
        // Parsing happens before the checks, but a failure is reported only after the account and
        // empty-amount checks, so an empty amount shows the amount prompt rather than the parse
        // error.
        double result = 0;
        try{
            result = Double.parseDouble(money);
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        if(TextUtils.isEmpty(account)){
            ToastUtil.showShortToast("请输入支付宝账号");
            return;
        }

        if(!CommonUtil.isMobile(account) && !CommonUtil.isEmail(account)) {
            ToastUtil.showShortToast(getString(R.string.alipay_account_error));
            return;
        }
        if(TextUtils.isEmpty(money)){
            ToastUtil.showShortToast(getString(R.string.recharge_amount_tips));
            return;
        }

        if(error){
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_error));
            return;
        }

        if(result < 1d){//支付宝直充不能低于1元
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_min));
            return;
        }

        // Together with the check above, this allows only amounts from 1 to 100000 inclusive.
        if(result > 100000){
            ToastUtil.showShortToast(getString(R.string.alipay_recharge_max));
            return;
        }

        if(TextUtils.isEmpty(order)){
            ToastUtil.showShortToast("请输入支付宝订单号");
            return;
        }

        // Order numbers shorter than 12 characters are refused here without contacting the server.
        if(order.length() < 12) {
            ToastUtil.showShortToast("支付宝订单号错误");
            return;
        }

        // The amount is sent as the typed text, not as the parsed double.
        addTaggedSubscription(userService.getBindingAlipayAccount(account, order, money).subscribe(new SafeOnlyNextSubscriber(){
            @Override
            public void onNext(Object o) {
                showBindingResult((ObjectModel) o);
            }

            public void showBindingResult(ObjectModel objectModel){
                // The base onNext runs with the model before the reply code is examined.
                super.onNext(objectModel);
                // 100 is the only code treated as success; any other code shows the server's
                // message and leaves the form open for correction.
                if(objectModel.getCode() == 100){
                    ToastUtil.showShortToast("支付宝账号认证成功");
                    finish();
                }else{
                    ToastUtil.showShortToast(objectModel.getResultMsg());
                }
            }
        }), "BindingAlipay");
    }
}
