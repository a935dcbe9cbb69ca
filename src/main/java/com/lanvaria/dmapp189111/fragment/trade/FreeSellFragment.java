/*
 * Shows the user's free strategies that can be sold, with quote prices, computed profit and
 * risk-stock flags. loadSaleData starts a polling chain: on each interval tick it fetches the sale
 * strategies, joins their stock codes, fetches quotes for them, and rebuilds the rows in
 * strategyExts, which the adapter shares. In the same call a one-shot query refills
 * riskStockCodes, also shared with the adapter. Polling starts only while the fragment is visible,
 * its view exists and the user is logged in. onResume and becoming visible start it; onPause and
 * becoming hidden cancel it by its "SellQuery" tag. The adapter's sell action reaches closeStock,
 * which confirms in a dialog before sending the close request.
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
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.FreeSaleStrategyAdapter;
import com.lanvaria.dmapp189111.activities.actual.TradeFreeActivity;
import com.lanvaria.dmapp189111.dialog.SellConfirmDialog;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.binding.calls.FreeSchemeSellOperation;
import com.sylevel.binding.listener.FreeSchemeSellListener;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.data.FreeSaleStrategyData;
import com.sylevel.network.NetHelper;
import com.sylevel.pojo.FreeSaleStrategyExt;
import com.sylevel.pojo.RiskStock;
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

public class FreeSellFragment extends BaseSubscriptionFragment implements FreeSchemeSellOperation {
    private View rootView;
    private ImageView noDataImage;
    private TextView delayText;
    private LinearLayout profitLayout;
    private TextView profitText;
    private ListView listView;
    private FreeSaleStrategyAdapter stockAdapter;
    /**
     * Gate read by loadSaleData; set only from setUserVisibleHint.
     */
    private boolean userVisible;
    private List<FreeSaleStrategyExt> strategyExts=new ArrayList<>();                //卖出持仓数据列表
    /**
     * Latest strategy list, written inside the polling chain and read by the subscriber, so rows
     * are built from the list of the most recent successful fetch.
     */
    private List<FreeSaleStrategyData> strategyData = new ArrayList<>();
    /**
     * Passed to the adapter by reference and refilled in place, so clearing or reassigning it
     * changes what the adapter sees.
     */
    private HashSet<String> riskStockCodes = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_sell_d, container, false);

        noDataImage=(ImageView) (rootView.findViewById(R.id.no_data_img));
        delayText=(TextView) (rootView.findViewById(R.id.sell_stock_delay_text));
        profitText=(TextView) (rootView.findViewById(R.id.fragment_sell_profit));
        profitLayout=(LinearLayout) (rootView.findViewById(R.id.sell_d_layout));
        listView=(ListView) (rootView.findViewById(R.id.trade_cell_list));
        // The listener wraps this fragment, so the adapter's row actions arrive at closeStock,
        // buyOutStock and giveUpStock below.
        stockAdapter=new FreeSaleStrategyAdapter(inflater,
                strategyExts,
                new FreeSchemeSellListener(this), riskStockCodes);
        listView.setAdapter(stockAdapter);
        noDataImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((TradeFreeActivity)getActivity()).getViewPager().setCurrentItem(0);
            }
        });

        // No load starts here; onResume does it once the visibility hint allows.
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible=isVisibleToUser;
        if(userVisible && rootView!=null){
            loadSaleData();
        }
        else{
            unsubscribeByTag("SellQuery");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early inside loadSaleData unless the visibility hint has already been set true.
        loadSaleData();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeByTag("SellQuery");
    }

    //根据策略列表，生成股票代码字符串
    private String buildStockCodeList(List<FreeSaleStrategyData> strategyData){
        StringBuilder builder=new StringBuilder();
        // A null list yields an empty string, which skips the quote request.
        if(strategyData!=null){
            for(FreeSaleStrategyData data:strategyData){
                builder.append(data.getStockCode()).append(",");
            }
        }
        // Drops the trailing comma: codes X and Y give "X,Y," and then "X,Y".
        if(builder.length()>0){
            builder.setLength(builder.length()-1);
        }
        return builder.toString();
    }

    public void loadSaleData(){
        if(!userVisible || rootView==null || !NetHelper.isLogin){
            return;
        }
        // Cancels any earlier loop first, so onResume followed by a visibility change does not
        // leave two polling loops running.
        unsubscribeByTag("SellQuery");

        // A new counter for each loadSaleData call, so each restart allows three off-hours
        // requests again.
        final AtomicInteger requestCount=new AtomicInteger(0);

        addTaggedSubscription(tradeService.interval(1L)
                .flatMap((index)->{
                    Log.d("ActualSellFragment", "request index "+index);

                    //非开市时间只发送三次请求
                    if(!com.sylevel.constant.System.isInFreeTime()) {
                        // Counts 0, 1 and 2 go through; from the fourth off-hours tick the inner
                        // stream is never(), so ticks keep arriving but emit nothing. Ticks during
                        // trading time do not advance the counter.
                        int count=requestCount.getAndIncrement();
                        if (count > 2) {
                            return Observable.never();
                        }
                    }

                    return tradeService.getFreeSaleStrategy()
                            .flatMap((saleModel)->{
                                Log.d("ActualSellFragment", "receive sale strategy origin");
                                if(saleModel.getCode()==100){
                                    // Assigned on whatever thread runs this stage; the subscriber
                                    // reads the field later to build rows.
                                    strategyData = saleModel.getData();

                                    if(strategyData==null){
                                        strategyData=new ArrayList<>();
                                    }

                                    String stockCodeList=buildStockCodeList(strategyData);

                                    // With no codes there is nothing to quote, so a model with
                                    // code 100 and no data lets the subscriber build an empty
                                    // list.
                                    if(stockCodeList.length()>0){
                                        return tradeService.getStockServletInfo(stockCodeList);
                                    }
                                    else{
                                        StockInfoModel model=new StockInfoModel();
                                        model.setCode(100);
                                        return Observable.just(model);
                                    }
                                }
                                else{
                                    // After the toast a synthetic success model goes on, and the
                                    // subscriber rebuilds rows from strategyData, which still
                                    // holds the previous successful list.
                                    ToastUtil.showShortToast(saleModel.getResultMsg());
                                    StockInfoModel model=new StockInfoModel();
                                    model.setCode(100);
                                    return Observable.just(model);
                                }
                    });
                })
                .retryWhen((retrys)->{
                    return retrys.flatMap((retry)->{
                        retry.printStackTrace();
                        return Observable.timer(3L, TimeUnit.SECONDS);
                    });
                })
                .subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
                    @Override
                    public void onNext(StockInfoModel stockInfoModel) {
                        super.onNext(stockInfoModel);
                        // Rows are built in a fresh list and then swapped into strategyExts in one
                        // step.
                        List<FreeSaleStrategyExt> list=new ArrayList<>();
                        if(stockInfoModel.getCode()==100) {
                            // On a success model the map may be null. That is the case for the
                            // synthetic model, so each lookup checks the map first.
                            Map<String, StockInfo> stockMap = stockInfoModel.getData();

                            // The loop variable shadows the field, but the expression after the
                            // colon is outside its scope, so the loop walks the field's list.
                            for (FreeSaleStrategyData strategyData : strategyData) {
                                FreeSaleStrategyExt sellExt = new FreeSaleStrategyExt(strategyData);
                                StockInfo stockInfo = stockMap != null ? stockMap.get(sellExt.getStockCode()) : null;

                                if (stockInfo != null) {
                                    sellExt.setQuotePrice(stockInfo.getNewPrice());
                                    sellExt.setLastClosePrice(stockInfo.getLastClosePrice());
                                }

                                // Profit uses the quote price first and falls back to the last
                                // close. For example, a buy price of 10.0, a quote of 10.5 and 200
                                // shares give (10.5 - 10.0) * 200 = 100. If the buy price or the
                                // share count is zero, or both prices are zero, profit is not set.
                                if (sellExt.getRealBuyPrice() != 0d && sellExt.getQuotePrice() != 0d
                                        && sellExt.getHoldNum() != 0) {
                                    sellExt.setProfit((sellExt.getQuotePrice() - sellExt.getRealBuyPrice())
                                            * sellExt.getHoldNum());
                                } else if (sellExt.getRealBuyPrice() != 0d
                                        && sellExt.getLastClosePrice() != 0d && sellExt.getHoldNum() != 0) {
                                    sellExt.setProfit((sellExt.getLastClosePrice() - sellExt.getRealBuyPrice())
                                            * sellExt.getHoldNum());
                                }

                                list.add(sellExt);
                            }
                        }else{
                            //获取股票行情信息失败
                            for(FreeSaleStrategyData strategyData : strategyData){
                                // The quote request failed, so rows carry strategy data only, with
                                // no prices or profit.
                                list.add(new FreeSaleStrategyExt(strategyData));
                            }
                        }

                        strategyExts.clear();
                        strategyExts.addAll(list);

                        stockAdapter.notifyDataSetChanged();
                        // The empty view is attached only after the first result, so the no-data
                        // view does not show before any reply arrives.
                        if (listView.getEmptyView() == null) {
                            listView.setEmptyView(rootView.findViewById(R.id.no_data_view));
                        }
                    }
                }), "SellQuery");

        // Risk stocks are fetched once per loadSaleData call, not on every polling tick.
        addTaggedSubscription(tradeService.queryRiskStocks()
                .subscribe(new SafeOnlyNextSubscriber<List<RiskStock>>() {
                    @Override
                    public void onNext(List<RiskStock> riskStocks) {
                        super.onNext(riskStocks);

                        // An empty reply keeps the previous codes; only a non-empty list replaces
                        // them.
                        if(riskStocks.size()>0){
                            riskStockCodes.clear();

                            for(RiskStock riskStock:riskStocks) {
                                riskStockCodes.add(riskStock.getStockCode());
                            }
                            stockAdapter.notifyDataSetChanged();

                            Log.d("ActualSellFragment", "receive risk stocks");
                        }
                    }
                }), "RiskStockQuery");
    }

    @Override
    public void closeStock(final FreeSaleStrategyExt freeSaleStrategyExt) {
        new SellConfirmDialog(getContext(),freeSaleStrategyExt,2, new SellConfirmDialog.OnSellConfirmListener() {
            @Override
            public void onConfirm(boolean showUnHosterStock) {
                // Sends the close request with the row's strategy id once the user confirms in the
                // dialog.
                addTaggedSubscription(tradeService.getFreeCloseStrategy(freeSaleStrategyExt.getStrategyId())
                        .subscribe(new SafeOnlyNextSubscriber<StringModel>() {
                            @Override
                            public void onNext(StringModel stringModel) {
                                super.onNext(stringModel);
                                // Only code 100 gets feedback here; the rows themselves change on
                                // a later polling tick.
                                if(stringModel.getCode()==100){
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
    public void buyOutStock(FreeSaleStrategyExt freeSaleStrategyExt) {

    }

    @Override
    public void giveUpStock(FreeSaleStrategyExt freeSaleStrategyExt) {

    }
}
