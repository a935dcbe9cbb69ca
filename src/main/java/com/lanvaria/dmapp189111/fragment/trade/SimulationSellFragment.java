/*
 * Lists the user's open simulated sell strategies with live quotes and computed profit, polling
 * while the fragment is both resumed and visible. loadData starts a chain tagged "SellQuery". On
 * each tick of tradeService.interval(1) it fetches the strategy list (from
 * getSimulationSaleStrategy on the first tick, from the memcache variant afterwards), joins the
 * stock codes, requests quotes and rebuilds strategyExts for the adapter. A separate query fills
 * riskStockCodes, which the adapter also reads. Row actions come back through SchemeSellOperation,
 * and only closeStock acts, confirming in a dialog before asking the service to close the
 * strategy. onPause and losing visibility cancel "SellQuery".
 */
package com.lanvaria.dmapp189111.fragment.trade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.TradeSellAdapter;
import com.lanvaria.dmapp189111.activities.actual.TradeSimulationActivity;
import com.lanvaria.dmapp189111.dialog.SellConfirmDialog2;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.binding.calls.SchemeSellOperation;
import com.sylevel.binding.listener.SchemeSellListener;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TDSaleStrategyModel;
import com.sylevel.network.NetHelper;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.StockInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public class SimulationSellFragment extends BaseSubscriptionFragment implements SchemeSellOperation {
    private boolean visibleToUser;

    private View rootView;

    private TradeSellAdapter           strategyAdapter;

    private LinearLayout sellLayout;
    private ListView     strategyList;
    private ImageView    noDataImage;

    /**
     * Backing list held by strategyAdapter; each quote response clears and refills it in place.
     */
    private List<SaleStrategyExt> strategyExts = new ArrayList<>();
    /**
     * Strategies from the latest successful strategy response. The stream reassigns this field,
     * and the quote subscriber reads it to pair each strategy with its quote.
     */
    private List<SaleStrategy>    strategies   = new ArrayList<>();

    /**
     * Shared with the adapter by reference and refilled from queryRiskStocks.
     */
    private HashSet<String> riskStockCodes = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sell_d, container, false);

        noDataImage = (ImageView) rootView.findViewById(R.id.no_data_img);
        sellLayout = (LinearLayout) rootView.findViewById(R.id.sell_d_layout);
        strategyList = (ListView) rootView.findViewById(R.id.trade_cell_list);
        // SchemeSellListener wraps this fragment, so the adapter's row actions reach closeStock,
        // buyOutStock and giveUpStock below.
        strategyAdapter = new TradeSellAdapter(inflater, strategyExts, new SchemeSellListener(this), riskStockCodes);
        strategyList.setAdapter(strategyAdapter);

        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TradeSimulationActivity)getActivity()).initServices().setCurrentItem(0);
            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        // Polling starts only once the view exists. When the fragment is hidden or has no view
        // yet, any running poll is cancelled.
        if (visibleToUser && rootView != null) {
            loadData();
        } else {
            unsubscribeByTag("SellQuery");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData returns early unless the fragment is also visible, so resuming a hidden page
        // starts nothing.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeByTag("SellQuery");
    }

    /**
     * For codes "600000" and "000001" this returns "600000,000001". A null or empty list gives an
     * empty string, which loadData treats as nothing to quote.
     */
    private String joinStockCodes(List<SaleStrategy> strategies) {
        StringBuilder codes = new StringBuilder();
        if (strategies != null)
            for (SaleStrategy strategy: strategies) {
                codes.append(strategy.getStockCode()).append(",");
            }
        // Removes the comma left after the last code.
        if (codes.length() > 0) codes.setLength(codes.length() - 1);
        return codes.toString();
    }

    @Override
    public void closeStock(final SaleStrategyExt strategy) {
        // The dialog supplies the isTrust flag to onSure, and cancelling does nothing.
        new SellConfirmDialog2(getContext(), strategy, 3, new SellConfirmDialog2.SellConfirmListener() {
            @Override
            public void onSure(boolean isTrust) {
                // The toast appears only on code 100, and other codes are silent. This handler
                // never touches the list; the rows change only when the polling chain next
                // delivers data.
                addTaggedSubscription(tradeService.getSimulationCloseStrategy(strategy.getId(), isTrust).subscribe(new SafeOnlyNextSubscriber<StringModel>(){
                    @Override
                    public void onNext(StringModel result) {
                        super.onNext(result);
                        if (result.getCode() == 100) {
                            ToastUtil.showShortToast("点卖策略成功");
                        }
                    }
                }), "CloseStrategy");
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void buyOutStock(SaleStrategyExt strategy) {

    }

    @Override
    public void giveUpStock(SaleStrategyExt strategy) {

    }

    public void loadData() {
        // Both onResume and setUserVisibleHint call this method, so a poll runs only when the
        // fragment is resumed and visible and has a view.
        if (!visibleToUser || rootView == null) {
            return;
        }

        if (!NetHelper.isLogin) return; // 未登录，则不加载

        // 先取消已有的行情订阅
        unsubscribeByTag("SellQuery");

        // Counts the ticks after the first that occur outside simulation time. It is local to this
        // call, so each loadData restarts the limit at zero, but a retry of the same chain keeps
        // the value already reached.
        AtomicInteger count = new AtomicInteger(0);

        // 定时获取行情
        addTaggedSubscription(tradeService.interval(1)
                .flatMap(new Func1<Long, Observable<StockInfoModel>>() {
                    @Override
                    public Observable<StockInfoModel> call(Long integer) {
                        Log.d("SimulationSellFragment", "request index " + integer);
                        // The && short-circuits, so count rises only on later ticks outside
                        // simulation time. getAndIncrement returns 0, 1 and 2 on the first three
                        // such ticks, and those still fetch. From the fourth, the old value 3 is
                        // greater than 2, so the tick yields Observable.never and emits nothing.
                        if (integer > 0 && !com.sylevel.constant.System.isInSimulationTime() && count.getAndIncrement() > 2) {
                            return Observable.never();
                        }

                        // Tick 0 uses the full strategy query, and later ticks use the
                        // memcache-backed one.
                        if (integer == 0) {
                            return tradeService.getSimulationSaleStrategy().flatMap(new Func1<TDSaleStrategyModel, Observable<StockInfoModel>>() {
                                @Override
                                public Observable<StockInfoModel> call(TDSaleStrategyModel strategiesModel) {
                                    Log.d("SimulationSellFragment", "receive sale strategy origin");
                                    if (strategiesModel.getCode() == 100) {
                                        // Storing the list on the field lets the subscriber below
                                        // pair strategies with quotes. A null list becomes empty
                                        // so the loops there never iterate null.
                                        strategies = strategiesModel.getData();
                                        if (strategies == null) strategies = new ArrayList<>();
                                        String codes = joinStockCodes(strategies);
                                        // With no codes, a StockInfoModel with code 100 and no
                                        // data is emitted, so the subscriber still runs and clears
                                        // the rows. Its null map is why the lookup there checks
                                        // for null.
                                        if (codes.length() > 0) {
                                            return tradeService.getStockServletInfo(codes);
                                        } else {
                                            StockInfoModel model = new StockInfoModel();
                                            model.setCode(100);
                                            return Observable.just(model);
                                        }
                                    } else {
                                        // On a failure code, strategies is not reassigned, so the
                                        // code-100 model that follows makes the subscriber rebuild
                                        // rows from the previous strategy list without quotes.
                                        ToastUtil.showShortToast(strategiesModel.getResultMsg());
                                        StockInfoModel model = new StockInfoModel();
                                        model.setCode(100);
                                        return Observable.just(model);
                                    }
                                }
                            });
                        } else {
                            // Same handling as the first-tick branch, applied to the memcache
                            // response.
                            return tradeService.getSimulationSaleStrategyOfMemcache().flatMap(new Func1<TDSaleStrategyModel, Observable<StockInfoModel>>() {
                                @Override
                                public Observable<StockInfoModel> call(TDSaleStrategyModel strategiesModel) {
                                    Log.d("SimulationSellFragment", "receive stock strategy memory");
                                    if (strategiesModel.getCode() == 100) {
                                        strategies = strategiesModel.getData();
                                        if (strategies == null) strategies = new ArrayList<>();
                                        String codes = joinStockCodes(strategies);
                                        if (codes.length() > 0) {
                                            return tradeService.getStockServletInfo(codes);
                                        } else {
                                            StockInfoModel model = new StockInfoModel();
                                            model.setCode(100);
                                            return Observable.just(model);
                                        }
                                    } else {
                                        ToastUtil.showShortToast(strategiesModel.getResultMsg());
                                        StockInfoModel model = new StockInfoModel();
                                        model.setCode(100);
                                        return Observable.just(model);
                                    }
                                }
                            });
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Any error is logged, and when the 3-second timer fires the whole chain
                        // is resubscribed. The interval then restarts at tick 0, so the full
                        // strategy query runs again.
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                throwable.printStackTrace();
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
                    @Override
                    public void onNext(StockInfoModel stockInfoModels) {
                        super.onNext(stockInfoModels);
                        Log.d("SimulationSellFragment", "receive stock info");
                        // The rows are built in a fresh list and copied into strategyExts only at
                        // the end, so the adapter never sees a half-built list.
                        List<SaleStrategyExt> results = new ArrayList<SaleStrategyExt>();
                        if (stockInfoModels.getCode() == 100) {
                            // This map may be null on the synthetic success path, so the lookup
                            // below checks it before reading.
                            Map<String, StockInfo> stockInfoMap = stockInfoModels.getData();
                            for (SaleStrategy strategy: strategies) {
                                SaleStrategyExt strategyExt = new SaleStrategyExt(strategy);
                                StockInfo stockInfo = stockInfoMap == null ? null : stockInfoMap.get(strategyExt.getStockCode());
                                // With no quote entry the price fields are not set here, so the
                                // profit branches below work from whatever SaleStrategyExt starts
                                // with.
                                if (stockInfo != null) {
                                    strategyExt.setQuotePrice(stockInfo.getNewPrice());
                                    strategyExt.setLastClosePrice(stockInfo.getLastClosePrice());
                                }
                                // 计算盈亏
                                if (strategyExt.getBuyPriceDeal() == 0 || strategyExt.getQuotePrice() == 0 || strategyExt.getVolumeHold() == 0) {
                                    // 成交价为0 || 行情价为0 || 持仓数为0
                                    if (strategyExt.getBuyPriceDeal() == 0 || strategyExt.getLastClosePrice() == 0 || strategyExt.getVolumeHold() == 0) {
                                        // 不计算盈亏
                                    } else {
                                        // 按昨收价计算
                                        strategyExt.setProfit((strategyExt.getLastClosePrice() - strategyExt.getBuyPriceDeal()) * strategyExt.getVolumeHold());
                                    }
                                } else {
                                    // Example: a deal price of 10.00, a quote of 10.50 and a
                                    // holding of 200 give (10.50 - 10.00) * 200 = 100.
                                    strategyExt.setProfit((strategyExt.getQuotePrice() - strategyExt.getBuyPriceDeal()) * strategyExt.getVolumeHold());
                                }
                                results.add(strategyExt);
                            }
                        } else {
                            // A non-100 quote response still lists every strategy, just without
                            // prices or profit.
                            for (SaleStrategy strategy: strategies) {
                                results.add(new SaleStrategyExt(strategy));
                            }
                        }
                        strategyExts.clear();
                        strategyExts.addAll(results);
                        strategyAdapter.notifyDataSetChanged();

                        // The empty view is attached only after the first response, so the no-data
                        // view is not shown while the first request is in flight.
                        if (strategyList.getEmptyView() == null){
                            strategyList.setEmptyView(rootView.findViewById(R.id.no_data_view));
                        }
                    }
                }), "SellQuery");

        // A one-shot query under its own tag, so cancelling "SellQuery" in onPause leaves it
        // running.
        addTaggedSubscription(tradeService.queryRiskStocks().subscribe(new SafeOnlyNextSubscriber<List<RiskStock>>(){
            @Override
            public void onNext(List<RiskStock> results) {
                super.onNext(results);
                // An empty response leaves the earlier risk codes and the adapter as they were.
                if (results.size() > 0) {
                    riskStockCodes.clear();
                    for (RiskStock stock: results) {
                        riskStockCodes.add(stock.getStockCode());
                    }
                    strategyAdapter.notifyDataSetChanged();
                    Log.d("SimulationSellFragment", "receive risk stocks");
                }
            }
        }), "RiskStockQuery");
    }
}
