/*
 * Drives the simulated buy screen for one stock. onResume disables submit, and loadData then fires
 * four tagged requests whose results fill the shared fields stockInfo, riskStockCodes,
 * holdingMoney and moneyList, plus the global simulation index and risk data. The index response
 * enables submit and sets lastRefreshTime. initServices recalculates share counts only once both
 * the quote and that timestamp are present, whichever arrives last. The update methods read the
 * selected amount from moneyAdapter and the selected lever from ensureFeeAdapter, then write fees
 * and stop lines into the bound SimulationDetail. next() runs its checks in order, stops at the
 * first failure with a dialog, and otherwise submits the order and stores any token returned.
 */
package com.lanvaria.dmapp189111.activities.actual;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.TradeBuyAmountAdapter;
import com.lanvaria.dmapp189111.adapter.TradeStringAmountAdapter;
import com.lanvaria.dmapp189111.databinding.SimulationBuyBinding;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.binding.SimulationDetail;
import com.sylevel.binding.calls.SimulationOperation;
import com.sylevel.binding.listener.SimulationBuyListener;
import com.sylevel.constant.Settings;
import com.sylevel.constant.System;
import com.sylevel.model.LevelModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.SimulationIndexModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StrRiskModel;
import com.sylevel.pojo.MoneyDesc;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.StockInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CastUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * @module / 模拟买入模块
 */
public class TradeSimulationBuyActivity extends BaseActivity implements SimulationOperation {

    private TextView canBuyCountText;

    private TextView stockCountRateText;

    private Button submitButton;

    /**
     * Copied from the setting when the activity is constructed, so the index callback later
     * changing that setting does not change the stock this screen trades.
     */
    private String stockCode = Settings.YZTZ_LOCAL_DEFAULT_STOCK;

    private StockInfo stockInfo;

    /**
     * Codes that next() refuses to buy. The set is only replaced when a non-empty list arrives, so
     * an empty response keeps the previous codes.
     */
    private HashSet<String> riskStockCodes = new HashSet<>();

    private TradeBuyAmountAdapter moneyAdapter;

    private TradeStringAmountAdapter ensureFeeAdapter;

    private List<MoneyDesc> moneyList = new ArrayList<>();

    private List<String> ensureFeeList = new ArrayList<>();

    /**
     * Whole-lot share count set by initServices. It is sent with the order and compared against
     * the risk data's maximum stock count.
     */
    private int stockCount = 0;

    private int defaultMoney = 10000;

    private int defaultMaxMoney = 20000;

    /**
     * Time the simulation index last loaded. Zero means not yet loaded, which makes next() return
     * silently and stops the quote callback from calling initServices; otherwise it feeds the
     * one-minute staleness check.
     */
    private long lastRefreshTime = 0L;

    /**
     * Amount already held in this stock, as reported by the statistics request. It falls back to 0
     * when the value is missing or not numeric.
     */
    private double holdingMoney = 0d;

    private TextView stockNameText;


    private TextView earnRatesText;

    private TextView lossRatesText;

    /**
     * Holds the SimulationDetail that fees, stop values and totals are written into and that the
     * order request reads them back from.
     */
    private SimulationBuyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil
                .setContentView(this, R.layout.activity_trade_simulation_buy);
        // The detail must be set here, before any request callback calls binding.getDetail(), or
        // those calls would have no object to write into.
        binding.setDetail(new SimulationDetail());
        binding.setBuyListener(new SimulationBuyListener(this));
        setMainTitleRes(R.string.simulation);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        canBuyCountText = (TextView) findViewById(R.id.buy_stock_name_text);

        stockCountRateText = (TextView) findViewById(R.id.buy_stock_can_text);

        GridView moneyListView = (GridView) findViewById(R.id.buy_stock_list);

        moneyAdapter = new TradeBuyAmountAdapter(moneyList, this);

        moneyListView.setAdapter(moneyAdapter);

        earnRatesText = (TextView) findViewById(R.id.trade_buy_earn_rates);

        lossRatesText = (TextView) findViewById(R.id.trade_buy_loss_rates);

        stockNameText = (TextView) findViewById(R.id.buy_stock_name);

        submitButton = (Button) findViewById(R.id.trade_buy_submit);

        tradeService.getRiskStock();

        userService.getUserInfo();

        GridView ensurelist = (GridView) findViewById(R.id.buy_stock_ensure_list);

