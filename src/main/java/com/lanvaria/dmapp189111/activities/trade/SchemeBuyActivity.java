/*
 * Shows the scheme purchase screen: the user picks a trade amount from a grid or types one, then
 * picks a holding period, and the screen derives the request figures and opens
 * SchemeApplyActivity. Each onResume loads the risk parameters, which fill the hold-day labels,
 * the profit split and the amount list. The same call also loads the pending defer value. next()
 * waits for the risk parameters, asks for confirmation when a defer amount is pending, and then
 * runs initServices, which reads the current tab to choose how the amount is entered.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.BuyAmountAdapter2;
import com.lanvaria.dmapp189111.adapter.StringAmountAdapter;
import com.lanvaria.dmapp189111.databinding.SchemeRiskBinding;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.binding.SchemeRequestDetail;
import com.sylevel.binding.SchemeRiskDetail;
import com.sylevel.binding.calls.ListenerOperation;
import com.sylevel.binding.listener.SchemeListener;
import com.sylevel.model.SchemeIndexModel;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.MoneyDesc;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 方案购买界面
 */
public class SchemeBuyActivity extends BaseActivity implements View.OnClickListener, ListenerOperation{

    /**
     * Grid of fixed trade amounts; it starts empty and is filled from moneyList once the risk
     * parameters arrive.
     */
    private BuyAmountAdapter2 stockAdapter;
    /**
     * Adapter over holdDayLabels; the selected index also indexes the risk detail's holdDays array
     * in initServices.
     */
    private StringAmountAdapter holdDayAdapter;
    private SchemeRiskBinding binding;
    /**
     * Set only after a successful risk-parameter load. next() refuses to proceed until then,
     * because initServices reads holdDays, leverage and defer charge from the risk detail.
     */
    private AtomicBoolean riskLoaded = new AtomicBoolean(false);

    /**
     * Parsed trading amounts in server order. Index 0 is treated as the minimum and index 7 as the
     * maximum, so the list needs at least eight values.
     */
    private List<MoneyDesc> moneyList;
    /**
     * Pending defer amount as a string from the server. A positive value makes next() show a
     * confirmation dialog first.
     */
    private String deferValue;
    /**
     * 0 means the preset grid is used for the amount; any other value means the typed amount is
     * used.
     */
    private int currentTab = 0;

    private List<String> holdDayLabels = new ArrayList<>();
    private EditText amountInput;

