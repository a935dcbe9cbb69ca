/*
 * Shows the user's current holdings as a list and keeps it current by polling while the page is
 * visible and the user is logged in. refreshData starts a per-second stream. The first tick loads
 * the holdings list, later ticks reload it from the cached endpoint, and each list reply is
 * followed by a quote request for the listed stock codes. onNext merges quotes into
 * SaleStrategyExt rows, recomputes profit, updates the deferral-charge banner and refills
 * strategyList in place for the adapter. A separate request fills riskStockCodes, which the
 * adapter also receives. Visibility changes, onResume and onPause start or cancel the "SellQuery"
 * poll.
 */
package com.lanvaria.dmapp189111.fragments.trade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.SaleStrategyAdapter2;
import com.lanvaria.dmapp189111.activities.trade.StockDetailHoldPositionActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.base.BaseFragment;
import com.sylevel.constant.System;
import com.sylevel.model.SaleStrategyModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.network.NetHelper;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.TradeStrategy;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * @作用: 持仓
 */
public class HoldPositionFragment extends BaseFragment {

    /**
     * Handed to the adapter at construction, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<SaleStrategyExt> strategyList = new ArrayList<>();
    /**
     * Latest holdings reply, null until a list request returns code 100; onNext reads it for both
     * the banner and the rows.
     */
    private TradeStrategy tradeStrategy;
    private SaleStrategyAdapter2 adapter;
    private ListView cellList;
    /**
     * Last value from setUserVisibleHint; refreshData does nothing while it is false.
     */
    private boolean visibleToUser;
    private TextView delayText;
    /**
     * The same instance the adapter receives; each non-empty risk-stock reply replaces its
     * contents in place, so an empty reply keeps the previous codes.
     */
    private HashSet<String> riskStockCodes = new HashSet<>();

    public HoldPositionFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {

        this.adapter = new SaleStrategyAdapter2(getContext(), strategyList, riskStockCodes);

    }

    @Override
    protected void initData() {

        this.cellList = (ListView) this.rootView.findViewById(R.id.trade_cell_list);
        this.delayText = (TextView) this.rootView.findViewById(R.id.sell_stock_delay_text);
    }

