/*
 * Shows the user's open sale strategies with live quotes and an overall profit figure. It also
 * carries out the SchemeSellOperation actions for buy-out, give-up and close: each one is
 * confirmed in a dialog, sent to tradeService, and answered with a toast on success. refreshData
 * runs on resume and whenever the fragment becomes visible. It starts a poll on
 * tradeService.interval(1L) in which each tick fetches the strategy list and then quotes for the
 * joined stock codes, turning them into SaleStrategyExt rows in sellStrategyExts, the list shared
 * with SaleStrategyAdapter. The same refresh fetches the pending defer info that buyOutStock
 * checks and the risk stock codes the adapter reads. The poll, tagged "SellQuery", is cancelled on
 * pause and whenever the fragment is hidden.
 */
package com.lanvaria.dmapp189111.fragments.trade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeTDActivity;
import com.lanvaria.dmapp189111.adapter.SaleStrategyAdapter;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.lanvaria.dmapp189111.dialog.BuyOutDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.GiveUpDialog;
import com.lanvaria.dmapp189111.dialog.SellConfirmDialog2;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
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
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public class TradeSellFragment extends BaseSubscriptionFragment implements SchemeSellOperation {

    private LinearLayout profitLayout;
    private ListView sellList;
    private SaleStrategyAdapter sellAdapter;
    private TextView profitText;
    private ImageView noDataImg;
    private View rootView;
    private boolean userVisible;
    /**
     * Handed to the adapter at construction; this class never changes it from its starting value
     * of -1.
     */
    private AtomicInteger retryCount = new AtomicInteger(-1);

    /**
     * Raw text from getWaitPayDeferForRemind, parsed as a number in buyOutStock. It stays null
     * until the first answer arrives.
     */
    private String waitPayDeferInfo;

    /**
     * The rows the adapter displays, shared by reference. They are rebuilt in place on every quote
     * result.
     */
    private List<SaleStrategyExt> sellStrategyExts = new ArrayList<>();
    /**
     * The strategies from the latest successful fetch. The reference is reassigned on each poll,
     * and null data is replaced by an empty list, so it is never null.
     */
    private List<SaleStrategy> sellStrategies = new ArrayList<>();
    /**
     * Shared with the adapter. It is cleared and refilled only when the risk query returns at
     * least one stock.
     */
    private HashSet<String> riskStockCodes = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sell_d, container, false);
        noDataImg = (ImageView) rootView.findViewById(R.id.no_data_img);
        profitText = (TextView) rootView.findViewById(R.id.fragment_sell_profit);
        profitLayout = (LinearLayout) rootView.findViewById(R.id.sell_d_layout);
        sellList = ((ListView) rootView.findViewById(R.id.trade_cell_list));

        sellAdapter = new




                SaleStrategyAdapter(sellStrategyExts, inflater, new SchemeSellListener(this), getContext(), riskStockCodes, this, retryCount);
        sellList.setAdapter(sellAdapter);
        noDataImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TradeTDActivity) getActivity()).getViewPager().setCurrentItem(0);
            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        // Becoming visible restarts the poll through refreshData; becoming hidden stops it so a
        // hidden page does not keep requesting quotes.
        if(this.userVisible && rootView != null) {
            //refresh here
            refreshData();
        } else {
            unsubscribeByTag("SellQuery");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData returns early unless the fragment is visible, so resuming a hidden page
        // starts no requests.
        this.refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeByTag("SellQuery");
    }

    /**
     * For example, two strategies with codes "600000" and "000001" give "600000,000001"; the
     * trailing comma is trimmed. A null or empty list gives "".
     */
    private String joinStockCodes(List<SaleStrategy> saleStrategies) {
        StringBuilder ids = new StringBuilder();
        if (saleStrategies != null) {
            for (SaleStrategy saleStrategy : saleStrategies) {
                ids.append(saleStrategy.getStockCode());
                ids.append(",");
            }
        }
        if (ids.length() > 0) {
            ids.setLength(ids.length() - 1);
        }
        return ids.toString();
    }

    @Override
    public void buyOutStock(final SaleStrategyExt s) {
        double waitPayDefer = CommonUtil.parseDouble(waitPayDeferInfo);
        // When a positive deferred amount is pending, an extra confirm dialog showing
        // trade_defer_hint comes before the buy-out dialog. A zero or negative value goes straight
        // to BuyOutDialog.
        if (waitPayDefer > 0) {
           new ConfirmDialog(getContext(), new OnConfirmListener() {
                @Override
                public void onSure() {
                    new BuyOutDialog(getContext(), s,
                            ((BaseActivity) getActivity()),2, new OnConfirmListener() {
                        @Override
                        public void onSure() {
                            // The price falls back to last close when no live quote is set. For
                            // example, quote 0, last close 10.5 and volume 200 give 2100, which is
                            // formatted before sending.
                            double price = s.getQuotePrice() > 0 ? s.getQuotePrice() : s.getLastClosePrice();
                            // Type 2 on getTakeOverStrategy marks a buy-out; giveUpStock sends
                            // type 1 with its own amount.
                            addTaggedSubscription(tradeService.getTakeOverStrategy(s.getId(),
                                    2, CommonUtil.formatDoublePointLength(price * s.getVolumeHold()))
                                    .subscribe(new SafeOnlyNextSubscriber() {
                                        @Override
                                        public void onNext(Object s) {
                                            onResult((StringModel) s);
                                        }

                                        public void onResult(StringModel s) {
                                            super.onNext(s);
                                            if (s.getCode() == 100) {
                                                ToastUtil.showShortToast("买断股票成功");
                                            }
                                        }
                                    }), "BuyOutStock");
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(getResources().getString(R.string.trade_defer_hint));
        } else {
            new BuyOutDialog(getContext(), s, (BaseActivity) getActivity(), 2,new OnConfirmListener() {
                @Override
                public void onSure() {
                    // Same price fallback and amount as the confirmed path above, used when no
                    // deferred amount is pending.
                    double price = s.getQuotePrice() > 0 ? s.getQuotePrice() : s.getLastClosePrice();
                    addTaggedSubscription(tradeService.getTakeOverStrategy(s.getId(),
                            2, CommonUtil.formatDoublePointLength(price * s.getVolumeHold()))
                            .subscribe(new SafeOnlyNextSubscriber() {
                                @Override
                                public void onNext(Object s) {
                                    onResult((StringModel) s);
                                }

                                public void onResult(StringModel s) {
                                    super.onNext(s);
                                    if (s.getCode() == 100) {
                                        ToastUtil.showShortToast("买断股票成功");
                                    }
                                }
                            }), "BuyOutStock");
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }
    }

    @Override
    public void giveUpStock(final SaleStrategyExt s) {
        TradeTDActivity schemeDActivity = ((TradeTDActivity) getActivity());
        int leverRatio = schemeDActivity.initServices().getLeverRatio();
        // A zero lever ratio returns without a dialog; without this check the share computation
        // below would divide by the ratio plus one with an unset ratio.
        if (leverRatio == 0) {
            return;
        }
        // Money is divided by the ratio plus one and truncated to two decimals. For example, 1000
        // with ratio 2 gives 333.333…, truncated to 333.33; 10000 with ratio 4 gives 2000.00.
        final double share = CommonUtil.toFixedDown(s.getMoney() / (leverRatio + 1), 2);
        GiveUpDialog dialog = new GiveUpDialog(getContext(), s, share, schemeDActivity,
                2, new OnConfirmListener() {
            @Override
            public void onSure() {
                addTaggedSubscription(tradeService.getTakeOverStrategy(s.getId(), 1, String.valueOf(share))
                        .subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object s) {
                                onResult((StringModel) s);
                            }

                            public void onResult(StringModel s) {
                                super.onNext(s);
                                if (s.getCode() == 100) {
                                    ToastUtil.showShortToast("放弃股票成功");
                                }
                            }
                        }), "GiveUpStock");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void closeStock(final SaleStrategyExt s) {
        // The dialog reports an auto flag, which is passed unchanged to getCloseStrategy with the
        // strategy id.
        new SellConfirmDialog2(getContext(), s, 1, new SellConfirmDialog2.SellConfirmListener() {
            @Override
            public void onSure(boolean auto) {
                addTaggedSubscription(tradeService.getCloseStrategy(s.getId(), auto)
                        .subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object s) {
                                onResult((StringModel) s);
                            }

                            public void onResult(StringModel s) {
                                super.onNext(s);
                                if (s.getCode() == 100) {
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

    public void refreshData() {
        // Nothing is requested until the page is visible, its view exists, and the user is logged
        // in.
        if(!this.userVisible || rootView == null || !NetHelper.isLogin) {
            return;
        }

        // Stores the raw deferred-payment text that buyOutStock later parses. It is tagged
        // separately so cancelling "SellQuery" does not touch it.
        addTaggedSubscription(tradeService.getWaitPayDeferForRemind().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object s) {
                onResult((StringModel) s);
            }

            public void onResult(StringModel s) {
                super.onNext(s);
                waitPayDeferInfo = s.getData();
            }
        }),"waitPayDefer");

        // Cancels any earlier poll so that repeated refreshes (resume plus visibility change)
        // leave only one running.
        unsubscribeByTag("SellQuery");

        // outside scheme time only a few more polls are made before the stream goes quiet
        final AtomicInteger retries = new AtomicInteger(0);
        addTaggedSubscription(tradeService.interval(1L).flatMap(new Func1<Long, Observable<StockInfoModel>>() {
            @Override
            public Observable<StockInfoModel> call(final Long index) {
                Log.d("TDSellFragment", "request index " + index);
                if (index > 0 && !com.sylevel.constant.System.isInSchemeTime()) {
                    if (retries.getAndIncrement() > 2) {
                        return Observable.never();
                    }
                }

                // the first tick loads the strategies, later ticks read the cached copy
                if (index == 0) {
                    // Shown at index 0, the full strategy query, whose result feeds the quote
                    // request for those stocks.
                    return tradeService.getSaleStrategy().flatMap(new Func1<TDSaleStrategyModel, Observable<StockInfoModel>>() {
                        @Override
                        public Observable<StockInfoModel> call(TDSaleStrategyModel s) {
                            Log.d("TDSellFragment", "receive sale strategy origin");
                            // On a non-100 code the message is toasted and an empty success model
                            // is emitted. The subscriber then rebuilds rows from the previous
                            // sellStrategies without quotes, because the model has no data.
                            if (s.getCode() == 100) {
                                sellStrategies = s.getData();
                                if (sellStrategies == null) {
                                    sellStrategies = new ArrayList<>();
                                }
                                String codes = joinStockCodes(sellStrategies);
                                // With no strategies, the quote request is skipped and an empty
                                // success model lets the subscriber clear the rows.
                                if (codes.length() > 0) {
                                    return tradeService.getStockServletInfo(codes);
                                } else {
                                    StockInfoModel stockInfoModel = new StockInfoModel();
                                    stockInfoModel.setCode(100);
                                    return Observable.just(stockInfoModel);
                                }
                            } else {
                                ToastUtil.showShortToast(s.getResultMsg());
                                StockInfoModel stockInfoModel = new StockInfoModel();
                                stockInfoModel.setCode(100);
                                return Observable.just(stockInfoModel);
                            }
                        }
                    });
                } else {
                    // Later ticks use the cached strategy query and handle its result exactly as
                    // the first tick does.
                    return tradeService.getTDSaleStrategyOfMemcache().flatMap(new Func1<TDSaleStrategyModel, Observable<StockInfoModel>>() {
                        @Override
                        public Observable<StockInfoModel> call(TDSaleStrategyModel s) {
                            Log.d("TDSellFragment", "receive stock strategy memory");
                            if (s.getCode() == 100) {
                                sellStrategies = s.getData();
                                if (sellStrategies == null) {
                                    sellStrategies = new ArrayList<>();
                                }
                                String codes = joinStockCodes(sellStrategies);
                                if (codes.length() > 0) {
                                    return tradeService.getStockServletInfo(codes);
                                } else {
                                    StockInfoModel stockInfoModel = new StockInfoModel();
                                    stockInfoModel.setCode(100);
                                    return Observable.just(stockInfoModel);
                                }
                            } else {
                                ToastUtil.showShortToast(s.getResultMsg());
                                StockInfoModel stockInfoModel = new StockInfoModel();
                                stockInfoModel.setCode(100);
                                return Observable.just(stockInfoModel);
                            }
                        }
                    });
                }

            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // resubscribe three seconds after each error
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // Each error is printed and answered with a three-second timer, so errors
                        // never reach the subscriber below and the poll keeps going.
                        throwable.printStackTrace();
                        return Observable.timer(3L, TimeUnit.SECONDS);
                    }

                });
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            // Builds a fresh row list, then swaps it into the shared list in one step so the
            // adapter never sees a half-built list.
            public void onStockInfo(StockInfoModel stockInfo) {
                super.onNext(stockInfo);
                Log.d("TDSellFragment", "receive stock info");
                List<SaleStrategyExt> result = new ArrayList<>();
                // With quotes, only strategies whose code appears in the quote map become rows.
                // Without quote data, every strategy is shown without prices and the profit text
                // keeps its previous value.
                if (stockInfo.getCode() == 100 && stockInfo.getData() != null) {
                    Map<String, StockInfo> stockInfos = stockInfo.getData();
                    double overallProfits = 0;
                    for (SaleStrategy saleStrategy : sellStrategies) {
                        SaleStrategyExt saleStrategyExt = new SaleStrategyExt(saleStrategy);
                        StockInfo s = stockInfos.get(saleStrategyExt.getStockCode());
                        if (s != null) {
                            saleStrategyExt.setQuotePrice(s.getNewPrice());
                            saleStrategyExt.setLastClosePrice(s.getLastClosePrice());
                            // Row profit is (quote − buy price) × volume, falling back to last
                            // close when the quote is 0. For example, buy 10, quote 11.2 and
                            // volume 300 give 360. It is left unset when the buy price or volume
                            // is 0.
                            if (saleStrategyExt.getBuyPriceDeal() != 0 && saleStrategyExt.getQuotePrice() != 0 && saleStrategyExt.getVolumeHold() != 0) {
                                saleStrategyExt.setProfit((saleStrategyExt.getQuotePrice() - saleStrategyExt.getBuyPriceDeal()) * saleStrategyExt.getVolumeHold());
                            } else if (saleStrategyExt.getBuyPriceDeal() != 0 && saleStrategyExt.getLastClosePrice() != 0 && saleStrategyExt.getVolumeHold() != 0) {
                                saleStrategyExt.setProfit((saleStrategyExt.getLastClosePrice() - saleStrategyExt.getBuyPriceDeal()) * saleStrategyExt.getVolumeHold());
                            }
                            result.add(saleStrategyExt);
                            int status = Integer.valueOf(saleStrategy.getStatus());
                            // Only strategies with status 4 or higher add to the overall profit.
                            // That total uses the new price, or last close when the new price is
                            // 0.
                            if (status >= 4) {
                                double outSalePrice = s.getNewPrice() == 0 ? s.getLastClosePrice() : s.getNewPrice();
                                overallProfits += (outSalePrice - saleStrategy.getBuyPriceDeal()) * saleStrategy.getVolumeHold();
                            }
                        }
                    }
                    // A negative total is shown in green; zero or positive is shown in red.
                    if (overallProfits < 0) {
                        profitText.setTextColor(ColorUtil.GREEN);
                    } else {
                        profitText.setTextColor(ColorUtil.RED);
                    }
                    profitText.setText(CommonUtil.parseSchemeMoney(overallProfits));
                } else {
                    for (SaleStrategy s : sellStrategies) {
                        result.add(new SaleStrategyExt(s));
                    }
                }
                sellStrategyExts.clear();
                sellStrategyExts.addAll(result);
                // The profit header is hidden whenever there are no rows.
                profitLayout.setVisibility(sellStrategyExts.size() == 0 ? View.GONE : View.VISIBLE);
                sellAdapter.notifyDataSetChanged();
                // The empty view is attached only after the first result, so the no-data view does
                // not flash before any data has loaded.
                if (sellList.getEmptyView() == null) {
                    sellList.setEmptyView(rootView.findViewById(R.id.no_data_view));
                }
            }

            @Override
            public void onNext(Object s) {
                onStockInfo((StockInfoModel) s);
            }
        }), "SellQuery");

        addTaggedSubscription(tradeService.queryRiskStocks().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object s) {
                onRiskStocks((List<RiskStock>) s);
            }

            public void onRiskStocks(List<RiskStock> result) {
                super.onNext(result);
                // An empty result leaves the previous risk codes in place instead of clearing
                // them.
                if (result.size() > 0) {
                    riskStockCodes.clear();
                    for (RiskStock riskStock : result) {
                        riskStockCodes.add(riskStock.getStockCode());
                    }
                    sellAdapter.notifyDataSetChanged();
                    Log.d("TDSellFragment", "receive risk stocks");
                }
            }
        }), "RiskStockQuery");
    }

    /**
     * Registered with addSubscription rather than under a tag, so unsubscribeByTag calls here
     * never cancel it. Non-success codes show the server message as a toast.
     */
    public void changeQuitGain(int securityAccountId, BigDecimal quitGain) {
        addSubscription(tradeService.getChangeSchemeStrategyQuitGain(securityAccountId, quitGain)
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object s) {
                        onResult((StringModel) s);
                    }

                    public void onResult(StringModel s) {
                        super.onNext(s);
                        if (s.getCode() == 100) {
                            ToastUtil.showShortToast("调整止盈成功");
                        } else {
                            ToastUtil.showShortToast(s.getResultMsg());
                        }
                    }
                }));
    }
}
