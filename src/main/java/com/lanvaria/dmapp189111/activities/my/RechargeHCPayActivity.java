/*
 * Lets the user top up their balance through one of three pay channels, chosen by the "tags"
 * extra. onCreate wires up the amount field, shows the current balance and shows the channel's
 * limit text. The submit button runs initServices, which validates the amount, asks UserService
 * for a payment URL or form, and opens it with request code 10003. onActivityResult then reports
 * success or failure, tracks successful top-ups, refreshes the balance and closes the screen.
 * Amount limits apply only under the NetConst.API_HOST comparison; otherwise any non-empty amount
 * passes validation.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.HCPPayModel;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetConst;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action0;

public class RechargeHCPayActivity extends BaseActivity{
    /**
     * Channel key read from the launching intent's "tags" extra, which the screen expects to be
     * present. It is compared with "pay_liandong", "pay_iapppay" and "pay_hfbpay" to pick the
     * request, and with "pay_hfbpay" alone for the tip text and the 2000 cap.
     */
    private String payChannel;

    /**
     * Shows the balance from queryUserInfo, formatted to two decimals.
     */
    private TextView balanceUnitView;
    private EditText amountEdit;
    private TextView hcTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_hcpay);
        setMainTitleRes(R.string.recharge_title);
        setNavIcon(R.mipmap.icon_arrow_l);

        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.recharge_sumit:
                        initServices();
                        break;
                }
            }
        };

        payChannel = getIntent().getStringExtra("tags");

        balanceUnitView = (TextView) findViewById(R.id.recharge_balance_unit);
        amountEdit = (EditText) findViewById(R.id.recharge_amount_edit);
        hcTipsView = (TextView) findViewById(R.id.recharge_hc_tips);

        findViewById(R.id.recharge_sumit).setOnClickListener(clickListener);

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // CommonUtil.parseDouble turns the raw text into a number for the limit checks
                // below; this runs after every edit, so the button state follows the current text.
                double parseDouble = CommonUtil.parseDouble(s.toString());
                // Under the host check, amounts below 100 disable submit: typing 99 disables it
                // and typing 100 enables it again. Outside that check submit stays enabled and
                // initServices does the remaining checks.
                if (NetConst.API_HOST == "https://api.example" && parseDouble < 100) {
                    findViewById(R.id.recharge_sumit).setEnabled(false);
                } else {
                    findViewById(R.id.recharge_sumit).setEnabled(true);
                }
                // Above 50000 the text is replaced by the pay_money_max_val string; that setText
                // fires this watcher again, which then checks the replaced value.
                if (NetConst.API_HOST == "https://api.example" && parseDouble > 50000) {
                    amountEdit.setText(R.string.pay_money_max_val);
                }
            }
        });
        // Fills the balance label each time queryUserInfo emits a user; for example, a balance of
        // 12.5 shows as "12.50元".
        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                balanceUnitView.setText(String.format("%.2f元", userInfo.getBalance()));
            }
        }));
        // Asks UserService to refresh card and balance data; the results are not read here.
        userService.getBankCardInfo();
        userService.getBalance();
        // The hfbpay channel is capped at 2000 instead of 5000 (see initServices), so its tip
        // swaps "5000" for "2000" in the shared string.
        if (payChannel.equals("pay_hfbpay")) {
            hcTipsView.setText(getString(R.string.recharge_hc_tips).replace("5000", "2000"));
        } else {
            hcTipsView.setText(getString(R.string.recharge_hc_tips));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10002 reads umpResultMessage and umpResultCode from the returned intent; the
        // toast shows the message whatever the code.
        if (requestCode == 10002) {
            String resultMessage = data.getStringExtra("umpResultMessage");
            String resultCode2 = data.getStringExtra("umpResultCode");
            ToastUtil.showShortToast(resultMessage);

            // The timer emits once after three seconds and then completes. The balance refresh
            // runs in onCompleted through the application-level UserService, and this subscription
            // is not registered with addSubscription.
            Observable.timer(3, TimeUnit.SECONDS).subscribe(new SafeOnlyNextSubscriber<Long>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    DmApp.getInstance().getService(UserService.class).getBalance();
                }
            });

            // Only result code "0000" closes the screen; other codes leave it open, while the
            // delayed balance refresh still runs.
            if (resultCode2.equals("0000")) {
                finish();
            }
        } else if (requestCode == 10003) {
            // Request 10003 is the one initServices starts for every channel; a null data intent
            // gives an empty code, which counts as a failure when resultCode is RESULT_OK.
            String message1 = data != null ? data.getStringExtra("code") : "";
            // Success needs both RESULT_OK and code "100". A cancelled or other result code
            // matches neither branch, so the screen stays open with no toast.
            if (resultCode == RESULT_OK && "100".equals(message1)) {
                ToastUtil.showShortToast(getString(R.string.recharge_success));
                //统计充值功能
                try {
                    // Tracks the top-up with the amount still in the edit field, as entered text
                    // rather than a parsed number. A JSONException only prints its trace; the
                    // balance refresh and finish still follow.
                    JSONObject json = new JSONObject();
                    json.put("充值金额", amountEdit.getText().toString());
                    ZhugeSDK.getInstance().track(DmApp.getInstance(), "充值", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DmApp.getInstance().getService(UserService.class).getBalance();
                finish();
            } else if (resultCode == RESULT_OK && !"100".equals(message1)) {
                ToastUtil.showShortToast(getString(R.string.recharge_fail));
                finish();
            }
        }
    }


    /**
     * 请求跳转支付
     */
    private void initServices() {
        // Validation runs in order: empty text, then the minimum, then the general maximum, then
        // the channel-specific request. Each failed check sets an error on the amount field,
        // focuses it and returns without sending a request.
        final String moneyValue = amountEdit.getText().toString();
        double parseDouble = CommonUtil.parseDouble(moneyValue);
        if (moneyValue.length() == 0) {
            amountEdit.setError(getString(R.string.recharge_amount_tips));
            amountEdit.requestFocus();
            return;
        }
        // Under the host check, amounts below 100 are rejected here with the recharge_least
        // message.
        if (NetConst.API_HOST == "https://api.example" && parseDouble < 100) {
            amountEdit.setError(getString(R.string.recharge_least));
            amountEdit.requestFocus();
            return;
        }
        // The 5000 cap skips pay_hfbpay, which has its own 2000 cap in its branch. For example,
        // 3000 on pay_liandong stops here, while 3000 on pay_hfbpay passes this check and is
        // rejected at the later one.
        if (NetConst.API_HOST == "https://api.example" && parseDouble > 5000 && !payChannel.equals("pay_hfbpay")) {
            amountEdit.setError(getString(R.string.recharge_most));
            amountEdit.requestFocus();
            return;
        }
        // pay_liandong and pay_iapppay both receive a StringModel whose data is the payment URL.
        // Code 100 loads that URL into NetPage.HCPAY and opens it for result 10003; any other code
        // toasts the server message.
        if (payChannel.equals("pay_liandong")) {
            // Each request is added under the "PayAction" tag and removed by that tag in
            // doOnTerminate, on completion or on error.
            addTaggedSubscription(userService.getLLWapPayUrl(moneyValue).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    unsubscribeByTag("PayAction");
                }
            }).subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    // The subscriber is raw, so the emitted object is cast to the model the
                    // service returns.
                    StringModel model = (StringModel) o;
                    if (model.getCode() == 100) {
                        String data = model.getData();
                        // NetPage.HCPAY is shared, so setting its URL just before
                        // openPageForResult decides which page opens.
                        NetPage.HCPAY.setUrl(data);
                        openPageForResult(NetPage.HCPAY, 10003);
                    } else {
                        ToastUtil.showShortToast(model.getResultMsg());
                    }
                }
            }), "PayAction");
        } else if (payChannel.equals("pay_iapppay")) {
            addTaggedSubscription(userService.getIappPayH5Pay(moneyValue).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    unsubscribeByTag("PayAction");
                }
            }).subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    StringModel model = (StringModel) o;
                    if (model.getCode() == 100) {
                        String data = model.getData();
                        NetPage.HCPAY.setUrl(data);
                        openPageForResult(NetPage.HCPAY, 10003);
                    } else {
                        ToastUtil.showShortToast(model.getResultMsg());
                    }
                }
            }), "PayAction");
        } else if (payChannel.equals("pay_hfbpay")) {
            // Under the host check, pay_hfbpay allows at most 2000: 2000 passes and 2000.01 is
            // rejected with recharge_most2.
            if (NetConst.API_HOST == "https://api.example" && parseDouble > 2000) {
                amountEdit.setError(getString(R.string.recharge_most2));
                amountEdit.requestFocus();
                return;
            }
            // pay_hfbpay returns an HCPPayModel holding a pay_url and a data map of form fields;
            // the fields are posted to that URL rather than opened as a link.
            addTaggedSubscription(userService.getHfbPayH5Pay(moneyValue).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    unsubscribeByTag("PayAction");
                }
            }).subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    HCPPayModel model = (HCPPayModel) o;
                    if (model.getCode() == 100) {
                        String url = model.getData().getPay_url();
                        // Builds the POST body from the data map by reflection. Each declared
                        // String field contributes name=value, read through the getter named get
                        // plus the capitalised field name, and the pairs are joined with &. Field
                        // order follows getDeclaredFields, which the JVM does not guarantee.
                        Class aClass = model.getData().getDataMap().getClass();
                        Field[] fields = aClass.getDeclaredFields();
                        StringBuilder builder = new StringBuilder();
                        String sign = model.getData().getDataMap().getSign();
                        // The sign is URL-encoded and written back before the loop, so getSign
                        // inside the loop returns the encoded form; the other values are appended
                        // as they are.
                        String sign2 = URLEncoder.encode(sign);
                        model.getData().getDataMap().setSign(sign2);
                        for (int i = 0;i < fields.length;i++) {
                            String str = fields[i].getName();
                            //  获得和属性对应的getXXX()方法的名字
                            String getName = str.substring(0, 1).toUpperCase() + str.substring(1);
                            Type type = fields[i].getGenericType();
                            //  如果type是类类型，则前面包含"class "，后面跟类名
                            if (type.toString().equals("class java.lang.String")) {
                                try {
                                    String invoke = (String) model.getData().getDataMap().getClass().getMethod("get" + getName)
                                            .invoke(model.getData().getDataMap());
                                    if (i == 0) {
                                        builder.append(str);
                                        builder.append("=");
                                        builder.append(invoke);
                                    } else {
                                        builder.append("&");
                                        builder.append(str);
                                        builder.append("=");
                                        builder.append(invoke);
                                    }
                                } catch (Exception e) {
                                    // A missing or failing getter only drops that field from the
                                    // body; the page still opens.
                                    e.printStackTrace();
                                }
                            }
                        }
                        NetPage.HCPAY.setUrl(url);
                        // Posts the built body as bytes to pay_url with request 10003, so the
                        // result goes through the same success and failure handling as the other
                        // channels.
                        openPostPage(NetPage.HCPAY, 10003, false, builder.toString().getBytes());
                    } else {
                        ToastUtil.showShortToast(model.getResultMsg());
                    }
                }
            }), "PayAction");
        }

    }

}
