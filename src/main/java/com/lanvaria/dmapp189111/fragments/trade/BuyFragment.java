/*
 * Runs a stock buy screen. Once the page is visible, it polls the quote every second and loads the
 * trading index and risk settings, the tip-fund balance and the amount already held in the stock.
 * From these it derives the share count, deposit options, service fee, stop-loss, stop-gain and
 * total cost shown to the user. Selection callbacks from the amount grid and the deposit grid
 * recompute those values in a fixed order. Submitting runs a chain of guards before the order
 * request is sent. Network work is registered under tags so it can be cancelled together, and the
 * static TRADE_INDEX_DATA and TRADE_RISK_DATA written here are read by most calculations.
 */
package com.lanvaria.dmapp189111.fragments.trade;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.DepositAdapter;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;
import com.lanvaria.dmapp189111.activities.trade.StockSearchActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeSignFirstActivity;
import com.lanvaria.dmapp189111.callback.Callback;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.dialog.TradeSuccessDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.lanvaria.dmapp189111.base.BaseFragment;
import com.lanvaria.dmapp189111.views.StockMarketView;
import com.lanvaria.dmapp189111.views.TradeStockView;
import com.sylevel.chat.cache.CacheData;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;
import com.sylevel.model.KLineModel;
import com.sylevel.model.LevelModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.SLineModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StrRiskModel;
import com.sylevel.model.TipFoundModel;
import com.sylevel.model.TradeIndexModel;
import com.sylevel.network.NetHelper;
import com.sylevel.pojo.DepositBean;
import com.sylevel.pojo.KLine;
import com.sylevel.pojo.MoneyDesc;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.ValueDesc;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CastUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.sylevel.widgets.NoScrollGridView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static com.sylevel.constant.System.TRADE_INDEX_DATA;
import static com.sylevel.constant.System.TRADE_RISK_DATA;
import static com.sylevel.constant.System.inInQuoteTime;
import static com.sylevel.constant.System.isInTrade;
import static com.sylevel.constant.System.isInTradeTime;
import static com.sylevel.constant.System.isPriceRisk;

/**
 * 买入界面
 */

