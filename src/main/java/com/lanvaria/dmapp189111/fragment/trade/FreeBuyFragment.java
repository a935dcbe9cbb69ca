/*
 * Runs the screen for a free trial buy of one stock. While the fragment is visible and resumed, it
 * polls the quote every second and shows it. Each quote updates the price and buy amount, starts
 * the time-sharing and K-line loads, and rechecks the risk-stock list. The chart data goes into
 * the shared CacheData instances. buy() uses the state this polling keeps (stockInfo,
 * currentPrice, riskStock, buyAmount) together with the balance loaded in onResume. It opens a
 * BottomBuyDialog, whose submit creates the order and stores the returned token. Requests go
 * through tagged subscriptions, so a repeat call replaces the pending one, and pausing or hiding
 * the fragment stops the polling.
 */
package com.lanvaria.dmapp189111.fragment.trade;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.actual.TradeFreeActivity;
import com.lanvaria.dmapp189111.activities.trade.StockSearchActivity;
import com.lanvaria.dmapp189111.dialog.BottomBuyDialog;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.base.BaseFragment;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.lanvaria.dmapp189111.views.StockMarketView;
import com.lanvaria.dmapp189111.views.TradeStockView;
import com.sylevel.chat.cache.CacheData;
import com.sylevel.constant.Settings;
import com.sylevel.model.KLineModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.SLineModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.pojo.KLine;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.SLine;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.UserInfo;
import com.sylevel.pojo.ValueDesc;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CastUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FreeBuyFragment extends BaseFragment implements View.OnClickListener{
    private StockInfo stockInfo;
    /**
     * Fetched once in initData, while klineType is still its default of 0, so it points at the
     * index-0 cache.
     */
    private CacheData cache;
    private TradeStockView stockView;
    private StockMarketView marketView;
    protected double currentPrice;
    protected boolean riskStock = false;
    private boolean userVisible;
    private String stockCode;
    /**
     * K-line period index: 1 is weekly, 2 is monthly, and any other value is daily (see
     * createKLineObservable).
     */
    private int klineType;
    /**
     * Keeps the time-sharing chart from reloading on every quote tick. loadStockInfo resets it to
     * false.
     */
    private AtomicBoolean sLineLoading;
    private Button buyButton;
    /**
     * -1 means not loaded yet; buy() treats any value of 0 or below as too little money.
     */
    private double balance = -1;
    /**
     * Whole lots of 100 shares, computed on each quote with a positive price.
     */
    private String buyAmount;
    private String totalMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_free;
    }

    @Override
    protected void initData() {
        cache = getCache();
        stockCode = Settings.YZTZ_LOCAL_DEFAULT_STOCK;
        sLineLoading = new AtomicBoolean(false);
        klineType = 0;

    }

    @Override
    protected void initViews() {
        stockView = (TradeStockView) rootView.findViewById(R.id.tsv_stock);
        marketView = (StockMarketView) rootView.findViewById(R.id.smv_market);
        buyButton = (Button) rootView.findViewById(R.id.trade_buy_submit);
    }

    @Override
    protected void initListeners() {
        marketView.setOnLoadKLineData(new StockMarketView.OnKLineLoadListener() {
            @Override
            public void onKLineLoad(int index) {
                klineType = index;
                // Clears the loaded flag so that loadKLine(false) does not return early after the
                // user picks another period.
                cache.setKlineLoaded(false);
                loadKLine(false);
            }
        });
        stockView.setOnSearchLinstener(new TradeStockView.OnSearchListener() {
            @Override
            public void onSearch() {
                final Intent intent = new Intent(getActivity(), StockSearchActivity.class);
                getActivity().startActivityForResult(intent, 19900);
            }
        });

        buyButton.setOnClickListener(this);
    }

    @Override
    protected void initViewState() {
        marketView.setFocusable(true);
        marketView.setClickable(true);
        stockView.setOptionalState(tradeService.isInStockMine(stockCode));
        buyButton.setEnabled(false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // rootView is null before the views are built. In that case no load starts here, and
        // onResume starts the polling once the fragment is visible.
        if (this.userVisible && rootView != null) {
            loadStockInfo();
        } else {
            // Stops the quote polling while the page is hidden.
            unsubscribeByTag("StockInfo");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_buy_submit:
                buy();
                break;

        }
    }

    public void buy() {
        if (isStockNotSelected())
            return;

        // Before loadUserBalance answers, balance is still -1, so a tap at that point shows the
        // recharge dialog.
        if (balance <= 0) {
            ContextHelper.getLastActivity().showRechargeDialog(DmApp.getInstance().getString(R.string.buy_stock_balance_not_enough));
            return;
        }
        // A zero price is treated as a suspended stock.
        if (currentPrice == 0) {
            new SimpleAlertDialog(getActivity(), getString(R.string.stop_stock_cannot_buy)).show();
            return;
        }

        if (this.riskStock) {
            new SimpleAlertDialog(getActivity(), getString(R.string.forbid_stock_cannot_buy)).show();
            return;
        }

        double yesterdayClosePrice = stockInfo.getLastClosePrice();
        // The day's rise in percent. For example, a close of 10.00 and a price of 10.50 give 5.0,
        // which goes to isFreeRisk after rounding to 2 decimals.
        double rise = (currentPrice - yesterdayClosePrice) / yesterdayClosePrice * 100;
        if (com.sylevel.constant.System.isFreeRisk(CommonUtil.toFixed(rise, 2))) {
            new SimpleAlertDialog(getActivity(), getString(R.string.risk_stock_cannot_buy)).show();
            return;
        }

        int type = com.sylevel.constant.System.FREE_INDEX_DATA.getUserType();
        // User types 2, 3 and 4 each get their own refusal message; any other type goes on to the
        // buy dialog.
        if (type == 3) {
            new SimpleAlertDialog(getActivity(), getString(R.string.actual_join)).show();
            return;
        } else if (type == 4) {
            new SimpleAlertDialog(getActivity(), getString(R.string.actual_srategy)).show();
            return;
        } else if (type == 2){
            new SimpleAlertDialog(getActivity(), getString(R.string.actual_old_user)).show();
            return;
        }

        BottomBuyDialog buyDialog = new BottomBuyDialog(this.getContext(), buyAmount, totalMoney,
                new BottomBuyDialog.OnBuySubmitListener() {
                    @Override
                    public void onSubmit(boolean confirm) {
                        // The confirm flag is not read. The "FreeCreate" tag means a second submit
                        // cancels a request that is still pending.
                        addTaggedSubscription(tradeService.getFreeCreate(stockCode, buyAmount, com.sylevel.constant.System.FREE_INDEX_DATA.getToken())
                                .subscribe(new SafeOnlyNextSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        ObjectModel model = (ObjectModel) o;
                                        // On code 100 the activity's pager moves to page 1; any
                                        // other code shows the server message in an alert.
                                        if (model.getCode() == 100){
                                            ToastUtil.showShortToast("点买成功");
                                            ((TradeFreeActivity)getActivity()).getViewPager().setCurrentItem(1);
                                        }else{
                                            SimpleAlertDialog dialog = new SimpleAlertDialog(getActivity(), model.getResultMsg());
                                            dialog.show();
                                        }
                                        // The token is updated from any response whose data is a
                                        // Map, whatever its code.
                                        if (model.getData() instanceof Map){
                                            Map<String, Object> data = (Map<String, Object>) CastUtil.cast(model.getData());
                                            com.sylevel.constant.System.FREE_INDEX_DATA.setToken(String.valueOf(data.get("token")));
                                        }

                                    }
                                }), "FreeCreate");
                    }
                });

        buyDialog.show();


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so the balance check in buy() uses recent data.
        loadUserBalance();

        if (userVisible)
            loadStockInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused, and onResume restarts it if the page is visible.
        unsubscribeByTag("StockInfo");
        CacheData.ClearCache();
    }

    private void refreshCache() {
        // Looks up the cache for the current period and tells it that its data has changed.
        final CacheData cache = CacheData.CacheForIndex(klineType);
        cache.notifyDataChanged();
    }

    private void loadUserBalance() {
        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                UserInfo userInfo = (UserInfo) o;
                balance = userInfo.getBalance();
            }
        }));
    }


    public void loadStockInfo() {
        unsubscribeByTag("StockInfo");
        // The result of this call is ignored, and so is the return value of getBalance below.
        tradeService.getFreeExperience().subscribe(new SafeOnlyNextSubscriber());
        userService.getBalance();
        // Lets the new polling cycle load the time-sharing chart again.
        sLineLoading.set(false);
        CacheData.ClearCache();

        // poll the stock info every second; once the market is closed only the first request is made
        Subscription subscription = Observable.concat(
                Observable.just(0L)
                , Observable.interval(1, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong + 1;
                    }
                }))
                .flatMap(new Func1<Long, Observable<StockInfoModel>>() {
                    @Override
                    public Observable<StockInfoModel> call(Long time) {
                        // The flatMap runs on the io scheduler, so refreshBuyButton posts its view
                        // changes to the main thread. It runs on every tick, including when the
                        // market is closed.
                        refreshBuyButton();
                        if (time != 0 &&  isMarketClosed()) {
                            // never() emits nothing, but the interval keeps ticking, so the button
                            // state is still refreshed each second.
                            return Observable.never();
                        } else {
                            return tradeService.getStockServletInfo(stockCode);
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                throwable.printStackTrace();
                                // Any error waits 3 seconds and then subscribes again from the
                                // just(0L) tick. Because tick 0 skips the closed-market check, one
                                // request is made even outside trading hours.
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        StockInfoModel model = (StockInfoModel) o;
                        super.onNext(model);
                        Log.d("FreeBuyFragment", "receive stock info");
                        if (model.getCode() == 100) {
                            // If the map has no entry for stockCode, stockInfo becomes null and
                            // the price handling below is skipped.
                            stockInfo = model.getData().get(stockCode);
                            stockView.setStockValue(stockInfo);
                            marketView.updateStockInfo(stockInfo);

                            if (!isStockNotSelected()){
                                currentPrice = stockInfo.getNewPrice();
                                double highPrice = CommonUtil.toFixed(stockInfo.getHighPrice(), 2);
                                double lowPrice = CommonUtil.toFixed(stockInfo.getLowPrice(), 2);
                                double openPrice = stockInfo.getOpenPrice();
                                if (currentPrice > 0) {
                                    double buyPercent = Double.parseDouble(com.sylevel.constant.System.FREE_RISK_DATA.getTradingCountRatio().getValue());
                                    totalMoney = com.sylevel.constant.System.FREE_RISK_DATA.getTotalMoney().getValue();
                                    // Rounds down to whole lots. For example, totalMoney 10000, a
                                    // price of 10 and a ratio of 1.2 give 10000 / 12 / 100 = 8.33,
                                    // so 8 lots and a buy amount of 800.
                                    int number = (int)(CommonUtil.parseDouble(totalMoney) / (currentPrice * buyPercent) / 100);
                                    buyAmount = String.valueOf(number * 100);

                                    CacheData.UpdateCache(stockInfo.getHighPrice(), stockInfo.getLowPrice(), stockInfo.getOpenPrice(), currentPrice);
                                    CacheData cache = CacheData.CacheForIndex(klineType);
                                    CacheData.UpdateCache(highPrice, lowPrice, openPrice, currentPrice);
                                    // Checks the index-0 cache held in the field. The next check
                                    // uses the cache for the selected period.
                                    if (((ICandleDataSet) FreeBuyFragment.this.cache.getDataSetByIndex(0)).getEntryCount() > 0) {
                                        marketView.updateKLine();
                                    }
                                    if (cache.getDataSetByIndex(0).getEntryCount() > 0) {
                                        refreshCache();
                                    }
                                }

                                // Both loads guard themselves, so after the first tick these calls
                                // return early unless reset.
                                loadStockSLine(false);
                                loadKLine(false);

                                // Runs on every tick, and the tag replaces any query still
                                // pending.
                                checkRiskStock();
                            }
                        } else {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }
                    }
                });

        addTaggedSubscription(subscription, "StockInfo");
    }

    private void setRiskVisibility(int visibility){
        stockView.setRiskVisibility(visibility);
    }

    public void loadStockSLine(boolean force) {
        if (isStockNotSelected())
            return;

        // A forced call loads again even while a load is marked as running.
        if (sLineLoading.get() && !force) {
            return;
        }
        // The flag stays true after a load succeeds, so later ticks skip the reload until
        // loadStockInfo resets it.
        sLineLoading.set(true);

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
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        SLineModel model = (SLineModel) o;
                        super.onNext(model);
                        if (model.getCode() == 100) {
                            List<SLine> sline = model.getData();
                            // Hands the data to the market view only on code 100; other codes are
                            // ignored.
                            marketView.updateTimeSharing(sline);
                        }
                    }
                }), "StockSLine");
    }

    public void loadKLine(boolean isLoad) {
        final CacheData cache = CacheData.CacheForIndex(klineType);

        if (isStockNotSelected())
            return;

        // Each quote tick calls this with false, so the K-line is fetched once per period
        // selection.
        if (cache.getKlineLoaded() && !isLoad) {
            return;
        }

        // Empties the data set before the new candles are added to it.
        cache.clearCache();
        cache.setKlineLoaded(true);


        unsubscribeByTag("StockKLine");
        addTaggedSubscription(createKLineObservable().retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        return Observable.timer(3, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                KLineModel model = (KLineModel) o;
                super.onNext(model);
                if (model.getCode() == 100) {

                    final CacheData cache = CacheData.CacheForIndex(klineType);
                    CandleDataSet dataSet = (CandleDataSet) cache.getDataSetByIndex(0);
                    List<KLine> data = model.getData();

                    // show at most the last 54 candles
                    int start = data.size() > 54 ? data.size() - 54 : 0;
                    int index = 0;
                    // If the response is empty, the loop does not run, and the extra labels count
                    // forward from this current time.
                    long currentTime = com.sylevel.constant.System.currentTimeMillis();
                    for (int i = start; i < data.size(); i++, index++) {
                        KLine line = data.get(i);
                        // A stored value of 0 means no bound yet. For example, highs of 10.2, 10.8
                        // and 10.5 leave a maximum of 10.8.
                        if (cache.getKlineMaxPrice() == 0 || line.getHigh() > cache.getKlineMaxPrice()) {
                            cache.setKlineMaxPrice((float) line.getHigh());
                        }
                        if (cache.getKlineMinPrice() == 0 || line.getLow() < cache.getKlineMinPrice()) {
                            cache.setKlineMinPrice((float) line.getLow());
                        }
                        currentTime = line.getTime();
                        // Labels are written from position 0, whatever the start offset into the
                        // data.
                        cache.getXVals().set(index, FormatUtil.formatDateTimeMD(currentTime));
                        CandleEntry yVal = new CandleEntry(index, (float) line.getHigh(),
                                (float) line.getLow(), (float) line.getOpen(),
                                (float) line.getPrice());
                        yVal.setData(currentTime);
                        dataSet.addEntry(yVal);
                    }

                    // fill the remaining x labels with the following days
                    for (int i = cache.getXValCount(); i < 54; i++) {
                        // Each step adds 86,400,000 ms, which is one day; the product fits in an
                        // int.
                        currentTime = currentTime + 60 * 60 * 24 * 1000;
                        cache.getXVals().set(i, FormatUtil.formatDateTimeMD(currentTime));
                    }

                    // Notifies the cache first and then redraws the K-line chart.
                    refreshCache();
                    marketView.updateKLine();
                } else {
                    ToastUtil.showShortToast(model.getResultMsg());
                }
            }
        }), "StockKLine");
    }

    protected Observable<KLineModel> createKLineObservable() {
        switch (klineType) {
            case 1:
                return tradeService.getStockWeekKLine(stockCode);
            case 2:
                return tradeService.getStockMonthKLine(stockCode);
            default:
                // Covers period 0 and any index other than 1 or 2.
                return tradeService.getStockKLine(stockCode);
        }
    }

    protected CacheData getCache() {
        // Any value of 0 or below maps to cache index 0.
        if (klineType <= 0)
            return CacheData.CacheForIndex(0);
        else
            return CacheData.CacheForIndex(klineType);
    }

    protected void checkRiskStock(){
        addTaggedSubscription(tradeService.queryRiskStocks().subscribe(new SafeOnlyNextSubscriber() {

            @Override
            public void onNext(Object o) {
                List<RiskStock> result = (List<RiskStock>) o;
                super.onNext(result);
                // the flag holds until the list answers, so a buy tapped meanwhile is still checked
                setRiskVisibility(View.GONE);
                riskStock = false;
                if (result.size() > 0){
                    for (RiskStock stock : result){
                        // Matches when the risk entry's code contains the selected code. For
                        // example, "SH600000" matches "600000". The loop stops at the first match.
                        if (stock.getStockCode().contains(stockCode)){
                            riskStock = true;
                            setRiskVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }), "RiskStockQuery");

    }

    protected void refreshBuyButton() {
        DmApp.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Enabled only inside trading hours, with the market open and no risk flag.
                // Without a quote it may still be enabled, because buy() itself checks for a
                // missing stock.
                buyButton.setEnabled(canBuy());
                buyButton.setText(getButtonText());
            }
        });

    }

    protected boolean canBuy() {
        if (!com.sylevel.constant.System.isInTrade() || isMarketClosed())
            return false;
        // With a stock selected, a zero price disables the button.
        return  !riskStock && (isStockNotSelected() || currentPrice != 0);
    }

    private String getButtonText() {
        if (isMarketClosed()) {
            String start_time = "9:30";
            // Defaults used when no trading-time limit is configured.
            String end_time = "15:00";
            ValueDesc desc = com.sylevel.constant.System.FREE_RISK_DATA.getTradingTimeLimit();
            if (desc != null) {
                String value = desc.getValue();
                // Start time is the first value before "|", end time the second value after it.
                // For example, "9:30,11:30|13:00,15:00" gives 9:30-15:00.
                String[] dt = value.split("\\|");
                String[] times = dt[0].split(",");
                String[] times1 = dt[1].split(",");
                start_time = times[0];
                end_time = times1[1];
            }

            return "交易时间 " + start_time + "-" + end_time;
        } else {
            // Only a negative price gets the suspended label here.
            if (currentPrice < 0) {
                return "停牌股票,无法交易";
            } else {
                if (riskStock) {
                    return "风险股票,无法交易";
                } else {
                    return "立即点买";
                }
            }
        }
    }

    protected boolean isMarketClosed() {
        // Holidays count as closed, and so does any time outside the trading hours.
        return com.sylevel.constant.System.FREE_INDEX_DATA.isHoliday() || !com.sylevel.constant.System.isInTradeTime();
    }

    private boolean isStockNotSelected() {
        // Stays null until a quote answer carries this stock code.
        return stockInfo == null;
    }
}
