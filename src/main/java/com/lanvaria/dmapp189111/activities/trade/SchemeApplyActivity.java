/*
 * Confirms and submits a strategy-group application whose request and risk settings arrive as
 * serialized extras. The activity is given to the binding's SchemeApplyListener as its
 * ListenerOperation. Its next() checks the current balance against the requested total plus any
 * pending deferral charge. It then either sends the user to recharge or calls initServices to
 * create the scheme, after a confirmation dialog when a charge applies. Each create response may
 * carry a new token, which is stored for the next request.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;
import com.lanvaria.dmapp189111.databinding.SchemeApplyBinding;
import com.lanvaria.dmapp189111.dialog.ConfirmBalanceDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.binding.SchemeRequestDetail;
import com.sylevel.binding.SchemeRiskDetail;
import com.sylevel.binding.calls.ListenerOperation;
import com.sylevel.binding.listener.SchemeApplyListener;
import com.sylevel.constant.Account;
import com.sylevel.model.ObjectModel;
import com.sylevel.network.NetPage;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.Map;

/**
 * 策略组申请 Activity
 */
public class SchemeApplyActivity extends BaseActivity implements ListenerOperation {
    private SchemeApplyBinding binding;
    /**
     * Supplies the three ratio values sent with the create request; it comes from the "params_two"
     * extra and must be present when initServices runs.
     */
    private SchemeRiskDetail riskDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_scheme_apply);

        setMainTitleRes(R.string.stock_scheme_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openPage(NetPage.TDTRADERULE, null);
                return false;
            }
        });

        // Both extras must have been put as these Serializable types, or the casts throw
        // ClassCastException.
        SchemeRequestDetail request = (SchemeRequestDetail) getIntent().getSerializableExtra("params_one");
        riskDetail = (SchemeRiskDetail) getIntent().getSerializableExtra("params_two");
        binding.setRequestDetail(request);
        binding.setApplyListener(new SchemeApplyListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance is requested on every resume; next() reads it from Account.CURRENT_USER.
        userService.getBalance();
    }

    @Override
    public void next() {
        // The balance is rounded down to two decimals and compared with the request total plus the
        // pending deferral charge, also rounded down.
        double currFreeBalance = CommonUtil.toFixedDown(Account.CURRENT_USER.getBalance(), 2);
        double requestMoney = CommonUtil.parseDouble(binding.getRequestDetail().getTotalMoney());

        double compositeDelayCharge = CommonUtil.parseDouble(com.sylevel.constant.System.SCHEME_INDEX_DATA.getUnHanldDeferCharge());

        requestMoney += compositeDelayCharge;

        // For example, a balance of 1000 with a total of 950 and a charge of 80 needs 1030. With a
        // charge, the dialog fills {1} with 80 and {2} with the shortfall of 30; without one,
        // ConfirmBalanceDialog offers the recharge page.
        if (currFreeBalance < CommonUtil.toFixedDown(requestMoney, 2)) {

            if (compositeDelayCharge > 0) {
                showRechargeDialog(getString(R.string.dialog_pay_loss_defer)
                        .replace("{1}", CommonUtil.formatDoublePointLength(compositeDelayCharge))
                        .replace("{2}", CommonUtil.formatDoublePointLength(requestMoney - currFreeBalance))
                );
            } else {
                new ConfirmBalanceDialog(this, currFreeBalance, CommonUtil.formatDoublePointLength(requestMoney), new OnConfirmListener() {
                    @Override
                    public void onSure() {
                        Intent intent = new Intent(SchemeApplyActivity.this, RechargeFirstActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            }
        } else {
            if (compositeDelayCharge > 0) {

                // The literal "100" in the string resource is replaced by the charge, so the user
                // sees the charge before confirming creation.
                String remindStr = getString(R.string.dialog_pay_sure_defer)
                        .replace("100", CommonUtil.formatDoublePointLength(compositeDelayCharge));

                new ConfirmDialog(this, new OnConfirmListener() {
                    @Override
                    public void onSure() {
                        initServices();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).displayMessage(remindStr);

            } else {
                // With enough balance and no charge, the scheme is created without any dialog.
                initServices();
            }
        }
    }

    public void initServices() {
        SchemeRequestDetail request = binding.getRequestDetail();

        // Any earlier "CreateScheme" request is cancelled, so only one creation is in flight.
        unsubscribeByTag("CreateScheme");
        addTaggedSubscription(tradeService.getSchemeCreate(
                request.getRequestMoney(),
                request.getEnsureMoney(),
                riskDetail.getQuitLossRatio().getValue(),
                riskDetail.getQuitGainRatio().getValue(),
                request.getDelayMoney(),
                riskDetail.getDeferConditionRatio().getValue(),
                request.getPeriod(),
                com.sylevel.constant.System.SCHEME_INDEX_DATA.getToken()
        ).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((ObjectModel) o);
            }


            public void handleResult(ObjectModel objectModel) {
                super.onNext(objectModel);
                // A Map payload carries a new token. It is stored even when the code is not 100,
                // so the next attempt sends the latest token.
                if (!(objectModel.getData() instanceof String)) {
                    if (objectModel.getData() instanceof Map) {
                        Map data = (Map) objectModel.getData();
                        com.sylevel.constant.System.SCHEME_INDEX_DATA.setToken(String.valueOf(data.get("token")));
                    }
                }

                if (objectModel.getCode() == 100) {
                    ToastUtil.showShortToast("策略组发起成功");

                    // On code 100 the user returns to TradeTDActivity; any other code only updates
                    // the token.
                    Intent intent = new Intent(SchemeApplyActivity.this, TradeTDActivity.class);
                    // 清空目标之上的全部Activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }), "CreateScheme");
    }
}
