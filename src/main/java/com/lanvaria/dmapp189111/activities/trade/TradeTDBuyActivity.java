/*
 * Shows a buy screen for one stock and submits a buy order against the strategy balance kept in
 * shared preferences. onCreate wires views and listeners, onResume disables submit and calls
 * loadData, and loadData polls the stock quote and the tip fund. Each quote stores stockInfo, then
 * recomputes total cost, service fee and stop-profit options through initServices and
 * refreshPercentOptions. Every quantity change goes through applyBuyAmount, whether it comes from
 * the ratio buttons, losing focus, a touch or changeBuyAmount. next validates balance, share cap
 * and remaining days, then sends the create request while orderPending blocks a second submit.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.SchemeBuyBinding;
import com.lanvaria.dmapp189111.dialog.WheelDialogFragment;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.binding.calls.SchemeBuyOperation;
import com.sylevel.binding.listener.SchemeBuyListener;
import com.sylevel.constant.Settings;
import com.sylevel.constant.System;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TipFoundModel;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.StockInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.KeyBoardUtils;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TradeTDBuyActivity extends BaseActivity implements SchemeBuyOperation{

    private TextView stockNameText, stockCodeText, buyMoneyText, canBuyMoneyText, serviceFeeText,stopProfitText;
    private CheckBox luckyCheck;
    private EditText numEdit;
    private RadioGroup ratioGroup;
    private Button submitButton;
    /**
     * Price passed in the intent; calcMaxBuyAmount uses it only while the bound detail has no
     * quote price yet.
     */
    private double price;
    /**
     * Computed once in onCreate from the intent price; the ratio buttons divide this value, not a
     * fresh maximum.
     */
    private int maxBuyAmount;
    private SchemeBuyBinding binding;
    /**
     * Null until the first quote arrives; applyBuyAmount and the focus listener skip recomputing
     * while it is null, because initServices and refreshPercentOptions read it directly.
     */
    private StockInfo stockInfo;
    /**
     * Written by initServices and read by refreshCostText to cap the tip deduction.
     */
    private double serviceFee;
    private String stockCode = Settings.YZTZ_LOCAL_DEFAULT_STOCK;
    /**
     * Tip fund balance from getTipFundInfo; stays 0 unless the server answers with code 100.
     */
    private double tipBalance = 0;
    /**
     * Parallel to percentAmounts: index i holds a stop-profit percent, and the same index there
     * holds the money amount for that percent.
     */
    private List<String> staticProfitAmounts = new ArrayList<>();
    private List<String> percentAmounts = new ArrayList<>();
    /**
     * Holds the stop-profit money amount, not the percent; next turns it into a BigDecimal, so it
     * must stay a numeric string.
     */
    private String currentPercent = "0";
    /**
     * True from submit until the create request answers; quote updates re-enable submit only while
     * this is false.
     */
    private boolean orderPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything calls binding.getDetail(), so this runs first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trade_tdbuy);
        StockInfoDetail stockInfoDetail = new StockInfoDetail();
        binding.setDetail(stockInfoDetail);
        SchemeBuyListener listener = new SchemeBuyListener(this);
        binding.setBuyListener(listener);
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
                // Returning false leaves the menu event unconsumed after the rules page is opened.
                openPage(NetPage.TDTRADERULE,null);
                return false;
            }
        });
        stockNameText = (TextView) findViewById(R.id.buy_stock_name_text);
        stockCodeText = (TextView) findViewById(R.id.buy_stock_code_text);
        buyMoneyText = (TextView) findViewById(R.id.buy_stock_money_text);
        canBuyMoneyText = (TextView) findViewById(R.id.can_buy_stock_money_text);
        serviceFeeText = (TextView) findViewById(R.id.buy_stock_service_fee_amount);
        submitButton = (Button) findViewById(R.id.trade_buy_submit);
        luckyCheck = (CheckBox) findViewById(R.id.buy_lucky_check);
        numEdit = (EditText) findViewById(R.id.fragment_buy_num);
        ratioGroup = (RadioGroup) findViewById(R.id.td_buy_group);
        stopProfitText = (TextView) findViewById(R.id.buy_stock_stop_profit_amount);
        // Fires on both gaining and losing focus and snaps the typed amount to a valid lot. With a
        // maximum of 1500, typing 50 gives 100, 250 gives 300 (2 < 2.5, so round up), 300 stays
        // 300, and 2000 gives 1500.
        numEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(stockInfo==null){
                    return;
                }
                int num = CommonUtil.parseInt(numEdit.getText().toString());
                double numForC = CommonUtil.parseInt(numEdit.getText().toString());
                // The maximum is recomputed from the current quote here rather than taken from the
                // cached maxBuyAmount.
                int maxStockNum = calcMaxBuyAmount();
                if(num<maxStockNum){
                    if(num<100) {
                        maxStockNum = 100;
                    }else{
                        double d=numForC/100;
                        int dInt=num/100;
                        if(dInt<d){
                            maxStockNum=(dInt+1)*100;
                        }else{
                            maxStockNum=dInt*100;
                        }
                    }
                }
                applyBuyAmount(maxStockNum);
            }
        });
        // The price must be stored before calcMaxBuyAmount, which falls back to it when no quote
        // price is set.
        double price = getIntent().getDoubleExtra("price",0d);
        this.price = price;
        // 计算最大可买
        maxBuyAmount = calcMaxBuyAmount();
        binding.getDetail().setBuyAmount(maxBuyAmount);
        String moneyStr = SPUtils.getString("AvailableMoney");
        // AvailableMoney is kept as a string in preferences and shown here with two decimals.
        canBuyMoneyText.setText(CommonUtil.formatDouble(CommonUtil.parseDouble(moneyStr),2)+"元");
        tradeService.getRiskStock();
        userService.getUserInfo();
        // The default button is checked before the listener is attached, so this initial check
        // does not trigger applyBuyAmount.
        ratioGroup.check(R.id.td_buy_stock_one);
        ratioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.td_buy_stock_one:
                        ratioGroup.check(R.id.td_buy_stock_one);
                        applyBuyAmount(maxBuyAmount);
                        break;
                    case R.id.td_buy_stock_two:
                        ratioGroup.check(R.id.td_buy_stock_two);
                        // Integer division, then round up to whole lots: with a maximum of 1500,
                        // half is 750 → 800, a third is 500 → 500 and a quarter is 375 → 400.
                        applyBuyAmount(roundUpToHundred(maxBuyAmount / 2));
                        break;
                    case R.id.td_buy_stock_three:
                        ratioGroup.check(R.id.td_buy_stock_three);
                        applyBuyAmount(roundUpToHundred(maxBuyAmount / 3));
                        break;
                    case R.id.td_buy_stock_four:
                        ratioGroup.check(R.id.td_buy_stock_four);
                        applyBuyAmount(roundUpToHundred(maxBuyAmount / 4));
                        break;
                }
            }
        });
        // Touching the outer area drops focus, which runs the focus listener's snapping. It then
        // hides the keyboard and reapplies the bound amount; returning false lets the touch
        // continue to other handlers.
        findViewById(R.id.pr).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                numEdit.clearFocus();
                KeyBoardUtils.closeKeybord(numEdit);
                int amount = binding.getDetail().getBuyAmount();
                applyBuyAmount(amount);
                return false;
            }
        });
        stopProfitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TradeTDBuyActivity.this,"relayout");
                showPercentDialog();
            }
        });
    }

    /**
     * Uses the bound detail's quote, not stockInfo, and repeats initServices' price and fee math
     * so the amounts sent match what was shown.
     */
    @Override
    public void next() {
        numEdit.clearFocus();
        double transactionRate = CommonUtil.parseDouble(System.SCHEME_RISK_DATA.getTradingCountRatio().getValue());
        // A zero rate would zero the price, so it is treated as 1.
        if(transactionRate==0){
            transactionRate=1;
        }
        // The price is scaled by the rate, truncated to two decimals, then capped at the limit-up
        // price. For example, 10.237 at rate 1 becomes 10.23.
        double newStockPrice = CommonUtil.toFixedDown(binding.getDetail().getNewPrice()*transactionRate,2);
        double limitUpPrice = CommonUtil.parseDouble(binding.getDetail().getLimitUpPrice());//涨停价
        if(newStockPrice>limitUpPrice){
            newStockPrice = limitUpPrice;
        }
        int buyAmount = binding.getDetail().getBuyAmount();
        double totalAmount = newStockPrice * buyAmount;
        // The order total is rounded to whole units before the fee and balance checks.
        totalAmount = CommonUtil.toFixed(totalAmount, 0);
        double baseServiceFee = CommonUtil.parseDouble(System.SCHEME_RISK_DATA.getServiceCharge().getValue());
        double serviceFee = baseServiceFee;
        // The base fee covers totals up to 10000 and scales linearly above. A total of 25000 with
        // base 5 gives 25000/10000×5 = 12.5, rounded to six places, then truncated to two.
        if(totalAmount>10000){
            serviceFee = totalAmount/10000*serviceFee;
            serviceFee = CommonUtil.toFixed(serviceFee, 6);
        }
        serviceFee = CommonUtil.toFixedDown(serviceFee, 2);
        double HAS_BALANCE = CommonUtil.parseDouble(SPUtils.getString("AvailableMoney"));
        // The check is against the preference balance, not the value shown when the screen opened.
        if(totalAmount> HAS_BALANCE){
            new SimpleAlertDialog(this, "策略组余额不足,您可以到“个人中心-我的策略组组”追加策略组点买金额").show();
            return;
        }
        int maxStockNum = CommonUtil.parseInt(System.SCHEME_RISK_DATA.getMaxStockCount().getValue());
        if(buyAmount>maxStockNum){
            new SimpleAlertDialog(this,"单股最高可购买数量为"+maxStockNum+"股").show();
            return;
        }
        int DAYS = SPUtils.getInt("AvailableDays");
        // Zero remaining days blocks the order; other values pass.
        if(DAYS ==0){
            new SimpleAlertDialog(this,getString(R.string.dialog_scheme_expire)).show();
            return;
        }
        // Submit stays disabled until the server answers, which blocks double submission; only a
        // non-100 code or an error enables it again.
        submitButton.setEnabled(false);
        orderPending = true;
        // The total goes as String.valueOf(double) (25000 → "25000.0"). The request is tagged
        // "StrategyCreate", and currentPercent is sent as the stop-profit amount.
        addTaggedSubscription(tradeService.getStrategyCreate(String.valueOf(totalAmount), String.valueOf(System.SCHEME_CURRENT_ID.get()), stockCode,
                String.valueOf(serviceFee), String.valueOf(buyAmount), luckyCheck.isChecked(),new BigDecimal(currentPercent))
                .subscribe(new SafeOnlyNextSubscriber<StringModel>() {
                    @Override
                    public void onNext(StringModel stringModel) {
                        super.onNext(stringModel);
                        // Code 100 means success: the caller gets RESULT_OK and the screen closes,
                        // so submit is never re-enabled.
                        if (stringModel.getCode() == 100) {
                            ToastUtil.showShortToast("点买成功");
                            TradeTDBuyActivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            orderPending = false;
                            submitButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        orderPending = false;
                        submitButton.setEnabled(true);
                    }
                }),"StrategyCreate");
    }

    @Override
    public void changeBuyAmount(boolean isPlus) {
        int modifyAmount = binding.getDetail().getBuyAmount();
        int editAmount = CommonUtil.parseInt(numEdit.getText().toString());
        if(editAmount!= modifyAmount){
            numEdit.clearFocus();
            KeyBoardUtils.closeKeybord(numEdit);
        }else{
            applyBuyAmount(binding.getDetail().getBuyAmount());
        }
    }

    // 计算可买数量
    private int calcMaxBuyAmount() {
        // Before any quote arrives, the detail is seeded with the intent price so the division
        // below has a price.
        if (binding.getDetail().getNewPrice() == 0) {
            binding.getDetail().setNewPrice(price);
        }
        double transactionRate = CommonUtil.parseDouble(System.SCHEME_RISK_DATA.getTradingCountRatio().getValue());
        if(transactionRate==0){
            transactionRate=1;
        }
        double newStockPrice = CommonUtil.toFixedDown(binding.getDetail().getNewPrice()*transactionRate,2);
        // Whole shares the balance can buy, e.g. 10000 / 12.34 → 810. A zero price divides to
        // Infinity, and the int cast turns that into Integer.MAX_VALUE, which the share cap below
        // then limits.
        int maxAmount = (int) (CommonUtil.parseDouble(SPUtils
                .getString("AvailableMoney")) / newStockPrice);
        int maxStockNum = CommonUtil.parseInt(System.SCHEME_RISK_DATA.getMaxStockCount().getValue());
        if (maxStockNum < maxAmount) {
            maxAmount = maxStockNum;
        }
        // At least one lot is always offered, even if the balance covers fewer than 100 shares.
        if (maxAmount <= 100) {
            maxAmount = 100;
        }
        // Truncates to whole lots: 810 → 800.
        return maxAmount / 100 * 100;
    }

    /**
     * The amount is always stored, but costs and stop-profit options are recomputed only once a
     * quote exists.
     */
    private void applyBuyAmount(int amount){
        binding.getDetail().setBuyAmount(amount);
        if(stockInfo==null){
            return;
        }
        initServices();
        refreshPercentOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Submit stays disabled with loading text until the first quote reaches loadData's
        // subscriber.
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.loading));
        loadData();
    }

    private void loadData() {
        unsubscribeAll();
        // Reset so the first quote after resuming re-enables submit.
        orderPending = false;
        userService.getBalance();
        tradeService.getSchemeIndex().subscribe(new SafeOnlyNextSubscriber());
        // Tick 0 always fetches a quote; later ticks fetch only during quote hours on non-holidays
        // and otherwise emit nothing for that tick.
        addSubscription(tradeService.interval(1).flatMap(new Func1<Long, Observable<StockInfoModel>>() {
            @Override
            public Observable<StockInfoModel> call(Long aLong) {
                if (aLong == 0 || (!System.isSchemeHoliday() && System.inInQuoteTime())) {
                    // 为首次加载，或者非节假日的行情时间内
                    return tradeService.getStockServletInfo(stockCode);
                }
                return Observable.never();
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable e) {
                        e.printStackTrace();
                        return Observable.timer(3, TimeUnit.SECONDS);
                    }
                });
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
            @Override
            public void onNext(StockInfoModel stockInfoModel) {
                super.onNext(stockInfoModel);
                // The quote map is keyed by stock code; the name and label update only when the
                // entry is present.
                stockInfo = stockInfoModel.getData().get(stockCode);
                binding.getDetail().cloneFromBean(stockInfo);
                if(stockInfo!=null){
                    stockNameText.setText(stockInfo.getStockName().concat(" "));
                    stockCodeText.setText(stockInfo.getStockLabel());
                }
                initServices();
                refreshPercentOptions();
                // Submit is re-enabled only when no order is waiting, so a quote arriving
                // mid-request cannot reopen it.
                submitButton.setEnabled(!orderPending);
                submitButton.setText(getString(R.string.commit));
            }
        }));
        addTaggedSubscription(userService.getTipFundInfo().subscribe(new SafeOnlyNextSubscriber<TipFoundModel>() {
            @Override
            public void onNext(TipFoundModel tipFoundModel) {
                super.onNext(tipFoundModel);
                // With a positive tip balance, the tip row is shown, the {1} placeholder gets the
                // balance, the deduction is refreshed and the tip box is checked by default.
                if (tipFoundModel.getCode() == 100) {
                    tipBalance = tipFoundModel.getData().getTipBalance();
                    if (tipBalance > 0) {
                        // 显示可用余额
                        findViewById(R.id.buy_lucky_layout).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.buy_lucky_use_title)).setText(getString(R.string.lucky_use_title).replace("{1}", CommonUtil.formatDoublePointLength(tipBalance)));
                        refreshCostText();
                        luckyCheck.setChecked(true);
                    }
                }
            }
        }), "TipFundInfo");
    }

    /**
     * Recomputes price, total and fee from stockInfo with the same steps as next. It writes
     * serviceFee, which refreshCostText then uses for the deduction label.
     */
    public void initServices(){
        int buyAmount= binding.getDetail().getBuyAmount();
        double transactionRate = CommonUtil.parseDouble(System.SCHEME_RISK_DATA.getTradingCountRatio().getValue());
        if(transactionRate==0){
            transactionRate=1;
        }
        double newStockPrice = CommonUtil.toFixedDown(stockInfo.getNewPrice()*transactionRate,2);
        double limitUpPrice = CommonUtil.parseDouble(stockInfo.getLimitUpPrice());//涨停价
        if(newStockPrice>limitUpPrice){
            newStockPrice = limitUpPrice;
        }
        double totalAmount = newStockPrice * buyAmount;
        totalAmount = CommonUtil.toFixed(totalAmount, 0);
        serviceFee = CommonUtil.parseDouble(System.SCHEME_RISK_DATA.getServiceCharge().getValue());
        if(totalAmount>10000){
            serviceFee = totalAmount/10000*serviceFee;
            serviceFee = CommonUtil.toFixed(serviceFee, 6);
        }
        serviceFee = CommonUtil.toFixedDown(serviceFee, 2);
        serviceFeeText.setText(CommonUtil.formatDoublePointLength(serviceFee)+"元");
        buyMoneyText.setText(CommonUtil.formatDoublePointLength(totalAmount) + "元");
        refreshCostText();
    }

    /**
     * The deduction is the smaller of tip balance and fee, e.g. tip 3 and fee 12.5 → deduct 3. If
     * either is zero, the label is left unchanged.
     */
    private void refreshCostText() {
        if (tipBalance > 0 && serviceFee > 0) {
            double deductTip = tipBalance > serviceFee ? serviceFee : tipBalance;
            binding.getDetail().setCostText("-".concat(CommonUtil.formatDoublePointLength(deductTip)).concat("元"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the rules item handled by the menu click listener set in
        // onCreate.
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rounds up to the next multiple of 100: 750 → 800, 500 → 500, 0 → 0.
     */
    private int roundUpToHundred(int value) {
        boolean isMod = value % 100 != 0;
        return (value / 100 + (isMod ? 1 : 0)) * 100;
    }

    /**
     * Pairs each percent with its amount by index; choosing an item stores the percent on the
     * detail and the matching amount in currentPercent.
     */
    private void showPercentDialog() {
        WheelDialogFragment dialog = new WheelDialogFragment();
        List<String> finalAmounts = new ArrayList<>();
        for (int i = 0; i < staticProfitAmounts.size(); i++) {
            finalAmounts.add(staticProfitAmounts.get(i) + "% " + percentAmounts.get(i) + "元");
        }
        dialog.setItems(finalAmounts);
        dialog.setListener(new WheelDialogFragment.WheelSelectListener() {
            @Override
            public void onItemSelected(int position) {
                binding.getDetail().setPrecent(staticProfitAmounts.get(position));
                currentPercent = percentAmounts.get(position);
                setStopProfitText(staticProfitAmounts.get(position));
            }
        });
        dialog.show(getFragmentManager(), "WheelViewDialogFragment");
    }

    /**
     * Rebuilds both option lists on every quote or amount change, so the amounts follow the latest
     * price and share count.
     */
    public void refreshPercentOptions(){
        staticProfitAmounts.clear();
        percentAmounts.clear();
        double transactionRate = CommonUtil.parseDouble(System.SCHEME_RISK_DATA.getTradingCountRatio().getValue());
        if(transactionRate==0){
            transactionRate=1;
        }
        double originAmount;
        // 更新停盈金额
        double newStockPrice= CommonUtil.toFixedDown(stockInfo.getNewPrice()*transactionRate,2);
        double limitUpPrice = CommonUtil.parseDouble(stockInfo.getLimitUpPrice());//涨停价
        if(newStockPrice>limitUpPrice){
            newStockPrice = limitUpPrice;
        }
        originAmount = newStockPrice * binding.getDetail().getBuyAmount();
        // The ratio setting is a comma list whose last entry is "percent|default". For example,
        // "5,10,20|10" gives percents 5, 10, 20 with default 10.
        String[] ratios = System.SCHEME_RISK_DATA.getSchemeQuitGainRatioList().getValue().split(",");
        String lastFull = ratios[ratios.length-1];
        String[] lastData = lastFull.split("\\|");
        staticProfitAmounts.addAll(Arrays.asList(ratios).subList(0, ratios.length - 1));
        staticProfitAmounts.add(lastData[0]);
        for (int i = 0; i < staticProfitAmounts.size(); i++) {
            double ratio = CommonUtil.parseDouble(staticProfitAmounts.get(i));
            // Each amount is the cost times percent / 100, e.g. 25000 at 10 → 2500.
            percentAmounts.add(CommonUtil.formatDoubleZero(originAmount * ratio / 100));
        }
        // The default percent is applied only while none is chosen, so a user's choice survives
        // later quote refreshes.
        if (binding.getDetail().getPrecent() == null) {
            binding.getDetail().setPrecent(lastData[1]);
        }
        // The amount for the chosen percent is recomputed on every refresh so it tracks the
        // current cost.
        currentPercent = CommonUtil.formatDoubleZero(originAmount * CommonUtil.parseDouble(binding.getDetail().getPrecent()) / 100);
        setStopProfitText(binding.getDetail().getPrecent());
    }

    /**
     * The label shows the percent, not the money amount held in currentPercent.
     */
    private void setStopProfitText(String profit){
        stopProfitText.setText(profit + "%");
    }
}
