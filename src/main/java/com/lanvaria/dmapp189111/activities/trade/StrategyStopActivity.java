/*
 * Shows the user's take-over strategies with live quotes and lets a held stock be sold from the
 * list. Loading runs as one chain: the strategy list is fetched, its stock codes are joined into
 * one quote request, and the quote response fills the shared strategies and stockInfos collections
 * the adapter reads from. The list's rows call back into closeStock through SchemeStopListener,
 * which opens a sell confirmation and reloads the list once the close succeeds. Loading starts in
 * onResume, again on pull-to-refresh and after a sale, and the load subscription is dropped in
 * onPause.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.TakeOverStrategyAdapter;
import com.lanvaria.dmapp189111.dialog.SellConfirmDialog2;
import com.sylevel.binding.TakeOverDetail;
import com.sylevel.binding.calls.SchemeStopOperation;
import com.sylevel.binding.listener.SchemeStopListener;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TakeOverStrategyModel;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.TakeOverStrategy;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class StrategyStopActivity extends BaseActivity implements SchemeStopOperation {

    /**
     * Reads strategies and stockInfos by reference, so those collections are refilled in place and
     * never replaced.
     */
    private TakeOverStrategyAdapter adapter;

    private ListView stopListView;

    private MaterialRefreshLayout refreshLayout;

    /**
     * Refresh layout used as the list's empty view, so the user can still pull to refresh when no
     * strategies are shown.
     */
    private MaterialRefreshLayout emptyRefreshLayout;

    private List<TakeOverStrategy> strategies = new ArrayList<>();

    /**
     * Quotes keyed as returned by the quote service; cleared and refilled together with strategies
     * on every successful load.
     */
    private Map<String, StockInfo> stockInfos = new HashMap<>();

    /**
     * Latest strategy list from the server; copied into strategies when its quotes are handled.
     */
    private volatile List<TakeOverStrategy> pendingStrategies;

    /**
     * Read only when the load chain is subscribed, to decide whether the list is fetched again
     * after three seconds.
     */
    private AtomicBoolean polling = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_stop);
        setMainTitleRes(R.string.stop_strategy);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stopListView = (ListView) findViewById(R.id.stop_list);
        stopListView.setEmptyView(findViewById(R.id.no_data_view));
        adapter = new TakeOverStrategyAdapter(this, strategies, stockInfos, new SchemeStopListener(this));
        stopListView.setAdapter(adapter);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.stop_layout);
        emptyRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.no_data_view);

        // One listener serves both layouts, so pulling either the list or the empty view reloads
        // the same way.
        MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initServices();
            }
        };
        refreshLayout.setMaterialRefreshListener(refreshListener);
        emptyRefreshLayout.setMaterialRefreshListener(refreshListener);

        stopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TakeOverStrategy strategy = adapter.getStrategy(i);
                // Only strategies whose status is 8 open the stock detail screen; taps on other
                // rows do nothing.
                if (strategy.getStatus() == 8) {
                    Intent intent = new Intent(StrategyStopActivity.this, StockDetailActivity2.class);
                    intent.putExtra("params_one", strategy.getId());
                    intent.putExtra("params_two", strategy.getSchemeId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the sale summary from the tapped row and asks for confirmation before closing the
     * strategy on the server.
     */
    @Override
    public void closeStock(TakeOverDetail takeOverDetail) {
        final SaleStrategyExt saleStrategy = new SaleStrategyExt();
        saleStrategy.setId(takeOverDetail.getId());
        saleStrategy.setStockCode(takeOverDetail.getStockCode());
        saleStrategy.setStockName(takeOverDetail.getStockName());
        saleStrategy.setHoldDays(takeOverDetail.getHoldDays());
        saleStrategy.setQuotePrice(takeOverDetail.getStockInfo().getNewPrice());
        saleStrategy.setVolumeHold(takeOverDetail.getVolumeHold());
        saleStrategy.setBuyPriceDeal(takeOverDetail.getBuyPriceDeal());
        // Profit is (quote price - buy price) * volume held, for example (10.50 - 10.00) * 200 =
        // 100.
        saleStrategy.setProfit((saleStrategy.getQuotePrice()-saleStrategy.getBuyPriceDeal())*saleStrategy.getVolumeHold());
        SellConfirmDialog2 dialog2 = new SellConfirmDialog2(this, saleStrategy, 1, new SellConfirmDialog2.SellConfirmListener() {
            @Override
            public void onSure(boolean isFree) {
                // The isFree choice from the dialog is passed straight to the close request.
                Subscription subscription = tradeService.getCloseStrategy(saleStrategy.getId(), isFree)
                        .subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleModel((StringModel) o);
                            }

                            public void handleModel(StringModel model) {
                                super.onNext(model);
                                // Only code 100 counts as success; the list is then reloaded so
                                // the closed strategy's new state is shown.
                                if (model.getCode() == 100) {
                                    ToastUtil.showShortToast("点卖策略成功");
                                    initServices();
                                }
                            }
                        });
                addTaggedSubscription(subscription, "CloseStrategy");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog2.show();
    }

    /**
     * Each call subscribes a new load chain under the "LoadStock" tag, which onPause uses to stop
     * it.
     */
    private void initServices() {
        Subscription subscription = tradeService.getTakeOverStrategyList()
                .flatMap(new Func1<TakeOverStrategyModel, Observable<StockInfoModel>>() {
                    @Override
                    public Observable<StockInfoModel> call(final TakeOverStrategyModel takeOverStrategyModel) {
                        if (takeOverStrategyModel.getCode() == 100 && takeOverStrategyModel.getData() != null) {
                            // Held aside until the quote response is handled, where the adapter's
                            // list is refilled and the adapter notified together.
                            final List<TakeOverStrategy> loaded = new ArrayList<>(takeOverStrategyModel.getData());
                            pendingStrategies = loaded;
                            // Codes are joined with commas and the trailing comma trimmed, so
                            // "600000" and "000001" give "600000,000001".
                            StringBuilder stockCodes = new StringBuilder();
                            for (TakeOverStrategy strategy : loaded) {
                                stockCodes.append(strategy.getStockCode()).append(",");
                            }
                            if (stockCodes.length() > 0) {
                                stockCodes.setLength(stockCodes.length() - 1);
                            }
                            if (stockCodes.toString().length() > 0) {
                                return tradeService.getStockServletInfo(stockCodes.toString());
                            } else {
                                StockInfoModel stockInfoModel = new StockInfoModel();
                                stockInfoModel.setCode(100);
                                stockInfoModel.setData(new HashMap<String, StockInfo>());
                                return Observable.just(stockInfoModel);
                            }
                        } else {
                            // A failed or empty-data response emits null, so the refresh spinners
                            // stop while the list is left as it is.
                            return Observable.<StockInfoModel>just(null);
                        }
                    }
                })
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        // With polling false, Observable.never() means the chain never
                        // resubscribes, so each call fetches the list once.
                        if (polling.get()) {
                            return Observable.timer(3, TimeUnit.SECONDS);
                        } else {
                            return Observable.never();
                        }
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleStockInfo((StockInfoModel) o);
                    }

                    public void handleStockInfo(StockInfoModel stockInfoModel) {
                        if (stockInfoModel != null) {
                            // Only a successful list response, which sets pendingStrategies
                            // first, emits a model.
                            strategies.clear();
                            strategies.addAll(pendingStrategies);
                            stockInfos.clear();
                            Map<String, StockInfo> result = stockInfoModel.getData();
                            if (result != null) {
                                stockInfos.putAll(result);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // Both spinners stop on every emission, including the null one from a
                        // failed list response.
                        refreshLayout.finishRefresh();
                        emptyRefreshLayout.finishRefresh();
                    }
                });

        addTaggedSubscription(subscription, "LoadStock");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initServices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeByTag("LoadStock");
    }
}
