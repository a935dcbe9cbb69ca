/*
 * Screen for the user's currently held strategy group: it shows the holding through a data-binding
 * detail object and carries out the add-money, add-margin, liquidation and extension actions that
 * the binding's listener forwards to it through GroupHoldOperation. The actions guarded by
 * checkSchemeReady depend on two flags: paramsLoaded is set once the scheme index reply arrives in
 * onCreate, and holdingLoaded is set once the holding request answers with code 100. initServices
 * reloads the holding and the balance on each resume and again after each action succeeds, so the
 * bound detail follows the server. When the launching intent carries a third request code above 0,
 * the add-money, add-margin and extension actions first show a confirm dialog with a deferral
 * hint.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.GroupHoldBinding;
import com.lanvaria.dmapp189111.dialog.AddMoneyDialog;
import com.lanvaria.dmapp189111.dialog.AddStockDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.DelayDialog;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.dialog.TitleConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.binding.GroupHoldDetail;
import com.sylevel.binding.calls.GroupHoldOperation;
import com.sylevel.binding.listener.GroupHoldListener;
import com.sylevel.constant.Account;
import com.sylevel.model.AddMoneyInitiateModel;
import com.sylevel.model.ExtendSchemeInitiateModel;
import com.sylevel.model.SchemeIndexModel;
import com.sylevel.model.SchemeModel;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * 我的策略组
 */
public class StrategyGroupActivity extends BaseActivity implements GroupHoldOperation {
    /**
     * 当前持仓策略组
     */
    private GroupHoldBinding binding;
    /**
     * 加载完成参数
     */
    private boolean paramsLoaded;
    /**
     * 加载当前持仓
     */
    private boolean holdingLoaded;

    /**
     * Read from the YZTZ_REQUEST_CODE_THIRD extra; when it parses to a number above 0, addMoney,
     * addEnsure and extendScheme ask for confirmation before opening their dialogs.
     */
    private String thirdRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail object set on the binding here is the one later filled by cloneFromBean and
        // read by every action, so it must exist before initServices runs in onResume.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_strategy_group);
        binding.setDetail(new GroupHoldDetail());
        binding.setListener(new GroupHoldListener(this));

        setMainTitleRes(R.string.my_strategy_group);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = this.getIntent();
        thirdRequestCode = intent.getStringExtra("YZTZ_REQUEST_CODE_THIRD");