        ensureFeeAdapter = new TradeStringAmountAdapter(ensureFeeList, this);
        ensurelist.setAdapter(ensureFeeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Submit stays disabled until the simulation index response enables it, and this repeats
        // on every resume because loadData refetches everything.
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.loading));
        loadData();
    }


    private void loadData() {
        // Cancels earlier subscriptions so that a reload, from onResume or the stale-data dialog,
        // cannot leave older callbacks writing into these fields.
        this.unsubscribeAll();


        userService.getBalance();
        addTaggedSubscription(tradeService.getStockServletInfo(stockCode).subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
            @Override
            public void onNext(StockInfoModel stockInfoModel) {
                super.onNext(stockInfoModel);
                // Only a response code of 100 is used; any other code just shows its message.
                if (stockInfoModel.getCode() == 100) {
                    stockInfo = stockInfoModel.getData().get(stockCode);
                    if (stockInfo != null) {
                        stockNameText.setText(stockInfo.getStockName().concat(" ").concat(stockInfo.getStockLabel()));
                        // If the index has already loaded, share counts are refreshed now;
                        // otherwise the index callback calls initServices itself once it arrives.
                        if (lastRefreshTime != 0L)
                            initServices();
                    }
                } else {
                    ToastUtil.showShortToast(stockInfoModel.getResultMsg());
                }
            }
        }), "StockInfo");

        addTaggedSubscription(tradeService.queryRiskStocks().subscribe(new SafeOnlyNextSubscriber<List<RiskStock>>() {
            @Override
            public void onNext(List<RiskStock> list) {
                super.onNext(list);
                if (list.size() > 0) {
                    riskStockCodes.clear();
                    for (RiskStock riskStock : list) {
                        riskStockCodes.add(riskStock.getStockCode());
                    }
                }
            }
        }), "RiskStocks");

        addTaggedSubscription(tradeService.getSimulationIndex()
                .subscribe(new SafeOnlyNextSubscriber<SimulationIndexModel>() {
                    @Override
                    public void onNext(SimulationIndexModel simulationIndexModel) {
                        super.onNext(simulationIndexModel);
                        if (simulationIndexModel.getCode() == 100) {

                            // Stored in shared static fields because next() and every update
                            // method read the index and the parsed risk settings from there.
                            System.SIMULATION_INDEX_DATA = simulationIndexModel.getData();

                            System.SIMULATION_RISK_DATA = new Gson().fromJson(System.SIMULATION_INDEX_DATA.getStrategyRisk(), new TypeToken<StrRiskModel>() {
                            }.getType());

                            // The setting is only overwritten when no "defaultStock" key is saved,
                            // and this activity's stockCode keeps the value it was constructed
                            // with.
                            if (!SPUtils.contains("defaultStock"))
                                Settings.YZTZ_LOCAL_DEFAULT_STOCK = System.SIMULATION_RISK_DATA.getDefaultStock().getValue();

                            binding.getDetail().setServiceChange(System.SIMULATION_RISK_DATA.getServiceCharge().getValue());
                            binding.getDetail().setDeferChange(System.SIMULATION_RISK_DATA.getDeferCharge().getValue());

                            lastRefreshTime = System.currentTimeMillis();

                            // Amounts arrive as a comma-separated string, and each becomes a
                            // MoneyDesc with its value and a formatted label. For example,
                            // "10000,20000" yields two grid entries.
                            String[] moneys = System.SIMULATION_RISK_DATA.getTradingMoneyList().getValue().split(",");

                            moneyList.clear();
                            for (String money : moneys
                            ) {
                                double m = Double.parseDouble(money);
                                moneyList.add(new MoneyDesc(m, CommonUtil.parseNum(m, 0)));
                            }
                            moneyAdapter.notifyDataSetChanged();

                            submitButton.setEnabled(true);
                            submitButton.setText(getString(R.string.commit));
                            //更新button状态

                            initServices();
                            // These calls run after moneyList is rebuilt so that the selected
                            // index reads the new amounts; updateGeneralFee comes last and sets
                            // the general fee.
                            updateStopProfit();
                            updateStopLoss();
                            updateGeneralFee();
                        } else {
                            ToastUtil.showShortToast(simulationIndexModel.getResultMsg());
                        }

                    }
                }), "SimulationIndex");

        addTaggedSubscription(tradeService.getSimStockStatisticsInfo(stockCode)
                .subscribe(new SafeOnlyNextSubscriber<MapModel>() {
                    @Override
                    public void onNext(MapModel s) {
                        super.onNext(s);
                        if (s.getCode() == 100) {
                            double t = 0d;
                            try {
                                // A missing key gives "null" from String.valueOf, and the parse
                                // then throws, so t stays 0.
                                t = Double.parseDouble(String.valueOf(s.getData().get("money")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            holdingMoney = t;
                        } else {
                            ToastUtil.showShortToast(s.getResultMsg());
                        }
                    }
                }), "StatisticsInfo");
    }

    @Override
    public void next(boolean hasStop) {
        // next() returns silently until both the quote and the index have loaded; after that, each
        // failed check explains itself in a dialog.
        if (stockInfo == null)
            return;

        //未刷新数据中...
        if (lastRefreshTime == 0L)
            return;

        //模拟状态
        if (!System.isInSimulation()) {
            new SimpleAlertDialog(this, this.getString(R.string.trade_stop)).show();
            return;
        }

        //判断当前时间
        if (System.SIMULATION_INDEX_DATA.isHoliday() || !System.isInSimulationTime()) {

            new SimpleAlertDialog(this, this.getString(R.string.out_time_stock_cannot_buy)).show();
            return;
        }

        //判断股票是否在停牌
        double newPrice = stockInfo.getNewPrice();//实时价格
        // A latest price of 0 is treated as the stock being suspended.
        if (newPrice == 0) {
            new SimpleAlertDialog(this, this.getString(R.string.stop_stock_cannot_buy)).show();
            return;
        }

        if (riskStockCodes.contains(stockCode)) {

            new SimpleAlertDialog(this, "【" + stockInfo.getStockName() + "】今日点买风险较高，暂无投资人接收交易合作").show();
            return;
        }

        //判断是否为风险买入
        double newStock = stockInfo.getNewPrice();
        double lastStock = stockInfo.getLastClosePrice();

        // Percent change from the last close, rounded to 2 places. For example, a last close of
        // 10.00 and a price of 10.50 give 5.0, and System.isSimulationRisk decides whether that
        // blocks the buy.
        double center = CommonUtil.toFixed((newStock - lastStock) / lastStock * 100, 2);

        if (System.isSimulationRisk(center)) {
            new SimpleAlertDialog(this, this.getString(R.string.risk_stock_cannot_buy)).show();
            return;
        }

        //判断个股持仓是否超标
        double maxMoneyForOne = Double.parseDouble(System.SIMULATION_RISK_DATA.getMaxMoneyOneStock().getValue());
        // Remaining room in this stock, floored at 0. For example, a cap of 50000 with 45000 held
        // leaves 5000, so a selected amount of 10000 is refused below.
        double canBuy = maxMoneyForOne - holdingMoney;
        if (canBuy < 0d)
            canBuy = 0;

        int selectPos = moneyAdapter.getSelectedIndex();

        double oneBudget = 0d;
        // If the selected index lies beyond the list, the budget stays 0.
        if (moneyList.size() > selectPos)
            oneBudget = moneyList.get(selectPos).getMoney();

        //超媒
        if (oneBudget > canBuy) {
            new SimpleAlertDialog(this, "个股持仓累计金额最多" + CommonUtil.formatDoubleZero(maxMoneyForOne)
                    + "元，当前还可点买" + CommonUtil.formatDoubleZero(canBuy) + "元").show();
            return;
        }

        // 是否刷新
        if (System.currentTimeMillis() - lastRefreshTime > 1 * 60 * 1000) {
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    loadData();
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(this.getString(R.string.seconds_stock_cannot_buy));
            return;
        }

        //判断单股是否超标
        int maxcount = Integer.parseInt(System.SIMULATION_RISK_DATA.getMaxStockCount().getValue());
        // Compares the lot-rounded count from initServices with the risk data's limit; a count
        // equal to the limit passes.
        if (stockCount > maxcount) {
            new SimpleAlertDialog(this, "单股最高可购买数量为" + maxcount + "股").show();
            return;
        }


        //判断模拟资金是否超额
        double ToatlFee = 0d;
        // The two fee strings are parsed in turn. If the general fee fails to parse, only the
        // ensure fee is counted, because the catch keeps the partial sum.
        try {
            ToatlFee += Double.parseDouble(binding.getDetail().getEnsureFee());
            ToatlFee += Double.parseDouble(binding.getDetail().getGeneralFee());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.SIMULATION_INDEX_DATA.getBalance() < ToatlFee) {
            new SimpleAlertDialog(this,
                    "模拟资金金额不足，暂时无法交易").show();
            return;

        }

        // Disabled to block duplicate orders while the request runs; doOnTerminate re-enables it
        // on completion or error.
        submitButton.setEnabled(false);

        // The lever is taken from the same selected position that updateEnsureFeeList used to pick
        // the ensure fee, so the fee and the lever sent together match.
        int level = System.SIMULATION_RISK_DATA.getLevers().get("levers").get(ensureFeeAdapter.getSelectedIndex()).getValue();

        // The budget is cast to int, which drops any fractional part of the selected amount.
        addTaggedSubscription(tradeService.getSimulationCreateStrategy(level, (int) oneBudget
                , binding.getDetail().getEnsureFee()
                , binding.getDetail().getStopProfit()
                , binding.getDetail().getStopLoss()
                , binding.getDetail().getGeneralFee()
                , stockCode, System.SIMULATION_INDEX_DATA.getToken(), stockCount)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        TradeSimulationBuyActivity.this.submitButton.setEnabled(true);
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber<ObjectModel>() {
                    @Override
                    public void onNext(ObjectModel c) {
                        super.onNext(c);
                        if (c.getCode() == 100) {
                            ToastUtil.showShortToast(TradeSimulationBuyActivity.this.getString(R.string.buy_stock_success));
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShortToast(c.getResultMsg());
                        }
                        // A map in the response is read for a new token whether or not the order
                        // succeeded, so the next order sends the latest token.
                        if (c.getData() instanceof Map) {
                            Map<String, String> newToken = CastUtil.cast(c.getData());
                            System.SIMULATION_INDEX_DATA.setToken(String.valueOf(newToken.get("token")));
                        }
                    }
                }), "SimCreateOrder");
    }


    /**
     * Fills the two highlighted hint lines: how many shares the selected amount buys, and how many
     * buys remain today. It needs the quote and the trading count ratio, and returns without
     * changes if either is missing.
     */
    public void initServices() {
        if (stockInfo == null)
            return;

        if (System.SIMULATION_RISK_DATA.getTradingCountRatio() == null) {
            return;
        }
        //剩余可买
        int bought = System.SIMULATION_INDEX_DATA.getBuyCount();
        // Remaining buys today are the daily maximum minus those already bought, floored at 0. At
        // 0 the submit button is disabled and relabelled as used up.
        int canBuy = Integer.parseInt(System.SIMULATION_RISK_DATA.getMaxCountOneDay().getValue()) - bought;
        if (canBuy <= 0d)
            canBuy = 0;

        //按钮刷新
        if (canBuy == 0) {
            submitButton.setEnabled(false);
            submitButton.setText(getString(R.string.trade_buy_count_use_up));
        }

        String stockCountTxt = getString(R.string.stock_can_buy1);
        String stockRateTxt = getString(R.string.stock_can_buy2);
        stockCount = 0;
        int selectPos = moneyAdapter.getSelectedIndex();
        double pricePath = Double.parseDouble(System.SIMULATION_RISK_DATA.getTradingCountRatio().getValue());

        double oneBudget = 0d;
        if (moneyList.size() > selectPos)
            oneBudget = moneyList.get(selectPos).getMoney();

        // The budget is divided by price times ratio and truncated to whole lots of 100. For
        // example, a budget of 10000 at price 12.5 with ratio 1 gives 800 shares, a used amount of
        // 10000 and a rate of 100.
        stockCount = (int) (((int) (oneBudget / (stockInfo.getNewPrice() * pricePath) / 100)) * 100);
        double hasUsed = stockCount * stockInfo.getNewPrice();

        double hasUsedRate = hasUsed / oneBudget * 100;

        String stockCountString = String.valueOf(stockCount);
        String canBuyString = String.valueOf(canBuy);
        String rateStr = CommonUtil.formatDoublePointLength(hasUsedRate);

        // The templates carry {stockCount}, {rate} and {canBuyCount} placeholders, which are
        // filled before highlighting.
        stockCountTxt = stockCountTxt.replace("{stockCount}", stockCountString);
        stockRateTxt = stockRateTxt.replace("{canBuyCount}", canBuyString);
        stockCountTxt = stockCountTxt.replace("{rate}", rateStr);

        SpannableString styleStockCount = new SpannableString(stockCountTxt);
        SpannableString styleCanBuy = new SpannableString(stockRateTxt);

        // Highlight ranges are found by searching for the inserted text. The count uses the first
        // match, while the rate and remaining count use the last match.
        int start1 = stockCountTxt.indexOf(stockCountString);
        int end1 = stockCountString.length() + start1;

        int start2 = stockRateTxt.lastIndexOf(canBuyString);
        int end2 = canBuyString.length() + start2;


        int start3 = stockCountTxt.lastIndexOf(rateStr);
        int end3 = rateStr.length() + start3;

        styleStockCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.v3colorPrimary))
                , start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleCanBuy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.v3colorPrimary))
                , start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleStockCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.v3colorPrimary))
                , start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stockCountRateText.setText(styleStockCount);
        canBuyCountText.setText(styleCanBuy);
    }

    /**
     * Sets the stop-profit amount to ratio times the selected budget. The loop overwrites it once
     * per ratio, so the last ratio in the list is the one shown; for example, "0.1,0.2" with a
     * budget of 10000 leaves 2000 before formatting.
     */
    public void updateStopProfit() {

        if (System.SIMULATION_RISK_DATA.getQuitGainRatioList() == null) {
            return;
        }


        String[] ratios = System.SIMULATION_RISK_DATA.getQuitGainRatioList().getValue().split(",");

        LayoutInflater inflater = LayoutInflater.from(this);
        int selectPos = moneyAdapter.getSelectedIndex();

        double budget = 0d;
        if (moneyList.size() > selectPos)
            budget = moneyList.get(selectPos).getMoney();

        for (String r : ratios
        ) {
            double d = Double.parseDouble(r);
            binding.getDetail().setStopProfit(CommonUtil.formatDoubleZero(d * budget));
        }
    }

    /**
     * The stop loss is the budget divided by the selected lever value, truncated to an int, times
     * the lever's quit-loss ratio, then negated. For example, a budget of 10000, lever 5 and ratio
     * 0.8 give 2000 and then -1600.
     */
    public void updateStopLoss() {
        if (System.SIMULATION_RISK_DATA.getLevers() == null) {
            return;
        }
        List<LevelModel> levers = System.SIMULATION_RISK_DATA.getLevers().get("levers");

        LevelModel lever = null;
        int selectPos = ensureFeeAdapter.getSelectedIndex();

        if (levers.size() > selectPos)
            lever = levers.get(selectPos);

        selectPos = moneyAdapter.getSelectedIndex();

        double oneBudget = 0d;

        if (moneyList.size() > selectPos)
            oneBudget = moneyList.get(selectPos).getMoney();

        double calculatedStockLines = oneBudget;

        double stopLossPath = Double.parseDouble(lever.getQuitLossLineRatio().getValue());

        int i = (int) ((calculatedStockLines / lever.getValue()));

        binding.getDetail().setStopLoss(CommonUtil.formatDoubleZero(-i * stopLossPath));

    }

    /**
     * The service charge is applied per 10000 of budget. For example, a budget of 20000 with a
     * charge of 15 gives a fee of 30.
     */
    public void updateGeneralFee() {
        int selectPos = moneyAdapter.getSelectedIndex();

        double oneBudget = 0d;

        if (moneyList.size() > selectPos)
            oneBudget = moneyList.get(selectPos).getMoney();

        double gf = oneBudget / 10000d * Double.parseDouble(System.SIMULATION_RISK_DATA.getServiceCharge().getValue());

        binding.getDetail().setGeneralFee(CommonUtil.formatDoubleDef(gf));
    }

    /**
     * Rebuilds the ensure-fee grid with one fee per lever, equal to the budget divided by the
     * lever value, or 0 for a null lever. For example, a budget of 10000 with levers 5 and 10
     * lists 2000 and 1000.
     */
    public void updateEnsureFeeList() {

        List<LevelModel> levers = System.SIMULATION_RISK_DATA.getLevers().get("levers");

        int selectPos = moneyAdapter.getSelectedIndex();

        double oneBudget = 0d;

        if (moneyList.size() > selectPos)
            oneBudget = moneyList.get(selectPos).getMoney();


        ensureFeeList.clear();
        for (LevelModel lever : levers
        ) {
            double fee = lever != null ? oneBudget / ((double) lever.getValue()) : 0;
            String feeStr = CommonUtil.formatDoubleZero(fee);
            ensureFeeList.add(feeStr);
        }
        ensureFeeAdapter.notifyDataSetChanged();


        // The fee at the grid's selected position becomes the detail's ensure fee, which next()
        // later parses and sends.
        binding.getDetail().setEnsureFee(ensureFeeList.get(ensureFeeAdapter.getSelectedIndex()));

        //计算总价
        double pe = CommonUtil.parseDouble(binding.getDetail().getGeneralFee()) + CommonUtil.parseDouble(binding.getDetail().getEnsureFee());
        // The total is the general fee plus the ensure fee, so it is only current if
        // updateGeneralFee has already run for this budget.
        binding.getDetail().setTotalMoney(CommonUtil.formatDoubleDef(pe));
    }


}