    private final int defaultTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scheme_buy);
        binding.setListener(new SchemeListener(this));
        binding.setRiskDetail(new SchemeRiskDetail());

        setMainTitleRes(R.string.stock_scheme_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeBuyActivity.this.finish();
            }
        });

        // Returns false after opening the trade-rule page, so the click is not reported as
        // consumed.
        setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SchemeBuyActivity.this.openPage(NetPage.TDTRADERULE, null);
                return false;
            }
        });

        GridView gridView = findViewById(R.id.buy_stock_list);
        List<MoneyDesc> items = new ArrayList<>();
        stockAdapter = new BuyAmountAdapter2(items, this);
        gridView.setAdapter(stockAdapter);

        gridView = findViewById(R.id.buy_hold_radios);
        holdDayAdapter = new StringAmountAdapter(holdDayLabels, this);
        gridView.setAdapter(holdDayAdapter);

        findViewById(R.id.tab_trade_buy).setOnClickListener(this);
        findViewById(R.id.tab_trade_holdposition).setOnClickListener(this);
        amountInput = findViewById(R.id.trade_buy_edt);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tagged subscriptions are re-added on every resume, so the risk data and the defer value
        // are refreshed each time the screen returns to the front.
        addTaggedSubscription(tradeService.getSchemeIndex()
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        onSchemeIndex((SchemeIndexModel) object);
                    }

                    public void onSchemeIndex(SchemeIndexModel model) {
                        super.onNext(model);
                        if (model.getCode() == 100) {
                            // Copies the globally held risk data into the bound detail. The rest
                            // of this branch reads from that copy or from the global directly.
                            binding.getRiskDetail().cloneFromBean(com.sylevel.constant.System.SCHEME_RISK_DATA);
                            try {
                                String holdDays = binding.getRiskDetail().getHoldDayList().getValue();
                                // A comma list such as "2,5,10" becomes {"2","5","10"}, and the
                                // labels become "2天","5天","10天". An empty string splits to one
                                // empty element, so the length check skips adding labels, but
                                // holdDays is still set.
                                binding.getRiskDetail().setHoldDays(holdDays.split(","));
                                holdDayLabels.clear();
                                if (holdDays.length() > 0) {
                                    for (String str : binding.getRiskDetail().getHoldDays()) {
                                        holdDayLabels.add(str.concat("天"));
                                    }
                                    holdDayAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The profit share is a fraction scaled to percent. For example, 0.8
                            // gives 80 here and 100 - 80 = 20 on the next line, each formatted to
                            // four places and suffixed with "%".
                            binding.getRiskDetail().setPercentProfit(CommonUtil.formatDoublePointLength(CommonUtil.parseDouble(binding.getRiskDetail().getProfitShare().getValue()) * 100, 4) + "%");
                            binding.getRiskDetail().setLeftProfit(CommonUtil.formatDoublePointLength(100 - CommonUtil.parseDouble(binding.getRiskDetail().getProfitShare().getValue()) * 100, 4) + "%");
                            riskLoaded.set(true);

                            // Each comma-separated amount becomes a MoneyDesc holding the number
                            // and a display text. A non-numeric entry makes Double.parseDouble
                            // throw.
                            String[] items = com.sylevel.constant.System.SCHEME_RISK_DATA.getTradingMoneyList().getValue().split(",");
                            moneyList = new ArrayList<>();
                            for (String string: items) {
                                final double m = Double.parseDouble(string);
                                moneyList.add(new MoneyDesc(m, CommonUtil.parseNum(m, 0)));
                            }
                            // Puts the descriptions of the first and eighth amounts into the input
                            // hint. The same hint is shown as the error toast when a typed amount
                            // is out of range.
                            amountInput.setHint( getResources().getString(R.string.buy_editext)
                                    .replace("一万", moneyList.get(0).getDesc())
                                    .replace("一百万", moneyList.get(7).getDesc())

                            );
                            stockAdapter.updateItems(moneyList);
                        } else {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }
                    }
                }), "SchemeIndex");

        addTaggedSubscription(tradeService.getWaitPayDeferForRemind()
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        onWaitPayDefer((StringModel) object);
                    }

                    public void onWaitPayDefer(StringModel model) {
                        super.onNext(model);
                        deferValue = model.getData();
                    }
                }), "waitPayDefer");
    }

    /**
     * 提交
     */
    @Override
    public void next(){
        // The guard exists because risk data arrives asynchronously. Without it, initServices
        // could read an empty risk detail.
        if (!riskLoaded.get()) {
            ToastUtil.showShortToast("正在获取风控参数, 请等待...");
            return;
        }
        // Once the user confirms the defer hint, the purchase continues with the same initServices
        // call as the no-defer path. Cancel does nothing.
        if (CommonUtil.parseDouble(deferValue) > 0){
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    initServices();
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(getResources().getString(R.string.trade_defer_hint));
        }else{
            this.initServices();
        }
    }

    /**
     * 购买请求
     */
    private void initServices(){
        // The grid selection is used by default. On the typed-amount tab it is replaced by the
        // input times 10000, so typing 5 gives 50000.
        double amount = CommonUtil.parseDouble(stockAdapter.getSelectedAmount());
        if (currentTab != defaultTab) {
            amount = CommonUtil.parseDouble(amountInput.getText().toString()) * 10000;
            double maxAmount = moneyList.get(7).getMoney();
            double minAmount = moneyList.get(0).getMoney();
            // Written with negations so that a NaN amount also fails both comparisons and is
            // rejected. Valid amounts lie in the inclusive range [moneyList[0], moneyList[7]].
            if (!(amount <= maxAmount) || !(minAmount <= amount)){
                ToastUtil.showShortToast(amountInput.getHint().toString());
                return;
            }
        }
        double buyRate = CommonUtil.parseDouble(binding.getRiskDetail().getLeverValue().getValue());
        int variant = holdDayAdapter.getSelectedIndex();
        // The selected hold-day index must point into holdDays, and the entry must be an integer
        // string, or Integer.valueOf throws.
        int days = Integer.valueOf(binding.getRiskDetail().getHoldDays()[variant]);
        // The defer charge is divided by 10000 to get a daily rate. For example, 20 gives 0.002,
        // and over 2 days rate = 0.004.
        double stockMultiple = CommonUtil.parseDouble(binding.getRiskDetail().getDeferCharge().getValue()) / 10000;
        double rate = stockMultiple * days;

        // Worked example: amount 20000 and lever value 10 give buyNum 2000, truncated to buyCounts
        // 2000. dayPrice is 0.004 × 20000 = 80, manageFee is 80, and fee is formatted from 2080.
        double buyNum = amount / buyRate;
        double buyCounts = CommonUtil.toFixedDown(buyNum, 0);

        double dayPrice = rate * amount;

        double manageFee = CommonUtil.toFixedDown(dayPrice, 0);

        String fee = CommonUtil.formatDoubleZero(buyCounts + manageFee);
        SchemeRequestDetail schemeRequestDetail = new SchemeRequestDetail(
                CommonUtil.formatDoubleZero(amount),
                String.valueOf(days),
                CommonUtil.formatDoubleZero(buyNum),
                CommonUtil.formatDoubleZero(dayPrice),
                fee);

        // SchemeApplyActivity gets the computed request under "params_one" and the full risk
        // detail under "params_two".
        Intent intent = new Intent(this, SchemeApplyActivity.class);
        intent.putExtra("params_one", schemeRequestDetail);
        intent.putExtra("params_two", binding.getRiskDetail());
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tab_trade_buy:
                setTab(0);
                break;
            case R.id.tab_trade_holdposition:
                setTab(1);
                break;
        }
    }

    /**
     * Switches between the amount grid and the free-amount input, which are shown exclusively. It
     * records the tab that initServices branches on.
     */
    private void setTab(int pos) {
        findViewById(R.id.buy_stock_list).setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.buy_other_amount).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        currentTab = pos;
    }
}