        // When launched with flag 10001, the group_layout4 section is hidden; any other flag,
        // including a missing one (read as 0), shows it.
        if (intent.getIntExtra("flag", 0) == 10001) {
            findViewById(R.id.group_layout4).setVisibility(View.GONE);

        } else {
            findViewById(R.id.group_layout4).setVisibility(View.VISIBLE);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.group_history_layout: {
                        // Tapping the history row opens StrategyHistoryActivity; this listener is
                        // attached only to that row.
                        Intent intent = new Intent(StrategyGroupActivity.this, StrategyHistoryActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
            }
        };

        findViewById(R.id.group_history_layout).setOnClickListener(listener);

        // paramsLoaded becomes true on any reply, whatever its code, which is all that
        // checkSchemeReady needs to pass its first check.
        addTaggedSubscription(tradeService.getSchemeIndexWithCache().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object obj) {
                SchemeIndexModel model = (SchemeIndexModel) obj;
                handleModel(model);
            }

            public void handleModel(SchemeIndexModel model) {
                super.onNext(model);
                paramsLoaded = true;
            }
        }), "GetSchemeIndex");
    }

    /**
     * Loads the held strategy group into the bound detail and refreshes the balance; it is called
     * from onResume and after every successful action so the screen shows the new state.
     */
    private void initServices() {
        // 加载策略组信息
        addTaggedSubscription(tradeService.getHoldingScheme().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object obj) {
                SchemeModel model = (SchemeModel) obj;
                handleModel(model);
            }

            public void handleModel(SchemeModel model) {

                // Only a code-100 reply copies the data into the bound detail and marks the
                // holding as loaded; other codes leave the previous detail and flag untouched.
                if (model.getCode() == 100) {
                    binding.getDetail().cloneFromBean(model.getData());
                    holdingLoaded = true;
                }
            }
        }), "HoldingScheme");

        // 获取余额
        AddMoneyDialog.getBalance();
    }

    /**
     * 持仓策略组初始化，校验
     */
    private boolean checkSchemeReady() {
        // The checks run in order, so a missing parameter load is reported before a missing
        // holding; each failure shows a toast and returns false so the caller stops.
        if (!paramsLoaded) {
            ToastUtil.showShortToast("获取参数失败");
            return false;
        }
        if (!holdingLoaded) {
            ToastUtil.showShortToast("无操盘中策略组");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scheme index is requested again on each resume without keeping the subscription, and
        // then the holding is reloaded.
        tradeService.getSchemeIndex().subscribe();
        initServices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void addMoney() {

        // Stops with a toast unless both the parameters and the holding have loaded.
        if (!checkSchemeReady()) return;

        /**
         * 开通延期支付
         */

        if (CommonUtil.parseDouble(thirdRequestCode) > 0) {
            // With a third request code above 0, the user must first confirm the deferral hint;
            // cancelling does nothing, and confirming opens the add-money dialog just as the else
            // branch does directly.
            ConfirmDialog dialog = new ConfirmDialog(StrategyGroupActivity.this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    showAddMoneyDialog();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.displayCenteredMessage(StrategyGroupActivity.this.getResources().getString(R.string.trade_defer_hint));

        } else {
            showAddMoneyDialog();
        }

    }

    @Override
    public void addEnsure() {

        if (!checkSchemeReady()) return;

        /**
         * 开通延期支付
         */

        if (CommonUtil.parseDouble(thirdRequestCode) > 0) {
            // Same confirmation gate as addMoney, leading to the margin dialog instead.
            ConfirmDialog dialog = new ConfirmDialog(StrategyGroupActivity.this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    showAddPrincipalDialog();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.displayCenteredMessage(StrategyGroupActivity.this.getResources().getString(R.string.trade_defer_hint));

        } else {
            showAddPrincipalDialog();
        }

    }

    @Override
    public void next() {

    }

    @Override
    public void cleanScheme() {

        if (!checkSchemeReady()) return;
        // The liquidation request is sent only after the user confirms the titled dialog; on code
        // 100 a toast is shown and the holding is reloaded.
        TitleConfirmDialog dialog = new TitleConfirmDialog(this, new OnConfirmListener() {
            @Override
            public void onSure() {
                // The id sent is that of the currently bound holding, which comes from the last
                // successful holding load.
                addTaggedSubscription(tradeService.getLiquidationScheme(binding.getDetail().getId()).
                        subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                StringModel model = (StringModel) obj;
                                handleModel(model);
                            }

                            public void handleModel(StringModel model) {
                                super.onNext(model);
                                if (model.getCode() == 100) {
                                    ToastUtil.showShortToast("申请清算成功");
                                    initServices();
                                }
                            }

                        }), "Liquidation");
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.setContentGravity(Gravity.LEFT)
                .showTitleAndContent(DmApp.getInstance().getString(R.string.group_request_clean), DmApp.getInstance().getString(R.string.stock_clean_tips));
    }

    @Override
    public void extendScheme() {
        if (!checkSchemeReady()) return;
        // Extension is allowed only when 2 or fewer days remain; for example, 3 available days
        // shows the alert and returns before any request is made.
        if (binding.getDetail().getAvailableDays() > 2) {
            new SimpleAlertDialog(this, "策略组到期前3天才能续期！").showCentered();
            return;
        }

        /**
         * 开通延期支付
         */

        if (CommonUtil.parseDouble(thirdRequestCode) > 0) {
            ConfirmDialog dialog = new ConfirmDialog(StrategyGroupActivity.this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    showExtendDialog();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.displayCenteredMessage(StrategyGroupActivity.this.getResources().getString(R.string.trade_defer_hint));

        } else {
            showExtendDialog();
        }
    }

    private void showAddMoneyDialog() {
        // The dialog receives the bound detail and reports back through two callbacks: onConfirm
        // submits the addition, and onAmountChanged fetches a quote for the typed amount.
        AddMoneyDialog dialog = new AddMoneyDialog(this, binding.getDetail(), new AddMoneyDialog.AddMoneyCallback() {
            @Override
            public void onConfirm(final String code, final String amount, String tradePwd) {
                try {

                    // The cap is the last entry of the comma-separated trading money list.
                    // Example: a list of 10000,50000,100000 with current money 60000 and code
                    // 50000 gives maxTotal 110000, above the 100000 cap, so the toast reports
                    // (100000 - 60000) / 10000 = 4 万 and the request is not sent.
                    String[] moneys = com.sylevel.constant.System.SCHEME_RISK_DATA.getTradingMoneyList().getValue().split(",");
                    double maxMoney = CommonUtil.parseDouble(moneys[moneys.length - 1]);
                    double maxTotal = CommonUtil.toFixed(CommonUtil.parseDouble(code) + binding.getDetail().getMoney(), 2);
                    String substrac = CommonUtil.formatDoublePointLength((maxMoney - binding.getDetail().getMoney()) / (10 * 1000));
                    if (maxTotal > maxMoney) {
                        ToastUtil.showShortToast("追加点买金额不能超过" + substrac + "万");
                        return;
                    }

                } catch (Exception e) {
                    // Any error while reading or parsing the limit skips the check, and the
                    // request below is still sent.
                    e.printStackTrace();
                }


                // code is the figure checked against the cap above; amount is sent alongside it
                // together with the trade password.
                addTaggedSubscription(tradeService.getAddMoney(binding.getDetail().getId(), amount, code, tradePwd).
                        subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                StringModel model = (StringModel) obj;
                                handleModel(model);
                            }

                            public void handleModel(StringModel model) {
                                super.onNext(model);
                                if (model.getCode() == 100) {
                                    ToastUtil.showShortToast("增加点买金额成功");
                                    initServices();
                                }
                            }

                        }), "AddMoney");

            }

            @Override
            public void onAmountChanged(final String amount, TextView tv) {
                // The result text view is held weakly so that a pending quote reply does not keep
                // the dialog's view reachable.
                final WeakReference<TextView> ref = new WeakReference<TextView>(tv);
                // The scheme id is read each time the amount changes, so every quote uses the
                // holding that is bound at that moment.
                int schemeId = binding.getDetail().getId();
                addTaggedSubscription(tradeService.getSchemeAddMoneyInitiate(amount, schemeId).
                        subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                AddMoneyInitiateModel model = (AddMoneyInitiateModel) obj;
                                handleModel(model);
                            }

                            public void handleModel(AddMoneyInitiateModel model) {
                                // Only code-100 replies update the view, showing the data
                                // formatted by formatDoubleZero; otherwise the text stays as it
                                // was.
                                if (model.getCode() == 100) {
                                    ref.get().setText(CommonUtil.formatDoubleZero(model.getData()));
                                }
                            }

                        }), "AddMoneyInitiate");
            }
        });
        dialog.show();
    }


    /**
     * 增加保证金
     */
    private void showAddPrincipalDialog() {
        // The margin shortfall is money * (1 + defer ratio) / 100 minus market value and available
        // money. Example: money 100000, ratio 10, market value 5000 and available money 3000 give
        // 11000 - 5000 - 3000 = 3000, which is stored as the suggested margin.
        double longbiDiff = binding.getDetail().getMoney() * (1 + CommonUtil.parseDouble(com.sylevel.constant.System.SCHEME_RISK_DATA.getDeferConditionRatio().getValue())) / 100 - CommonUtil.parseDouble(
                binding.getDetail().getMarketValue()) - CommonUtil.parseDouble(binding.getDetail().getAvailableMoney());
        // A zero or negative shortfall is not stored, so the detail keeps whatever diff value it
        // already had.
        if (longbiDiff > 0) {
            binding.getDetail().setDiffEnsure(longbiDiff);
        }

        AddStockDialog dialog = new AddStockDialog(this, binding.getDetail(), new ResultCallback() {
            @Override
            public void onResult(Object... obj) {
                final String amount = String.valueOf(obj[0]);

                // The amount is checked against the cached user balance before any request; a
                // larger amount shows a message on the most recent activity and stops.
                if (Account.CURRENT_USER.getBalance() < CommonUtil.parseDouble(amount)) {
                    ContextHelper.getLastActivity().showMessage(DmApp.getInstance().getString(R.string.buy_stock_balance_not_enough));
                    return;
                }
                // On code 100 the holding and balance are reloaded so the new margin shows.
                addTaggedSubscription(tradeService.getAddPrincipal(binding.getDetail().getId(), amount).
                        subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                StringModel model = (StringModel) obj;
                                handleModel(model);
                            }

                            public void handleModel(StringModel model) {
                                super.onNext(model);
                                if (model.getCode() == 100) {
                                    ToastUtil.showShortToast("增加保证金成功");
                                    initServices();
                                }
                            }

                        }), "AddPrincipal");
            }
        });

        dialog.show();
    }

    /**
     * 延期操作
     */
    private void showExtendDialog() {

        // counter tracks how many code-100 quotes have arrived, and moneys collects them in
        // arrival order; both are final so the subscriber below can use them.
        final AtomicInteger counter = new AtomicInteger(0);
        final List<String> moneys = new ArrayList<>();
        // Fallback periods, used if reading the configured hold day list fails before values is
        // replaced.
        String values[] = {"15", "30"};
        Observable observable;
        try {
            values = com.sylevel.constant.System.SCHEME_RISK_DATA.getHoldDayList().getValue().split(",");
            // One to five configured periods each get one request, chained with concat so that
            // their replies arrive in the list's order; for example 15,30 sends the 15 request and
            // then the 30 request. Any other count requests only the first period.
            switch (values.length) {
                case 1:
                    observable = tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]);
                    break;
                case 2:
                    observable = Observable.concat(
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[1])
                    );
                    break;
                case 3:
                    observable = Observable.concat(
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[1]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[2])
                    );
                    break;
                case 4:
                    observable = Observable.concat(
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[1]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[2]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[3])
                    );
                    break;
                case 5:
                    observable = Observable.concat(
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[1]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[2]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[3]),
                            tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[4])
                    );
                    break;
                default:
                    observable = tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            observable = tradeService.getExtendSchemeInitiate(binding.getDetail().getId(), values[0]);
        }

        // count is the number of configured periods, and the dialog opens only when the code-100
        // counter reaches it; a quote with any other code is not counted.
        final int count = values.length;
        addTaggedSubscription(observable.subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object obj) {
                ExtendSchemeInitiateModel model = (ExtendSchemeInitiateModel) obj;
                handleModel(model);
            }

            public void handleModel(ExtendSchemeInitiateModel model) {
                super.onNext(model);

                if (model.getCode() == 100) {
                    // incrementAndGet returns the new total, so the dialog opens on the reply that
                    // makes it equal to count.
                    int result = counter.incrementAndGet();
                    moneys.add(String.valueOf(model.getData()));

                    if (result == count) {
                        // moneys holds the quotes in the same order as the periods were requested.
                        DelayDialog dialog1 = new DelayDialog(StrategyGroupActivity.this, binding.getDetail(), moneys,
                                new DelayDialog.DelayConfirmCallback() {
                                    @Override
                                    public void onConfirm(final String amount, final String date, String sessionKey, String tradePwd) {
                                        // The amount, date, session key and trade password chosen
                                        // in the dialog are sent to extend the holding; code 100
                                        // shows a toast and reloads it.
                                        addTaggedSubscription(tradeService.getExtendScheme(binding.getDetail().getId(),
                                                amount, date, sessionKey, tradePwd).subscribe(new SafeOnlyNextSubscriber() {
                                            @Override
                                            public void onNext(Object obj) {
                                                StringModel model = (StringModel) obj;
                                                handleModel(model);
                                            }

                                            public void handleModel(StringModel model) {
                                                super.onNext(model);
                                                if (model.getCode() == 100) {
                                                    ToastUtil.showShortToast("期限续期成功");
                                                    initServices();
                                                }
                                            }
                                        }), "ExtendScheme");
                                    }
                                });
                        dialog1.show();
                    }
                }
            }
        }), "ExtendSchemeInitiate");
    }


}