    @Override
    protected void initListeners() {
        // Tapping the empty-state image switches the host's pager to page 0, which assumes the
        // host is a TradeActivity.
        this.rootView.findViewById(R.id.no_data_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TradeActivity) getActivity()).getViewPager().setCurrentItem(0);
            }
        });
    }

    @Override
    protected void afterViewCreated() {

        super.afterViewCreated();

        this.cellList.setAdapter(this.adapter);
        this.cellList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is resolved through the adapter; its id and the whole SaleStrategyExt go
                // to the detail screen as "params_one" and "params_two".
                SaleStrategyExt item = adapter.getStrategy(i);
                Intent intent = new Intent(getActivity(), StockDetailHoldPositionActivity.class);
                intent.putExtra("params_one", item.getId());
                intent.putExtra("params_two", item);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sell;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        // Both checks matter: the hint can arrive before rootView exists, and losing visibility
        // stops the poll.
        if (this.visibleToUser && this.rootView != null) {
            refreshData();
        } else {
            unsubscribeByTag("SellQuery");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData repeats the visibility and login checks, so resuming a hidden page does not
        // start polling.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the quote poll is cancelled here; the risk-stock request carries its own tag.
        unsubscribeByTag("SellQuery");
    }

    /**
     * Joins the stock codes with commas. For example, codes A and B give "A,B", and an empty list
     * gives an empty string, which callers use to skip the quote request.
     */
    private String buildStockCodes(TradeStrategy tradeStrategy) {
        StringBuilder builder = new StringBuilder();
        for (SaleStrategy ss : tradeStrategy.getDataList()) {
            builder.append(ss.getStockCode());
            builder.append(",");
        }
        // Drops the trailing comma the loop leaves after the last code.
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }


    public void refreshData() {
        if (this.visibleToUser && this.rootView != null && NetHelper.isLogin) {

            // Cancels any running poll first, so repeated calls leave a single poll loop.
            unsubscribeByTag("SellQuery");

            // Counts off-hours ticks; it is created once per refreshData call, so its count
            // survives the resubscriptions made by retryWhen.
            final AtomicInteger delayTime = new AtomicInteger(0);

            // Emits 0 at once, then 1, 2, 3… once per second. interval starts at 0 after one
            // second and the map shifts it up by one, so the immediate tick is the only 0.
            Subscription subscription = Observable.concat(
                    Observable.just(0L),
                    Observable.interval(1L, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            return ++aLong;
                        }
                    })).flatMap(new Func1<Long, Observable<StockInfoModel>>() {
                @Override
                public Observable<StockInfoModel> call(Long counter) {

                    // Tick 0 is exempt. Off hours or on a holiday, getAndIncrement returns 0, 1
                    // and 2 for ticks 1 to 3, and those still poll. From the fourth such tick it
                    // returns 3 or more, and the tick yields an observable that never emits, while
                    // the timer keeps ticking.
                    if (counter > 0 && (System.TRADE_INDEX_DATA.isHoliday() || !System.isInTradeTime())) {
                        if (delayTime.getAndIncrement() > 2) {
                            // 非交易时间只再刷新几次，之后停止轮询
                            return Observable.never();
                        }
                    }

                    // The first tick calls getSaleStrategyByPage(1, 100); later ticks call
                    // getSaleStrategyOfMemcache with the same arguments.
                    if (counter.longValue() == 0) {
                        return tradeService.getSaleStrategyByPage(1, 100).flatMap(new Func1<SaleStrategyModel, Observable<StockInfoModel>>() {
                            @Override
                            public Observable<StockInfoModel> call(SaleStrategyModel saleStrategyModel) {
                                // Code 100 is success. tradeStrategy is replaced before quotes are
                                // requested, so onNext reads the holdings these quotes were asked
                                // for.
                                if (saleStrategyModel.getCode() == 100) {

                                    tradeStrategy = saleStrategyModel.getData();
                                    String stockCodes = buildStockCodes(tradeStrategy);

                                    // With no holdings there is nothing to quote, so a model
                                    // carrying only code 100 is emitted and onNext still redraws
                                    // the list and banner.
                                    if (stockCodes.length() > 0) {
                                        return tradeService.getStockServletInfo(stockCodes);
                                    } else {
                                        StockInfoModel model = new StockInfoModel();
                                        model.setCode(100);
                                        return Observable.just(model);
                                    }
                                } else {
                                    // On failure the server message is toasted and a code-100
                                    // model still goes downstream; tradeStrategy keeps its
                                    // previous value, so the last list is redrawn from it.
                                    ToastUtil.showShortToast(saleStrategyModel.getResultMsg());

                                    StockInfoModel model = new StockInfoModel();
                                    model.setCode(100);
                                    return Observable.just(model);
                                }
                            }
                        });
                    } else {
                        // Handled the same way as the first-tick branch; only the source of the
                        // holdings list differs.
                        return tradeService.getSaleStrategyOfMemcache(1, 100).flatMap(new Func1<SaleStrategyModel, Observable<StockInfoModel>>() {
                            @Override
                            public Observable<StockInfoModel> call(SaleStrategyModel saleStrategyModel) {
                                if (saleStrategyModel.getCode() == 100) {

                                    tradeStrategy = saleStrategyModel.getData();
                                    String stockCodes = buildStockCodes(tradeStrategy);

                                    if (stockCodes.length() > 0) {
                                        return tradeService.getStockServletInfo(stockCodes);
                                    } else {
                                        StockInfoModel model = new StockInfoModel();
                                        model.setCode(100);
                                        return Observable.just(model);
                                    }
                                } else {
                                    ToastUtil.showShortToast(saleStrategyModel.getResultMsg());

                                    StockInfoModel model = new StockInfoModel();
                                    model.setCode(100);
                                    return Observable.just(model);
                                }
                            }
                        });
                    }
                }
            }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Throwable> observable) {
                    // Each error is printed, and after a 3-second timer the whole chain is
                    // resubscribed. The counter restarts at 0, so the next tick does a full page
                    // load.
                    return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {

                            throwable.printStackTrace();
                            return Observable.timer(3, TimeUnit.SECONDS);
                        }
                    });
                }
            }).subscribe(new SafeOnlyNextSubscriber() {

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    // Upstream emits only StockInfoModel, either from a quote request or built
                    // locally with code 100.
                    StockInfoModel infoModel = (StockInfoModel) o;

                    View sellLine2 = HoldPositionFragment.this.rootView.findViewById(R.id.sell_line2);

                    // The deferral banner shows only when a holdings list exists, the current time
                    // is in the "09:30,15:30" period and the trading deferral charge is positive;
                    // otherwise the divider sell_line2 is shown in its place.
                    if(HoldPositionFragment.this.tradeStrategy != null && System.inPeriodTime("09:30,15:30")
                            && HoldPositionFragment.this.tradeStrategy.getTradingDeferCharge() > 0.0) {
                        String tips = getString(R.string.trade_delay_tips)
                                .replace("{tradingDeferCharge}", CommonUtil.formatDoubleDef(HoldPositionFragment.this.tradeStrategy.getTradingDeferCharge()));

                        // An unhandled charge below 0.1 in magnitude counts as none, and the
                        // parenthesised clause holding its placeholder is cut from the template.
                        // For example, -0.05 removes the clause, while 12.5 is formatted into it.
                        if (Math.abs(HoldPositionFragment.this.tradeStrategy.getUnHanldHoldDeferCharge()) < 0.1) {
                            tips = tips.replace("(含逾期金额{unHanldHoldDeferCharge}元)", "");
                        } else {
                            tips = tips.replace("{unHanldHoldDeferCharge}", CommonUtil.formatDoubleDef(HoldPositionFragment.this.tradeStrategy.getUnHanldHoldDeferCharge()));
                        }

                        HoldPositionFragment.this.delayText.setText(tips);
                        HoldPositionFragment.this.delayText.setVisibility(View.VISIBLE);
                        sellLine2.setVisibility(View.GONE);


                    } else {
                        HoldPositionFragment.this.delayText.setVisibility(View.GONE);
                        sellLine2.setVisibility(View.VISIBLE);
                    }

                    // Reads tradeStrategy after the null check above only applies to the tips;
                    // until a successful list fetch has set it there is no list to show.
                    if (HoldPositionFragment.this.tradeStrategy == null) {
                        return;
                    }
                    List<SaleStrategy> list = HoldPositionFragment.this.tradeStrategy.getDataList();
                    List<SaleStrategyExt> resultList = new ArrayList<>();

                    // Quotes are merged only when the quote call returned code 100 with quotes;
                    // otherwise holdings are listed without prices.
                    if (infoModel.getCode() == 100 && infoModel.getData() != null) {

                        // Rows keep holdings order; a code missing from the quote map leaves that
                        // row without a quote or last-close price.
                        Map<String, StockInfo> infoMap = infoModel.getData();
                        for (SaleStrategy ss : list) {

                            SaleStrategyExt sse = new SaleStrategyExt(ss);
                            StockInfo si = infoMap.get(sse.getStockCode());
                            if (si != null) {
                                sse.setQuotePrice(si.getNewPrice());
                                sse.setLastClosePrice(si.getLastClosePrice());
                            }
                            //盈亏修正，用持股均价计算盈亏，兼容没有实时盈亏情况
                            if (sse.getBuyPriceDeal() != 0 && sse.getQuotePrice() != 0 && sse.getVolumeHold() != 0) {
                                // For example, an average buy price of 10.00, a latest price of
                                // 10.50 and 200 shares held give (10.50 - 10.00) × 200 = 100. A
                                // zero in any factor skips this branch.
                                sse.setProfit((sse.getQuotePrice() - sse.getBuyPriceDeal()) * sse.getVolumeHold());
                            } else if (sse.getBuyPriceDeal() != 0 && sse.getLastClosePrice() != 0 && sse.getVolumeHold() != 0) {
                                //没有最新价时用昨收价计算
                                sse.setProfit((sse.getLastClosePrice() - sse.getBuyPriceDeal()) * sse.getVolumeHold());
                            }
                            resultList.add(sse);
                        }
                    } else {
                        for (SaleStrategy ss : list) {
                            resultList.add(new SaleStrategyExt(ss));
                        }
                    }

                    // Refilled in place because the adapter holds this list instance.
                    strategyList.clear();
                    strategyList.addAll(resultList);
                    // The empty view is attached once, on the first empty result; after that the
                    // ListView switches to it on its own whenever the adapter is empty.
                    if (strategyList.size() == 0 && cellList.getEmptyView() == null) {
                        cellList.setEmptyView(HoldPositionFragment.this.rootView.findViewById(R.id.no_data_view));
                    }
                    adapter.notifyDataSetChanged();

                }
            });

            addTaggedSubscription(subscription, "SellQuery");

            // Risk-stock codes are fetched once per refreshData call, not on every tick.
            subscription = tradeService.queryRiskStocks().subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    List<RiskStock> resultList = (List<RiskStock>) o;
                    // An empty reply leaves the earlier codes untouched; a non-empty one replaces
                    // the set and redraws the rows against it.
                    if (resultList.size() > 0) {
                        riskStockCodes.clear();
                        for (RiskStock rs : resultList) {
                            riskStockCodes.add(rs.getStockCode());
                        }
                        adapter.notifyDataSetChanged();

                        Log.d("HoldPositionFragment", "receive risk stocks");
                    }
                }
            });
            addTaggedSubscription(subscription, "RiskStockQuery");
        }
    }
}