public class BuyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Reset to false by checkRiskStock and set true when the risk-stock query returns an entry
     * whose code contains stockCode; while true, trySubmit refuses and the button text and enabled
     * state reflect it.
     */
    protected boolean riskStock = false;
    protected TradeStockView tradeStockView;

    /**
     * pageTitle doubles as the tag of the per-second quote subscription, which refreshData and
     * onPause cancel by that tag.
     */
    public BuyFragment() {
        pageTitle = "StockInfo";
    }

    /**
     * Grid of selectable trading amounts backed by moneyList; its checked index is what
     * getSelectedMoneyAmount reads for every derived value.
     */
    protected com.lanvaria.dmapp189111.adapter.BuyAmountAdapter moneyAdapter;
    /**
     * Backed by the same depositBeans list instance, so updateDeposits clears and refills that
     * list and only needs notifyDataSetChanged to redraw the grid.
     */
    protected DepositAdapter depositAdapter;
    protected Button submitButton;
    protected TextView concealButton;
    protected NoScrollGridView buyStockList;
    protected TextView canBuyText;
    protected NoScrollGridView depositListView;
    protected TextView lossRateView;
    protected TextView generalFeeView;
    protected CheckBox luckyCheckBox;
    protected TextView totalMoneyView;
    protected TextView luckyCostView;
    protected StockMarketView marketView;
    /**
     * Starts false, and onClick flips it after each toggle, so false means the next click hides
     * the market view and true means the next click shows it.
     */
    protected boolean marketExpanded;
    /**
     * Mirrors setUserVisibleHint; refreshData does nothing past cancelling the quote poll until
     * this is true and rootView exists.
     */
    protected boolean userVisible;
    // 是否支付递延费
    protected boolean deferConfirmed;
    /**
     * Latest quote price; trySubmit and isSubmitEnabled treat 0 as a suspended stock, and
     * updateMaxBuyCount divides by it.
     */
    protected double newPrice;
    /**
     * Written only by calcTotalCostValue, and compared with the account balance in placeOrder, so
     * it is the total as last shown to the user.
     */
    protected double totalCost;
    /**
     * Captured in placeOrder from the selected amount and read again by showTradeSuccess for the
     * dialog.
     */
    private double buyMoney;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        userVisible = visible;
        refreshData();
    }

    @Override
    protected void initData() {
        // moneyList must exist before the adapter is built around it, while depositBeans is
        // already created by its field initializer.
        marketExpanded = false;
        moneyList = new ArrayList<>();
        this.moneyAdapter = new com.lanvaria.dmapp189111.adapter.BuyAmountAdapter(moneyList, getContext());
        this.depositAdapter = new DepositAdapter(depositBeans, getContext());
    }

    @Override
    protected void initViews() {
        tradeStockView = (TradeStockView) rootView.findViewById(R.id.tsv_stock);
        submitButton = (Button) rootView.findViewById(R.id.trade_buy_submit);
        concealButton = (TextView) rootView.findViewById(R.id.btn_concealed);
        buyStockList = (NoScrollGridView) rootView.findViewById(R.id.buy_stock_list);
        canBuyText = (TextView) rootView.findViewById(R.id.buy_stock_can_text);
        depositListView = (NoScrollGridView) rootView.findViewById(R.id.deposit_list);
        lossRateView = (TextView) rootView.findViewById(R.id.trade_buy_loss_rates);
        generalFeeView = (TextView) rootView.findViewById(R.id.buy_stock_general_fee_amount);
        luckyCheckBox = (CheckBox) rootView.findViewById(R.id.buy_lucky_check);
        totalMoneyView = (TextView) rootView.findViewById(R.id.buy_stock_total_money);
        luckyCostView = (TextView) rootView.findViewById(R.id.buy_lucky_cost);
        marketView = (StockMarketView) rootView.findViewById(R.id.smv_market);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        concealButton.setOnClickListener(this);
        rootView.findViewById(R.id.ll_concealed).setOnClickListener(this);
        // Both search entry points start the search screen through the activity with request code
        // 19900, so the result is delivered to the activity rather than this fragment.
        tradeStockView.setOnSearchLinstener(new TradeStockView.OnSearchListener() {
            @Override
            public void onSearch() {
                Intent intent2SearchOne = new Intent(getActivity(), StockSearchActivity.class);
                intent2SearchOne.putExtra("params_one", true);
                getActivity().startActivityForResult(intent2SearchOne, 19900);
            }
        });
        rootView.findViewById(R.id.trade_buy_change_stock).setOnClickListener(this);
        // Order matters: the share count is computed first, then updateDeposits rebuilds the
        // deposits and itself refreshes the fee, total and loss line, and finally the stop-gain
        // amount follows the new amount.
        moneyAdapter.setOnSelectListener(new Callback() {
            @Override
            public void execute() {
                updateMaxBuyCount();

                updateDeposits();
                updateQuitGainMoney();
            }
        });
        // The selected index is stored before updateLossLine and updateTotalMoney because both
        // read selectedLevelIndex.
        depositAdapter.setOnSelectListener(new Callback() {
            @Override
            public void execute() {
                selectedLevelIndex = depositAdapter.getSelectedIndex();
                updateLossLine();
                updateTotalMoney();
            }
        });
        luckyCheckBox.setOnClickListener(this);
        // Changing the chart period clears the loaded flag so the guard in loadStockKLine lets a
        // new request through.
        marketView.setOnLoadKLineData(new StockMarketView.OnKLineLoadListener() {
            @Override
            public void onKLineLoad(int kType) {
                kLineType = kType;
                klineCache.setKlineLoaded(false);
                loadStockKLine();
            }
        });
    }

    @Override
    protected void initViewState() {
        super.initViewState();

        buyStockList.setAdapter(moneyAdapter);
        depositListView.setAdapter(depositAdapter);
        // Marks whether the current stock is in the user's own list.
        updateOptionalState();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the quote poll is cancelled by tag here, and the static chart cache is cleared with
        // it.
        unsubscribeByTag(pageTitle);
        CacheData.ClearCache();
    }

    public void refreshData() {
        // Cancelling first keeps repeated calls from stacking several per-second pollers.
        unsubscribeByTag(pageTitle);
        if (!isViewReady()) {
            return;
        }
        // Lets the next applyStockInfo reload the time-sharing line, which otherwise loads only
        // once.
        slineLoading.set(false);
        checkRiskStock();
        // Emits 0 at once, then 1, 2, 3 each second, because the map shifts interval's zero-based
        // ticks up by one; only the very first emission is 0, which the flatMap below uses to
        // always fetch once.
        Subscription stockInfoSubscription = Observable.concat(Observable.just(0L), Observable.interval(1, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return aLong + 1;
            }
        })).flatMap(new Func1<Long, Observable<StockInfoModel>>() {
            @Override
            public Observable<StockInfoModel> call(Long aLong) {
                // Runs on every tick, even when no request is made, so the button follows changes
                // of trading time and holiday state.
                updateSubmitButton();
                // 首次之后，休市或非行情时间不再刷新
                if (aLong != 0 && (TRADE_INDEX_DATA.isHoliday() || !inInQuoteTime())) {
                    // A tick outside quote time yields nothing, but the outer interval keeps
                    // ticking, so fetching resumes on the first tick after quote time returns.
                    return Observable.never();
                }
                return tradeService.getStockServletInfo(stockCode);
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        throwable.printStackTrace();
                        return Observable.timer(3, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
            @Override
            public void onNext(StockInfoModel stockInfoModel) {
                super.onNext(stockInfoModel);
                if (checkResult(stockInfoModel.getCode(), stockInfoModel.getResultMsg())) {
                    // Looks the quote up by code in the returned map; a missing key leaves
                    // stockInfo null, so hasNoStock skips the UI update.
                    stockInfo = stockInfoModel.getData().get(stockCode);
                    if (!hasNoStock()) {
                        applyStockInfo();
                    }
                }
            }
        });
        addTaggedSubscription(stockInfoSubscription, pageTitle);
        addTaggedSubscription(tradeService.getIndexWithObserver(stockCode)
                .subscribe(new SafeOnlyNextSubscriber<TradeIndexModel>() {
                    @Override
                    public void onNext(TradeIndexModel tradeIndexModel) {
                        super.onNext(tradeIndexModel);
                        // Dumps the whole index response to the verbose log.
                        Log.v("BuyFragment", "Test: " + new Gson().toJson(tradeIndexModel));

                        if (checkResult(tradeIndexModel.getCode(), tradeIndexModel.getResultMsg())) {
                            TRADE_INDEX_DATA = tradeIndexModel.getData();
                            // 存储本地时间
                            TRADE_INDEX_DATA.setLocalTime(System.currentTimeMillis());
                            // 解析 风控字符串
                            TRADE_RISK_DATA = new Gson().fromJson(TRADE_INDEX_DATA.getStrRisk(), new TypeToken<StrRiskModel>() {
                            }.getType());
                            // The "levers" entry supplies the level list behind the deposit
                            // options; with no map the previous levelModels are kept.
                            final Map<String, List<LevelModel>> levers = TRADE_RISK_DATA.getLevers();
                            if (levers != null) {
                                levelModels = levers.get("levers");
                            }
                            // The server's default stock is applied only when the user has no
                            // saved "defaultStock" preference.
                            if (!SPUtils.contains("defaultStock")) {
                                Settings.YZTZ_LOCAL_DEFAULT_STOCK = TRADE_RISK_DATA.getDefaultStock().getValue();
                            }
                            // A non-zero value unlocks trySubmit, and placeOrder compares it
                            // against the current time to reject data older than 60 seconds.
                            indexLoadTime = com.sylevel.constant.System.currentTimeMillis();
                            // 交易资金列表
                            String[] moneys = TRADE_RISK_DATA.getTradingMoneyList().getValue().split(",");
                            // A comma list such as "2000,5000,10000" becomes three entries plus a
                            // trailing sentinel with money -1, which getSelectedMoneyAmount
                            // returns as is if that entry is checked.
                            moneyList.clear();
                            for (String s : moneys) {
                                double v = Double.parseDouble(s);
                                moneyList.add(new MoneyDesc(v, CommonUtil.parseNum(v, 0)));
                            }
                            moneyList.add(new MoneyDesc(-1, "其他金额"));
                            moneyAdapter.notifyDataSetChanged();
                            // Same recompute order as the amount-selection callback, now with
                            // fresh risk settings.
                            updateMaxBuyCount();
                            updateDeposits();
                            updateQuitGainMoney();
                        }
                    }
                }), "TradeIndex");
        // 初始化抵扣余额信息
        addTaggedSubscription(userService.getTipFundInfo().subscribe(new SafeOnlyNextSubscriber<TipFoundModel>() {
            @Override
            public void onNext(TipFoundModel tipFoundModel) {
                super.onNext(tipFoundModel);
                // Compares against 100 directly, the same value isSuccessCode accepts, but shows
                // no toast on failure.
                if (tipFoundModel.getCode() == 100) {
                    tipBalance = tipFoundModel.getData().getTipBalance();

                    // The deduction row appears only for a positive balance; updateDeferCost then
                    // uses whatever serviceCharge is set, and updateServiceCharge repeats that
                    // call later when the fee changes.
                    if (tipBalance > 0) {
                        rootView.findViewById(R.id.buy_lucky_layout).setVisibility(View.VISIBLE);

                        final TextView luckyUseNum =
                                (TextView) rootView.findViewById(R.id.buy_lucky_use_num);
                        String useNum = "（余额:{1}元）".replace(
                                "{1}", CommonUtil.formatDoublePointLength(tipBalance));
                        luckyUseNum.setText(useNum);

                        updateDeferCost();
                        // setChecked does not trigger the click listener, so the total text is not
                        // recomputed here; it updates on the next updateTotalMoney.
                        luckyCheckBox.setChecked(true);
                    }
                }
            }
        }), "TipFundInfo");
        // 初始化统计信息
        addTaggedSubscription(tradeService.getStockStatisticsInfo(stockCode)
                .subscribe(new SafeOnlyNextSubscriber<MapModel>() {
                    @Override
                    public void onNext(MapModel mapModel) {
                        super.onNext(mapModel);
                        // Reset before parsing so a failed or unparsable response counts as
                        // nothing held. For example, a money value of "12000.0" gives 12000, which
                        // placeOrder subtracts from the per-stock limit.
                        holdMoney = 0;
                        if (checkResult(mapModel.getCode(), mapModel.getResultMsg())) {
                            try {
                                String s = String.valueOf(mapModel.getData().get("money"));
                                holdMoney = Double.parseDouble(s);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }), "StatisticsInfo");
    }

    /**
     * Hides the risk badge and clears the flag before querying, so a stock that left the list is
     * unmarked on every refresh. Matching uses contains, so a listed code that carries a prefix
     * around stockCode still matches.
     */
    protected void checkRiskStock() {
        riskStock = false;
        tradeStockView.setRiskVisibility(View.GONE);
        addTaggedSubscription(tradeService.queryRiskStocks()
                .subscribe(new SafeOnlyNextSubscriber<List<RiskStock>>() {
                    @Override
                    public void onNext(List<RiskStock> riskStocks) {
                        super.onNext(riskStocks);
                        // An empty list leaves the stock marked as not risky.
                        if (riskStocks.size() <= 0) return;
                        for (RiskStock riskStock : riskStocks) {
                            if (riskStock.getStockCode().contains(stockCode)) {
                                BuyFragment.this.riskStock = true;
                                tradeStockView.setRiskVisibility(View.VISIBLE);
                                updateSubmitButton();
                                break;
                            }
                        }
                    }
                }), "RiskStockQuery");
    }

    /**
     * One-shot guard: after the first load it stays true until refreshData resets it, so
     * applyStockInfo on every quote tick does not re-request the line.
     */
    protected AtomicBoolean slineLoading = new AtomicBoolean(false);

    /**
     * Requests the time-sharing line once per refresh and retries every 3 seconds on error until
     * it succeeds.
     */
    protected void loadStockSLine() {
        if (hasNoStock()) return;
        if (slineLoading.get()) return;
        slineLoading.set(true);
        unsubscribeByTag("StockSLine");
        addTaggedSubscription(tradeService.getStockSLine(stockCode)
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber<SLineModel>() {
                    @Override
                    public void onNext(SLineModel sLineModel) {
                        super.onNext(sLineModel);
                        if (isSuccessCode(sLineModel.getCode())) {
                            marketView.updateTimeSharing(sLineModel.getData());
                        }
                    }
                }), "StockSLine");
    }

    /**
     * Replaced with a fresh cache whenever K-line data arrives; its loaded flag is what
     * loadStockKLine checks to avoid duplicate requests.
     */
    protected CacheData klineCache = createKLineCache();
    /**
     * Index into depositBeans chosen in the deposit grid; calcQuitLossLine and updateTotalMoney
     * fall back when it is out of range.
     */
    protected int selectedLevelIndex;
    /**
     * min(tipBalance, serviceCharge), subtracted from the total only while the checkbox is
     * checked.
     */
    protected double tipDeduction = 0;
    protected double tipBalance = 0;
    protected double serviceCharge = 0;
    protected double holdMoney = 0;
    /**
     * 1 selects weekly and 2 monthly K-lines in getKLineObservable, and any other value selects
     * the default series.
     */
    protected int kLineType = 0;
    protected int buyCount = 0;
    /**
     * Formatted deposit of the selected level, or null when there are no deposit options; it is
     * sent as a string with the order.
     */
    protected String depositMoney;
    protected String quitLossLine;
    protected List<DepositBean> depositBeans = new ArrayList<>();
    protected List<LevelModel> levelModels = new ArrayList<>();
    protected long indexLoadTime = 0;
    protected List<MoneyDesc> moneyList;
    protected StockInfo stockInfo;
    /**
     * Read from the settings when the fragment is constructed.
     */
    protected String stockCode = Settings.YZTZ_LOCAL_DEFAULT_STOCK;
    /**
     * Stop-gain amount as a formatted string, "0" until updateQuitGainMoney runs with the risk
     * settings present.
     */
    protected String quitGainMoney = "0";

    protected void loadStockKLine() {
        // The loaded flag is set before the request is sent, so quote ticks calling applyStockInfo
        // while it is in flight do not start a second one.
        if (hasNoStock()) return;
        if (klineCache.getKlineLoaded()) return;
        klineCache.clearCache();
        klineCache.setKlineLoaded(true);
        unsubscribeByTag("StockKLine");

        Observable<KLineModel> kObservable = getKLineObservable();
        addTaggedSubscription(kObservable.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        return Observable.timer(3, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribe(new SafeOnlyNextSubscriber<KLineModel>() {
            @Override
            public void onNext(KLineModel klineModel) {
                super.onNext(klineModel);
                Log.v("Test:", "KLineModel = " + klineModel.toString());
                if (checkResult(klineModel.getCode(), klineModel.getResultMsg())) {
                    // Builds a new cache for the current kLineType and fills candle data set 0
                    // from scratch, so old bars never mix with new ones.
                    klineCache = createKLineCache();
                    CandleDataSet candleDataSet = (CandleDataSet) klineCache.getDataSetByIndex(0);
                    List<KLine> kLineList = klineModel.getData();
                    // 最多54根
                    int startIndex = kLineList.size() - 54;
                    if (startIndex < 0) startIndex = 0;
                    long lastTime = com.sylevel.constant.System.currentTimeMillis();

                    for (int i = startIndex; i < kLineList.size(); i++) {
                        KLine kLine = kLineList.get(i);
                        // A stored max or min of 0 means unset, so the first bar seeds both values
                        // and later bars widen them.
                        if (klineCache.getKlineMaxPrice() == 0 || kLine.getHigh() > klineCache.getKlineMaxPrice()) {
                            klineCache.setKlineMaxPrice((float) kLine.getHigh());
                        }
                        if (klineCache.getKlineMinPrice() == 0 || kLine.getLow() < klineCache.getKlineMinPrice()) {
                            klineCache.setKlineMinPrice((float) kLine.getLow());
                        }
                        lastTime = kLine.getTime();
                        klineCache.getXVals().set(i - startIndex, FormatUtil.formatDateTimeMD(lastTime));
                        CandleEntry entry = new CandleEntry(i - startIndex, (float) kLine.getHigh(),
                                (float) kLine.getLow(), (float) kLine.getOpen(), (float) kLine.getPrice());
                        entry.setData(lastTime);
                        candleDataSet.addEntry(entry);
                    }
                    // X labels from getXValCount() up to 53 get dates stepping one day (86400000
                    // ms) past the last bar's time, filling the axis to 54 slots.
                    for (int i = klineCache.getXValCount(); i < 54; i++) {
                        lastTime += 86400000L;
                        klineCache.getXVals().set(i, FormatUtil.formatDateTimeMD(lastTime));
                    }
                    marketView.updateKLine();
                }
            }
        }), "StockKLine");
    }

    /**
     * Picks the request by kLineType: 1 weekly, 2 monthly, and any other value the default series.
     */
    protected Observable<KLineModel> getKLineObservable() {

        switch (kLineType) {
            case 1:
                return tradeService.getStockWeekKLine(stockCode);
            case 2:
                return tradeService.getStockMonthKLine(stockCode);
        }
        return tradeService.getStockKLine(stockCode);
    }

    public void trySubmit() {
        // Does nothing until a quote and the trading index have both loaded.
        if (hasNoStock() || indexLoadTime == 0) return;

        // 交易时间停止 单独提示
        if (!isInTrade()) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(), getString(R.string.trade_stop));
            simpleAlertDialog.show();
            return;
        }

        // 节假日、非交易时间 单独提示
        if (TRADE_INDEX_DATA.isHoliday() || !isInTradeTime()) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(),
                    getString(R.string.out_time_stock_cannot_buy));
            simpleAlertDialog.show();
            return;
        }

        // 停牌
        if (newPrice == 0) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(),
                    getString(R.string.stop_stock_cannot_buy));
            simpleAlertDialog.show();
            return;
        }

        // 风控
        if (riskStock) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(),
                    getString(R.string.forbid_stock_cannot_buy));
            simpleAlertDialog.show();
            return;
        }

        // 涨跌停提示
        double lastClosePrice = stockInfo.getLastClosePrice();
        double priceRisk = CommonUtil.toFixed((newPrice - lastClosePrice) / lastClosePrice * 100, 2);
        if (isPriceRisk(priceRisk)) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(),
                    getString(R.string.risk_stock_cannot_buy));
            simpleAlertDialog.show();
            return;
        }

        // 未登陆
        if (!NetHelper.isLogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivityForResult(intent, 10001);
            return;
        }

        // A positive stored "defer" value first shows a confirmation whose confirm button calls
        // placeOrder through confirmListener.
        double defer = CommonUtil.parseDouble(SPUtils.getString("defer"));
        if (defer > 0) {
            // 递延费弹框
            new ConfirmDialog(getContext(), confirmListener).displayMessageRes(R.string.trade_defer_hint);
        } else {
            placeOrder();
        }
    }

    /**
     * Runs the remaining order guards in sequence and then sends the order.
     */
    public void placeOrder() {
        double maxMoneyOneStock = Double.parseDouble(TRADE_RISK_DATA.getMaxMoneyOneStock().getValue());
        // Remaining room per stock, floored at 0. For example, a limit of 500000 with 480000 held
        // leaves 20000, so a 50000 buy is refused with both figures.
        double remains = maxMoneyOneStock - holdMoney;
        if (remains < 0) remains = 0;
        buyMoney = getSelectedMoneyAmount();
        if (buyMoney > remains) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(),
                    "个股持仓累计金额最多"
                            + CommonUtil.formatDoubleZero(maxMoneyOneStock) + "元，当前还可点买"
                            + CommonUtil.formatDoubleZero(remains) + "元");
            simpleAlertDialog.show();
            return;
        }

        // Trading data older than 60 seconds is not used; the prompt offers refreshData instead of
        // ordering.
        if (com.sylevel.constant.System.currentTimeMillis() - indexLoadTime > 60 * 1000) {
            new ConfirmDialog(getContext(), new OnConfirmListener() {
                @Override
                public void onSure() {
                    refreshData();
                }

                @Override
                public void onCancel() {
                }
            }).displayCenteredMessage(getString(R.string.seconds_stock_cannot_buy));
            return;
        }

        int maxStockCount = Integer.parseInt(TRADE_RISK_DATA.getMaxStockCount().getValue());
        // buyCount comes from updateMaxBuyCount and is checked here against the per-stock share
        // limit.
        if (buyCount > maxStockCount) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext(),
                    "单股最高可购买数量为" + maxStockCount + "股");
            simpleAlertDialog.show();
            return;
        }

        // The total already includes any unpaid deferred charge, so the recharge message names
        // that charge first when it exists.
        if (Account.CURRENT_USER.getBalance() < totalCost) {
            String defer = "";
            if (TRADE_INDEX_DATA.getUnHanldDeferCharge() > 0)
                defer = "账户历史策略未缴纳递延费共" + TRADE_INDEX_DATA.getUnHanldDeferCharge() + "元\n";
            showRechargeDialog(defer + getString(R.string.buy_stock_balance_not_enough));
            return;
        }

        // 判断是否签署资管协议
        if (!TRADE_INDEX_DATA.isSignAgreement()) {
            Intent intent = new Intent(getContext(), TradeSignFirstActivity.class);
            startActivity(intent);
            return;
        }

        // 递延费弹窗提示
        if (TRADE_INDEX_DATA.getUnHanldDeferCharge() > 0 && deferConfirmed) {
            String tips = "账户历史策略未缴纳递延费共"
                    + TRADE_INDEX_DATA.getUnHanldDeferCharge()
                    + "元，需缴纳后才能发起新策略。\n确定支付吗？";
            new ConfirmDialog(getContext(), new OnConfirmListener() {
                @Override
                public void onSure() {
                    deferConfirmed = false;
                    placeOrder();
                }

                @Override
                public void onCancel() {
                }
            }).displayCenteredMessage(tips);
            return;
        }

        // Disabled to block double submission; doOnTerminate re-enables it on completion or error.
        submitButton.setEnabled(false);
        // The selected deposit's level is sent as the ratio of the order.
        int deferRatio = depositBeans.get(selectedLevelIndex).getLevel();
        Observable<ObjectModel> observable = tradeService.getStockBuyCreateStrategy(deferRatio, buyMoney,
                depositMoney, quitGainMoney, quitLossLine, serviceCharge, stockCode,
                TRADE_INDEX_DATA.getToken(), buyCount, 0, luckyCheckBox.isChecked());
        addTaggedSubscription(observable.doOnTerminate(new Action0() {
            @Override
            public void call() {
                submitButton.setEnabled(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeOnlyNextSubscriber<ObjectModel>() {
            @Override
            public void onNext(ObjectModel objectModel) {
                super.onNext(objectModel);
                Log.v("BuyFragment", "Test : " + new Gson().toJson(objectModel));
                if (checkResult(objectModel.getCode(), objectModel.getResultMsg())) {
                    showTradeSuccess();

                    // 统计打点
                    try {
                        JSONObject eventAttr2 = new JSONObject();
                        eventAttr2.put("名称", "A股T+1");
                        ZhugeSDK.getInstance().track(DmApp.getInstance(), "交易", eventAttr2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A token in the response data replaces the stored one whether or not the order
                // succeeded, and refreshData then reloads the index.
                if (objectModel.getData() instanceof Map) {
                    Map data = (Map) CastUtil.cast(objectModel.getData());
                    TRADE_INDEX_DATA.setToken(String.valueOf(data.get("token")));
                }
                refreshData();
            }
        }), "CreateOrder");
    }

    /**
     * On confirmation, the dialog casts the host to TradeActivity to switch to the holdings view,
     * so this assumes that host.
     */
    private void showTradeSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stockName", stockInfo.getStockName());
        params.put("stockCode", stockInfo.getStockLabel());
        params.put("buyAmount", String.valueOf(buyCount));
        params.put("mouneyAamount", String.valueOf(buyMoney));
        new TradeSuccessDialog(getContext(), params, new ResultCallback() {
            @Override
            public void onResult(Object... objects) {
                ((TradeActivity) getActivity()).showHoldPosition();
            }
        }).show();
    }

    /**
     * Returns isSuccessCode(code) and shows the server message as a toast when it is false.
     */
    protected boolean checkResult(int code, String message) {
        boolean success = isSuccessCode(code);
        if (!success) showToast(message);
        return success;
    }

    protected void updateOptionalState() {
        tradeStockView.setOptionalState(tradeService.isInStockMine(stockCode));
    }

    @Override
    public void onClick(View v) {
        // The conceal button and its surrounding layout share one toggle; submit marks a fresh
        // attempt, and the tip checkbox only re-totals.
        switch (v.getId()) {
            case R.id.btn_concealed:
            case R.id.ll_concealed:
                Drawable drawable = getResources().getDrawable(R.mipmap.arrow_down_maincolor);
                if (marketExpanded) {
                    marketView.setVisibility(View.VISIBLE);
                    concealButton.setText("隐藏行情");
                    drawable = getResources().getDrawable(R.mipmap.arrow_up_maincolor);
                } else {
                    marketView.setVisibility(View.GONE);
                    concealButton.setText("查看行情");
                }
                // 此处要加上，否则将无法显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                concealButton.setCompoundDrawables(null, null, drawable, null);
                marketExpanded = !marketExpanded;
                break;
            case R.id.trade_buy_submit:
                // Re-arms the deferred-fee prompt for this attempt.
                deferConfirmed = true;
                trySubmit();
                break;
            case R.id.buy_lucky_check:
                updateTotalMoney();
                break;
            case R.id.trade_buy_change_stock:
                Intent intent2Search = new Intent(getActivity(), StockSearchActivity.class);
                intent2Search.putExtra("params_one", true);
                getActivity().startActivityForResult(intent2Search, 19900);
                break;
        }
    }

    /**
     * Requires both the visible hint and an inflated layout.
     */
    protected boolean isViewReady() {
        return userVisible && rootView != null;
    }

    protected void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * Posted to the main thread because it is called from the polling chain, which is subscribed
     * on the io scheduler.
     */
    protected void updateSubmitButton() {
        DmApp.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                submitButton.setEnabled(isSubmitEnabled());
                submitButton.setText(getSubmitText());
            }
        });
    }

    /**
     * Outside trading time, shows the window from tradingTimeLimit in the form "a,b|c,d", taking
     * the first item of the first part and the second item of the second part. For example,
     * "9:30,11:30|13:00,15:00" gives 9:30-15:00, with those same values as the fallback.
     */
    private String getSubmitText() {
        if (isTradeClosed()) {
            String min = "9:30";
            String max = "15:00";
            ValueDesc tradingTimeLimit = TRADE_RISK_DATA.getTradingTimeLimit();
            if (tradingTimeLimit != null) {
                String[] parts = tradingTimeLimit.getValue().split("\\|");
                String[] mins = parts[0].split(",");
                String[] maxs = parts[1].split(",");
                min = mins[0];
                max = maxs[1];
            }
            return "交易时间 " + min + "-" + max;
        }
        // 动态改变叫单状态文字
        if (newPrice < 0) {
            return "停牌股票,无法交易";
        }
        if (riskStock) {
            return "风险股票,无法交易";
        }
        return "确定";
    }

    /**
     * Before any quote arrives the price check is skipped, so the button state depends on time,
     * trading and risk state only.
     */
    protected boolean isSubmitEnabled() {
        return isInTrade() && !isTradeClosed()
                && !riskStock && (hasNoStock() || (newPrice != 0));
    }

    private boolean hasNoStock() {
        return stockInfo == null;
    }

    protected boolean isTradeClosed() {
        return !isInTradeTime() || TRADE_INDEX_DATA.isHoliday();
    }

    /**
     * Zero or negative types fall back to cache index 0.
     */
    protected CacheData createKLineCache() {
        if (kLineType <= 0) return CacheData.CacheForIndex(0);
        return CacheData.CacheForIndex(kLineType);
    }

    /**
     * Called on every successful quote tick; the line loaders' own guards keep this from
     * re-requesting charts each second.
     */
    protected void applyStockInfo() {
        tradeStockView.setStockValue(stockInfo);
        marketView.updateStockInfo(stockInfo);
        updatePrice();
        loadStockSLine();
        loadStockKLine();
        concealButton.setFocusable(true);
    }

    /**
     * Only a positive price updates the cached high, low, open and price, and the K-line is
     * redrawn only if candles already exist.
     */
    private void updatePrice() {
        newPrice = stockInfo.getNewPrice();
        double mHigh = stockInfo.getHighPrice();
        double mLow = stockInfo.getLowPrice();
        double mOpen = stockInfo.getOpenPrice();
        if (newPrice > 0) {
            CacheData.UpdateCache(mHigh, mLow, mOpen, newPrice);
            if (klineCache.getDataSetByIndex(0).getEntryCount() > 0) {
                marketView.updateKLine();
            }
        }
    }

    /**
     * Shares = amount / (price × ratio), cut to whole lots of 100. For example, 10000 / (12.5 × 1)
     * = 800 stays 800, and 10000 / (13 × 1) = 769 becomes 700.
     */
    public void updateMaxBuyCount() {
        if (hasNoStock()) return;
        if (TRADE_RISK_DATA.getTradingCountRatio() == null) return;
        int tradeCount = TRADE_INDEX_DATA.getBuyCount();
        int surBuyCount = Integer.parseInt(TRADE_RISK_DATA.getMaxCountOneDay().getValue());
        surBuyCount -= tradeCount;
        surBuyCount = Math.max(surBuyCount, 0);
        // A used-up daily count disables the button and replaces its text.
        if (surBuyCount == 0) {
            submitButton.setEnabled(false);
            submitButton.setText(getString(R.string.trade_buy_count_use_up));
        }
        buyCount = 0;
        double price = newPrice;
        double ratio = Double.parseDouble(TRADE_RISK_DATA.getTradingCountRatio().getValue());
        double value = getSelectedMoneyAmount();
        buyCount = (int) (value / (price * ratio));
        buyCount = 100 * (buyCount / 100);
        String number = String.valueOf(buyCount);
        String text = "（市价买入{stockCount}股）".replace("{stockCount}", number);
        SpannableString spString = new SpannableString(text);
        // The number is found by its first occurrence in the text and colored.
        int index = text.indexOf(number);
        int colorEnd = index + number.length();
        spString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_333333)), index, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        canBuyText.setText(spString);
    }

    /**
     * One deposit option per level, deposit = amount / level. For example, 10000 with levels 5 and
     * 10 gives 2000 and 1000; the options then drive the fee, total and loss line.
     */
    public void updateDeposits() {
        double surplus = getSelectedMoneyAmount();
        depositBeans.clear();
        for (LevelModel levelModel : levelModels) {
            double deposit = surplus / levelModel.getValue();
            DepositBean deposit1 = new DepositBean();
            deposit1.setMoney(CommonUtil.formatDoubleZero(deposit));
            deposit1.setLevel(levelModel.getValue());
            deposit1.setQuitLossLineRatio(levelModel.getQuitLossLineRatio().getValue());
            depositBeans.add(deposit1);
        }
        depositAdapter.notifyDataSetChanged();
        updateServiceCharge();
        updateTotalMoney();
        updateLossLine();
    }

    /**
     * The value is also stored in quitLossLine, which placeOrder sends with the order.
     */
    public void updateLossLine() {
        quitLossLine = calcQuitLossLine();
        lossRateView.setText(quitLossLine + "元");
    }

    /**
     * Loss line = -(deposit × ratio). For example, a deposit of 2000 with a ratio of 0.75 gives
     * -1500, which is passed to formatDoubleZeroPositive; out of range, the result is "0".
     */
    protected String calcQuitLossLine() {
        if (depositBeans.size() <= selectedLevelIndex) {
            return "0";
        }
        DepositBean deposit = depositBeans.get(selectedLevelIndex);
        double quitLossLineRatio = CommonUtil.parseDouble(deposit.getQuitLossLineRatio());
        double quitLossLine = -CommonUtil.parseDouble(deposit.getMoney()) * quitLossLineRatio;
        return CommonUtil.formatDoubleZeroPositive(quitLossLine);
    }

    /**
     * Reads the checked grid entry, which may be the -1 sentinel.
     */
    private double getSelectedMoneyAmount() {
        int index = moneyAdapter.getCheckedIndex();
        return moneyList.get(index).getMoney();
    }

    /**
     * The fee is charged per 10000 of amount. Below 10000 the small-amount rate applies, so 50000
     * gives 5 × rate and 5000 gives 0.5 × the small rate, truncated to 2 decimals; the tip
     * deduction is then refreshed.
     */
    public void updateServiceCharge() {
        double amount = getSelectedMoneyAmount() / 10000;
        String value = TRADE_RISK_DATA.getServiceCharge().getValue();
        if (amount < 1) {
            value = TRADE_RISK_DATA.getServiceChargeForLittleMoney().getValue();
        }
        serviceCharge = amount * CommonUtil.parseDouble(value);
        serviceCharge = CommonUtil.toFixedDown(serviceCharge, 2);
        generalFeeView.setText(serviceCharge + "元");
        updateDeferCost();
    }

    /**
     * The second pipe-separated field is a percent of the amount. For example, a value of "x|20"
     * with 10000 gives 2000; if the setting is absent, the previous value is kept.
     */
    public void updateQuitGainMoney() {
        ValueDesc stopGains = TRADE_RISK_DATA.getQuitGainRatioListAdd();
        if (stopGains == null) {
            return;
        }
        String[] gainRatios = stopGains.getValue().split("\\|");
        double money = getSelectedMoneyAmount();
        quitGainMoney = CommonUtil.formatDoubleZeroPositive(money * Integer.parseInt(gainRatios[1]) / 100);
    }

    /**
     * With a zero balance or fee, the previous deduction and text are left unchanged.
     */
    protected void updateDeferCost() {
        if (tipBalance > 0 && serviceCharge > 0) {
            tipDeduction = Math.min(tipBalance, serviceCharge);
            luckyCostView.setText("-".concat(CommonUtil.formatDoublePointLength(tipDeduction)).concat("元"));
        }
    }

    /**
     * Confirming opens the recharge screen; cancelling does nothing.
     */
    public void showRechargeDialog(String msg) {
        // 余额不足，提示充值
        new ConfirmDialog(getContext(), new OnConfirmListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(getContext(), RechargeFirstActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        }).displayCenteredMessage(msg);
    }

    /**
     * Picks the selected deposit, null when the index is out of range, and writes the total text,
     * which also refreshes totalCost.
     */
    protected void updateTotalMoney() {
        depositMoney = depositBeans.size() > selectedLevelIndex
                ? depositBeans.get(selectedLevelIndex).getMoney() : null;
        double totalMoney = calcTotalCostValue();
        totalMoneyView.setText(formatTotalText(totalMoney));
    }

    /**
     * Returns an empty string when there are no deposit options, even though totalCost is still
     * computed.
     */
    protected String formatTotalText(double totalMoney) {
        if (depositBeans.size() <= 0) {
            return "";
        }
        return "(需支付" + totalMoney + "元，其中保证金" + depositMoney + "元)";
    }

    /**
     * Total = deposit + fee + unpaid deferred charge, minus the deduction if checked, rounded to 2
     * places. For example, 2000 + 30 + 0 - 10 = 2020.
     */
    protected double calcTotalCostValue() {
        double totalMoney = 0;
        if (depositMoney != null) totalMoney += Double.parseDouble(depositMoney);
        totalMoney += serviceCharge + TRADE_INDEX_DATA.getUnHanldDeferCharge();
        // 勾选时扣除抵扣金额
        totalCost = CommonUtil.toFixed(luckyCheckBox.isChecked() ? (totalMoney - tipDeduction) : totalMoney, 2);
        return totalCost;
    }

    /**
     * Used by the deferred-fee confirmation in trySubmit; confirming goes straight into
     * placeOrder's guards.
     */
    protected OnConfirmListener confirmListener = new OnConfirmListener() {
        @Override
        public void onSure() {
            placeOrder();
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * 100 is the only code treated as success.
     */
    protected boolean isSuccessCode(int code) {
        return code == 100;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy;
    }
}
