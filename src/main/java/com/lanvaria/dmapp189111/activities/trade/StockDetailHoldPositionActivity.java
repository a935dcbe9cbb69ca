/*
 * Shows one held stock strategy received through the launching Intent, and lets the user sell it,
 * raise its take-profit, add margin, or buy out or give up the stock. initViews reads the strategy
 * and its deferral ratio, initData binds the views, and initListeners sends every click to
 * onClick. afterInit paints the screen once with updateViews and then starts loadStrategies.
 * loadStrategies polls the server's strategy list every second, rebuilds quotes and floating
 * profit for each entry, and swaps the shared strategy field for the entry with the same id before
 * repainting. Successful sell, margin and take-profit requests restart that polling, while
 * successful buy-out or give-up requests close the page.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.dialog.BuyOutDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.GiveUpDialog;
import com.lanvaria.dmapp189111.dialog.ProfitDialog;
import com.lanvaria.dmapp189111.dialog.SellConfirmDialog2;
import com.lanvaria.dmapp189111.dialog.TitleTipsDialog;
import com.lanvaria.dmapp189111.dialog.TradeCreditDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.umeng.analytics.MobclickAgent;
import com.sylevel.constant.System;
import com.sylevel.model.BigDecimalModel;
import com.sylevel.model.SaleStrategyModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.TradeStrategy;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 描述:股票详情（持仓）页面
 */

public class StockDetailHoldPositionActivity extends ImmersiveBaseActivity implements View.OnClickListener{

    private TextView stockNameView;
    /**
     * The position on screen. Each poll replaces it with the fresh entry that has the same id, so
     * click handlers that read it at click time see the latest polled values.
     */
    private SaleStrategyExt strategy;
    private TextView profitLossView;
    /**
     * Total margin, truncated to two decimals by updateViews; the margin help dialog in onClick
     * reads whatever value the last updateViews left here.
     */
    private double lossPrincipal;
    private TextView residualCreditView;
    private TextView totalCreditView;
    /**
     * Every strategy from the last poll, wrapped with live quotes; cleared and refilled on each
     * quote result.
     */
    private List<SaleStrategyExt> saleStrategyList = new ArrayList<>();
    private TextView bargainTimeView;
    private Button sellStateButton;
    /**
     * A side result of getSellStateText, which resets it and may set it, and then applied by
     * setSellStateButton. It must be computed before it is read.
     */
    private boolean sellEnabled;
    /**
     * Parsed from the strategy's status string. 4 counts as the selling state and any value of 4
     * or more counts as dealt; other values also index the trade_status string array.
     */
    private int status;
    private Button additionalCreditButton;
    private Button changeProfitButton;
    private TextView buyPriceDealView;
    private TextView volumeHoldView;
    private TextView quitGainView;
    private TextView quitLossView;
    /**
     * Last strategy page that came back with code 100. The polling chain writes it and each quote
     * result reads it; it stays null until the first such page arrives.
     */
    private TradeStrategy tradeStrategy;
    private View lineLeftView;
    private LinearLayout detailLeftLayout;
    private TextView deferredConditionView;
    /**
     * Deferral ratio, taken from the strategy or else from the global risk data. It is scaled by
     * 100 for the help text and multiplied by the strategy's money for the defer-condition label.
     */
    private Double deferThreshold;
    /**
     * Held in a field so the nested response handler can dismiss it once take-over initiation
     * returns code 100.
     */
    private ConfirmDialog deferHintDialog;
    private TextView stockCodeView;
    private TextView priceView;
    private TextView updownView;
    private TextView dispatchTimeView;
    private TextView agreementView;
    /**
     * Held so each poll can push the refreshed strategy into the dialog while it is showing.
     */
    private ProfitDialog changeQuitGainDialog;
    private LinearLayout stopLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitleRes(R.string.strategy_detail);
        setNavIcon(R.mipmap.icon_arrow_l);
        // The navigation icon only closes this page.
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        //获取Intent传递的持仓股票实体
        strategy = (SaleStrategyExt) getIntent().getSerializableExtra("params_two");
        // The Intent must carry a SaleStrategyExt under "params_two"; without it, strategy is null
        // and this line throws a NullPointerException.
        status = CommonUtil.parseInt(strategy.getStatus());
        deferThreshold = strategy.getDeferThreshHoldRatio();
        // A strategy without its own deferral ratio falls back to the global value, parsed from
        // the risk data with Double.valueOf.
        if (deferThreshold == null) {
            deferThreshold = Double.valueOf(System.TRADE_RISK_DATA.getDeferThreshHoldRatio().getValue());
        }
    }

    @Override
    protected void initData() {
        // updateViews and initListeners dereference these fields, so they have to be bound before
        // either of them runs.
        stockNameView = (TextView) findViewById(R.id.tv_detail_position_srockname);
        stockCodeView = (TextView) findViewById(R.id.tv_detail_position_srockcode);
        priceView = (TextView) findViewById(R.id.tv_detail_position_price);
        updownView = (TextView) findViewById(R.id.tv_detail_position_updown);
        profitLossView = (TextView) findViewById(R.id.tv_value_profit_loss);
        residualCreditView =  (TextView) findViewById(R.id.tv_residual_credit);
        totalCreditView =  (TextView) findViewById(R.id.tv_total_credit);
        buyPriceDealView = (TextView) findViewById(R.id.tv_buyPriceDeal);
        volumeHoldView = (TextView) findViewById(R.id.tv_volumehold);
        quitGainView = (TextView) findViewById(R.id.tv_quitgain);
        quitLossView = (TextView) findViewById(R.id.tv_quitloss);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        bargainTimeView = (TextView) findViewById(R.id.trade_bargain_time_text);
        sellStateButton = (Button) findViewById(R.id.btn_sell_stock_state);
        stopLayout = (LinearLayout) findViewById(R.id.ll_stop);
        additionalCreditButton = (Button) findViewById(R.id.btn_additional_credit);
        detailLeftLayout = (LinearLayout) findViewById(R.id.ll_detail_left);
        lineLeftView = findViewById(R.id.line_left_function);
        deferredConditionView = (TextView) findViewById(R.id.tv_deferred_condition);
        dispatchTimeView = (TextView) findViewById(R.id.tv_dispatch_time);
        changeProfitButton = (Button) findViewById(R.id.btn_change_profit);
    }

    @Override
    protected void initListeners() {
        agreementView.setOnClickListener(this);
        sellStateButton.setOnClickListener(this);
        // These targets are looked up only to attach the shared listener and are not kept in
        // fields.
        findViewById(R.id.sell_stock_but_out).setOnClickListener(this);
        findViewById(R.id.sell_stock_give_up).setOnClickListener(this);
        changeProfitButton.setOnClickListener(this);
        findViewById(R.id.sell_stock_part).setOnClickListener(this);
        findViewById(R.id.buy_stock_ensure).setOnClickListener(this);
        additionalCreditButton.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Painting from the Intent copy first fills the screen before the first poll answers;
        // loadStrategies then keeps it current.
        updateViews();
        loadStrategies();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_stock_ensure:

                // The threshold is shown as a percentage: a ratio of 0.2 becomes 20 before it is
                // formatted with no decimals.
                new TitleTipsDialog(this).showWithTitle("递延条件", "从持仓第二个交易起，" + "每" +
                        "个交易日当天14:50时，" + "该" + "策略满足保证金余额>点买金额*" + CommonUtil.formatDouble(deferThreshold
                        * 100, 0) + "%且不在黑名单中，则该" + "策略可以递延至下一交易日，否则将会被以市价方式卖出。");
                break;
            case R.id.sell_stock_but_out:
                takeOverStock(strategy);
                break;
            case R.id.sell_stock_give_up:
                giveUpStock(strategy);
                break;
            case R.id.sell_stock_part:
                // The total margin in this text is the lossPrincipal value from the most recent
                // updateViews, not one fetched now.
                new TitleTipsDialog(this).showWithTitle("保证金、浮动盈亏","1、保证金余额：当策略盈利时，" + "保证金余额=总保证金；" +
                        "当策略亏损时,保证金余额=总保证金-" + "浮动盈亏" + "。\n" +
                        "2、总保证金=初始保证金+追加保证金（目前总保证金为" + CommonUtil.formatDouble(lossPrincipal, 2) + "元）\n" +
                        "3、" + "浮动盈亏=（最新价-买入价）*股数");
                break;
            case R.id.btn_change_profit:
                changeQuitGainDialog = new ProfitDialog(this, strategy, new ResultCallback() {
                    @Override
                    public void onResult(Object... args) {
                        // The dialog passes the new take-profit as its first argument. It is
                        // parsed to a double, formatted by formatDoubleZero, and the BigDecimal is
                        // built from that string.
                        double quitProfit = CommonUtil.parseDouble(String.valueOf(args[0]));
                        BigDecimal bigDecimal = new BigDecimal(CommonUtil.formatDoubleZero(quitProfit));
                        adjustQuitGain(strategy.getId(), bigDecimal);
                    }
                });
                changeQuitGainDialog.show();
                break;
            case R.id.btn_additional_credit:
                // Sends an analytics event before the margin dialog opens.
                MobclickAgent.onEvent(this, "sell_trade_stop_loss");  //持仓股票页面——点击——追加保证金
                new TradeCreditDialog(StockDetailHoldPositionActivity.this, strategy, new ResultCallback() {
                    @Override
                    public void onResult(Object... args) {
                        // Same conversion as the take-profit path: first argument, then double,
                        // then formatted string, then BigDecimal.
                        double money = CommonUtil.parseDouble(String.valueOf(args[0]));
                        BigDecimal bigDecimal = new BigDecimal(CommonUtil.formatDoubleZero(money));
                        adjustCreditMargin(strategy.getId(), bigDecimal);
                    }
                }).show();
                break;
            case R.id.tv_agreement:
                // The investor agreement opens only for dealt strategies (status 4 or more), with
                // the strategy id passed as the tradeID query value.
                if (isStatusDealt()) {
                    openPageWithQuery(NetPage.AGREEMENTINVESTOR, null, false, "tradeID", String.valueOf
                            (strategy.getId()));
                }

                break;
            case R.id.btn_sell_stock_state:
                new SellConfirmDialog2(this, strategy, 0, new SellConfirmDialog2.SellConfirmListener() {
                    @Override
                    public void onSure(boolean isAll) {
                        // Disabling the button first blocks repeat taps while the request runs.
                        // The next updateViews resets it from sellEnabled through
                        // setSellStateButton.
                        sellStateButton.setEnabled(false);
                        submitSellOut(isAll, strategy.getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
        }
    }

    /**
     * 根据当前策略信息更新界面
     */
    private void updateViews() {

        // Price difference per share, used only to pick colours and the percentage change.
        double profit = strategy.getQuotePrice() - strategy.getBuyPriceDeal();

        stockNameView.setText(strategy.getStockName());
        stockCodeView.setText(strategy.getStockCode());
        priceView.setText(CommonUtil.formatDoubleDef(strategy.getQuotePrice()));
        priceView.setTextColor(CommonUtil.getStockTextColor2(profit));

        // Guards the division. Example: buy price 10 and quote 10.5 give profit 0.5 and upDown 5,
        // which is shown as a percentage with two decimals.
        if (strategy.getBuyPriceDeal() == 0) {
            updownView.setText("--");
        } else {
            double upDown = (profit / strategy.getBuyPriceDeal()) * 100;
            updownView.setText(CommonUtil.parseStockPercent(upDown,2));
        }

        updownView.setTextColor(CommonUtil.getStockTextColor2(strategy.getQuotePrice() - strategy.getBuyPriceDeal()));
        // Floating profit is truncated to two decimals by toFixedDown, and that same value drives
        // the text and the colour.
        double myProfit = CommonUtil.toFixedDown(strategy.getProfit(), 2);
        profitLossView.setText(CommonUtil.parseStockMoney(myProfit,2));  //盈亏
        profitLossView.setTextColor(CommonUtil.getStockTextColor2(myProfit));  //盈亏颜色

        lossPrincipal = CommonUtil.toFixedDown(strategy.getLossPrincipal(), 2);

        // Remaining margin drops only by a loss. Example: lossPrincipal 1000 with myProfit -150.25
        // gives 849.75, while a profit of +80 leaves it at 1000.
        double m = lossPrincipal;
        if (myProfit < 0) {
            m = lossPrincipal + myProfit;
        }
        residualCreditView.setText(CommonUtil.formatDouble(m,2));  //剩余保证金
        totalCreditView.setText(CommonUtil.formatDouble(lossPrincipal,2));  //总保证金
        buyPriceDealView.setText(CommonUtil.formatDouble(strategy.getBuyPriceDeal(),2) + "元");  //买入价
        volumeHoldView.setText(strategy.getVolumeHold() + "股"); //买入数量
        quitGainView.setText(CommonUtil.formatDoubleZero(strategy.getQuitGain()) + "元"); //止盈价
        quitLossView.setText(CommonUtil.formatDoubleZero(strategy.getQuitLoss()) + "元");  //止损价
        agreementView.setText(DmApp.getInstance().getString(R.string.trade_strategy_id_prefix).concat(String.valueOf
        (strategy.getId())));
        // Deferral condition amount: money 10000 with a threshold of 0.2 shows "14:50保证金余额>2000元"
        // (with formatDoubleDef deciding the exact digits).
        deferredConditionView.setText("14:50保证金余额>".concat(CommonUtil.formatDoubleDef(strategy.getMoney() *
                deferThreshold)).concat("元"));
        dispatchTimeView.setText(FormatUtil.formatDateTimeYMDHI(strategy.getDispatchTime()));
        // Parsed again because strategy may now be a fresh copy from polling, and the status
        // checks below depend on it.
        status = CommonUtil.parseInt(strategy.getStatus());

        //更改时间显示
        if (!isStatusDealt()) { //未成交
            bargainTimeView.setText("--");

        } else {
            bargainTimeView.setText(FormatUtil.formatDateTimeYMDHI(strategy.getDealTime()));
        }

        // Margin and take-profit actions are enabled only in status 4.
        setActionButtonsEnabled(isStatusSelling()); //使两个按钮及其背景颜色跟着改变

        // getSellStateText runs first and sets sellEnabled, and setSellStateButton then applies
        // it.
        setSellStateButton(getSellStateText()); //设置交易状态文字
    }

    private void setSellStateButton(String text) {
        sellStateButton.setText(text);
        sellStateButton.setEnabled(sellEnabled);
    }

    private String getSellStateText() {
        // Each call starts from disabled and visible, so the branches below only have to turn on
        // or hide what they need.
        sellEnabled = false;
        sellStateButton.setVisibility(View.VISIBLE);

        if (!isStatusSelling()) {
            // A strategy that is not selling shows its status name. Status 2 reads index 1, so
            // status must lie between 1 and the array length or this line throws.
            return DmApp.getInstance().getResources().getStringArray(R.array.trade_status)[status - 1];
        }

        //今日之前成交且有最新报价,则可点击卖出
        if (strategy.getDealTime() < System.todayStartTimeMillis() && strategy.getQuotePrice() > 0) {
            sellEnabled = true;
            return getString(R.string.trade_sell);
        }

        //当前报价为0而有昨收价时,集合竞价时段显示非交易时间,否则隐藏按钮并显示停止布局
        if (strategy.getQuotePrice() == 0 && strategy.getLastClosePrice() > 0) {
            if (System.isInJJTime()) {
                stopLayout.setVisibility(View.GONE);
                return getString(R.string.trade_out_time);
            } else {
                sellStateButton.setVisibility(View.GONE);
                stopLayout.setVisibility(View.VISIBLE);
            }
        }

        //当前非节假日时间并且在交易时间内,则可卖
        if (!System.TRADE_INDEX_DATA.isHoliday() && System.isInTradeTime()) {
            return getString(R.string.trade_sell);
        } else {
            return getString(R.string.trade_out_time);
        }
    }

    private boolean isStatusSelling() {
        // Status 4 counts both as selling here and as dealt in isStatusDealt.
        return status == 4;
    }

    private boolean isStatusDealt() {
        return status >= 4;
    }

    private void setActionButtonsEnabled(boolean enabled) {
        //使两个按钮以及背景颜色跟着改变
        additionalCreditButton.setEnabled(enabled);
        changeProfitButton.setEnabled(enabled);

        if (enabled) {
            // The left panel's line and border take the main colour when actions are enabled and
            // the grey variant when they are not.
            lineLeftView.setBackgroundColor(ContextCompat.getColor(this,R.color.c_main_color));
            detailLeftLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_stroke));
        } else {
            lineLeftView.setBackgroundColor(ContextCompat.getColor(this,R.color.c_74829C));
            detailLeftLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_stroke74829c));
        }

    }

    public void submitSellOut(boolean isAll, final int tradeID) {
        // Two local checks run before any request. Neither of them re-enables sellStateButton, so
        // the button stays disabled until the next repaint.
        if (!System.isInTrade()) {
            ToastUtil.showShortToast(getString(R.string.trade_stop));
            return;
        }

        if (System.TRADE_INDEX_DATA.isHoliday() || !System.isInTradeTime()) {
            ToastUtil.showShortToast(getString(R.string.sell_not_in_time));
            return;
        }
        // Registered under the tag "SaleSubmit", and doOnTerminate drops that tag once the request
        // completes or fails.
        addTaggedSubscription(tradeService.getCloseStrategy(tradeID, isAll).
                doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        unsubscribeByTag("SaleSubmit");
                    }
                }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((StringModel) o);
            }

            public void handleResult(StringModel data) {
                super.onNext(data);
                // Code 100 is the success code in every handler here. On success the returned text
                // is shown and polling restarts so the status and button refresh.
                if (data.getCode() == 100) {
                    ToastUtil.showShortToast(data.getData());
                    loadStrategies();
                } else {
                    ToastUtil.showShortToast(data.getResultMsg());
                }
            }

        }), "SaleSubmit");
    }

    /**
     * 接管按钮
     */
    public void takeOverStock(final SaleStrategyExt saleStrategy) {
        // A positive stored "defer" value first shows a confirmation dialog. Otherwise take-over
        // starts at once, and both paths then run the same request chain.
        String defer = SPUtils.getString("defer");

        if (CommonUtil.parseDouble(defer) > 0) {
            //显示对话框
            deferHintDialog = new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    //调接口，参数为策略id
                    addTaggedSubscription(tradeService.getTakeOverInitiate(saleStrategy.getId()).subscribe(new
                                    SafeOnlyNextSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleBigDecimalResult((BigDecimalModel) o);
                                        }

                                        public void handleBigDecimalResult(BigDecimalModel data) {
                                            super.onNext(data);
                                            if (data.getCode() == 100) {
                                                deferHintDialog.dismiss();
                                                // The amount returned by the initiation call. It is
                                                // shown in BuyOutDialog and added to the stock value
                                                // below.
                                                final BigDecimal data1 = data.getData();
                                                new BuyOutDialog(StockDetailHoldPositionActivity.this,
                                                        saleStrategy, StockDetailHoldPositionActivity.this, 1,
                                                        data.getData(), new OnConfirmListener() {
                                                    @Override
                                                    public void onSure() {
                                                        // The live quote is used when positive, otherwise
                                                        // the previous close. Example: quote 0, close 12.5,
                                                        // 1000 shares and data1 300 give 12800.
                                                        double stockQuotePrice = saleStrategy.getQuotePrice() > 0
                                                                ? saleStrategy.getQuotePrice() : saleStrategy
                                                                .getLastClosePrice();
                                                        double totalStockPrice = stockQuotePrice * saleStrategy
                                                                .getVolumeHold() + CommonUtil.parseDouble(data1);
                                                        String newPrice = CommonUtil.formatDoublePointLength
                                                                (totalStockPrice);

                                                        // Type 2 is passed for buy-out, while giveUpStock
                                                        // passes 1. The formatted total is sent as the
                                                        // price.
                                                        addTaggedSubscription(tradeService.getTakeOverStrategy
                                                                (saleStrategy.getId(), 2, newPrice).subscribe(new
                                                                SafeOnlyNextSubscriber() {
                                                            @Override
                                                            public void onNext(Object o) {
                                                                handleResult((StringModel) o);
                                                            }

                                                            public void handleResult(StringModel model) {
                                                                super.onNext(model);
                                                                // Only code 100 gets a response: a toast and the
                                                                // page closing. Other codes show nothing.
                                                                if (model.getCode() == 100) {

                                                                    ToastUtil.showShortToast("买断股票成功");
                                                                    finish();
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
                                    }), "TakeOverInitiate"
                    );
                }

                @Override
                public void onCancel() {

                }
            });

            deferHintDialog.displayCenteredMessage(getResources().getString(R.string.trade_defer_hint));
        } else {
            // Same chain as in onSure above, without the confirmation dialog first.
            addTaggedSubscription(tradeService.getTakeOverInitiate(saleStrategy.getId()).subscribe(new
                    SafeOnlyNextSubscriber() {

                @Override
                public void onNext(Object o) {
                    handleBigDecimalResult((BigDecimalModel) o);
                }

                public void handleBigDecimalResult(BigDecimalModel data) {
                    super.onNext(data);
                    if (data.getCode() == 100) {
                        final BigDecimal data1 = data.getData();
                        new BuyOutDialog(StockDetailHoldPositionActivity.this, saleStrategy,
                                StockDetailHoldPositionActivity.this, 1, data.getData(), new OnConfirmListener() {
                            @Override
                            public void onSure() {
                                // Same price choice as above: the live quote if positive, else the
                                // previous close, times the shares held, plus the amount from the
                                // initiation call.
                                double stockQuotePrice = saleStrategy.getQuotePrice() > 0 ? saleStrategy
                                        .getQuotePrice() : saleStrategy.getLastClosePrice();
                                double totalStockPrice = stockQuotePrice * saleStrategy.getVolumeHold() +
                                        CommonUtil.parseDouble(data1);
                                String newPrice = CommonUtil.formatDoublePointLength(totalStockPrice);

                                // Buy-out uses type 2 with the total price and is registered under
                                // the tag "BuyOutStock".
                                addTaggedSubscription(tradeService.getTakeOverStrategy(saleStrategy.getId(), 2,
                                        newPrice).subscribe(new SafeOnlyNextSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleResult((StringModel) o);
                                    }

                                    public void handleResult(StringModel model) {
                                        super.onNext(model);
                                        if (model.getCode() == 100) {
                                            ToastUtil.showShortToast("买断股票成功");
                                            finish();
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
            }), "TakeOverInitiate"
            );

        }


    }

    /**
     * 放弃接管
     */
    public void giveUpStock(final SaleStrategyExt saleStrategy) {
        // The dialog receives the loss principal parsed to a double, alongside the strategy.
        new GiveUpDialog(this, saleStrategy, CommonUtil.parseDouble(saleStrategy.getLossPrincipal()),
                this, 1, new OnConfirmListener() {
            @Override
            public void onSure() {
                // Give-up sends type 1 with the loss principal formatted by
                // formatDoublePointLength as its amount.
                String loss = CommonUtil.formatDoublePointLength(CommonUtil.parseDouble(saleStrategy.getLossPrincipal()));

                addTaggedSubscription(tradeService.getTakeOverStrategy(saleStrategy.getId(), 1,
                        loss).subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((StringModel) o);
                    }

                    public void handleResult(StringModel model) {
                        super.onNext(model);
                        // Success closes the page; other codes show no message.
                        if (model.getCode() == 100) {
                            ToastUtil.showShortToast("放弃股票成功");
                            finish();
                        }
                    }
                }), "GiveUpStock");
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    public void adjustCreditMargin(int strategyId, BigDecimal args) {
        // Uses an untagged subscription, so no unsubscribeByTag call here cancels it.
        addSubscription(tradeService.getAddStrategyPrincipal(strategyId, args).subscribe(new SafeOnlyNextSubscriber
                () {
            @Override
            public void onNext(Object o) {
                handleResult((StringModel) o);
            }

            public void handleResult(StringModel data) {
                // Logs the whole response at verbose level before it is handled.
                Log.v("Ssssss", "Test: args = " + data.toString());
                super.onNext(data);
                if (data.getCode() == 100) {
                    ToastUtil.showShortToast("调整保证金成功");
                    // Restarting polling refreshes the total and remaining margin from the server.
                    loadStrategies();
                } else {
                    ToastUtil.showShortToast(data.getResultMsg());
                }
            }
        }));
    }

    /**
     * 调整止盈
     */
    public void adjustQuitGain(int strategyId, BigDecimal args) {
        // Also untagged. The new take-profit takes effect on screen only after loadStrategies
        // brings it back.
        addSubscription(tradeService.getChangeRealStrategyQuitGain(strategyId, args).subscribe(new
                SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((StringModel) o);
            }

            public void handleResult(StringModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    ToastUtil.showShortToast("调整止盈成功");
                    loadStrategies();
                } else {
                    ToastUtil.showShortToast(model.getResultMsg());
                    Log.v("Test:", "StockDetailHoldPositionActivity :" + model.getResultMsg());
                }
            }
        }));
    }

    /**
     * 每秒加载一次最新报价，出错时3秒后重试
     */
    public void loadStrategies() {
        // Nothing is polled when logged out, and the screen keeps the Intent values.
        if (!NetHelper.isLogin) return;
        // Cancelling the previous poll keeps a single loop running. Each call also gets a fresh
        // counter.
        unsubscribeByTag("SellQuery");
        // Counts the ticks after the first one that fall outside trading time. Because it lives
        // outside the stream, retries do not reset it.
        final AtomicInteger counter = new AtomicInteger(0);

        // Emits 0 at once, then 1, 2, 3… one second apart, because interval starts at 0 and the
        // map adds one.
        addTaggedSubscription(Observable.concat(
                Observable.just(0l),
                Observable.interval(1, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong + 1;
                    }
                }))
                .flatMap(new Func1<Long, Observable<StockInfoModel>>() {
                    @Override
                    public Observable<StockInfoModel> call(Long aLong) {
                        // Outside trading time, ticks 1 to 3 see counter values 0, 1 and 2 and
                        // still request; from tick 4 on, getAndIncrement returns more than 2 and
                        // each tick yields nothing.
                        if (aLong > 0 && (System.TRADE_INDEX_DATA.isHoliday() ||
                                !System.isInTradeTime())) {
                            if (counter.getAndIncrement() > 2) {
                                //当非交易日或非交易时间时只进行前面3次循环
                                return Observable.never();
                            }
                        }

                        // Tick 0 calls getSaleStrategyByPage and later ticks call
                        // getSaleStrategyOfMemcache, both with page 1 and size 100.
                        if (aLong == 0) {
                            //第一次请求重新从服务器获取
                            return tradeService.getSaleStrategyByPage(1, 100).flatMap(
                                    new Func1<SaleStrategyModel, Observable<StockInfoModel>>() {
                                        @Override
                                        public Observable<StockInfoModel> call(SaleStrategyModel result) {
                                            // A non-100 list shows its message and emits a
                                            // placeholder with code 100 and no data. tradeStrategy
                                            // keeps its previous value, so the subscriber rebuilds
                                            // from that.
                                            if (result.getCode() == 100) {
                                                tradeStrategy = result.getData();
                                                String stockCodes = joinStockCodes(tradeStrategy);
                                                // An empty code list skips the quote request and
                                                // emits the same placeholder.
                                                if (stockCodes.length() > 0) {
                                                    return tradeService.getStockServletInfo(stockCodes);
                                                } else {
                                                    StockInfoModel stockInfoModel = new StockInfoModel();
                                                    stockInfoModel.setCode(100);
                                                    return Observable.just(stockInfoModel);
                                                }
                                            } else {
                                                ToastUtil.showShortToast(result.getResultMsg());
                                                StockInfoModel stockInfoModel = new StockInfoModel();
                                                stockInfoModel.setCode(100);
                                                return Observable.just(stockInfoModel);
                                            }
                                        }
                                    }
                            );
                        } else {
                            //其他请求从缓存获取
                            return tradeService.getSaleStrategyOfMemcache(1, 100).flatMap(new
                                                                                                  Func1<SaleStrategyModel, Observable<StockInfoModel>>() {
                                                                                              @Override
                                                                                              public Observable<StockInfoModel> call(SaleStrategyModel result) {
                                                                                                  if (result
                                                                                                          .getCode()
                                                                                                          == 100) {
                                                                                                      tradeStrategy =
                                                                                                              result.getData();
                                                                                                      String stockCodes =
                                                                                                              joinStockCodes
                                                                                                                      (tradeStrategy);
                                                                                                      if (stockCodes
                                                                                                              .length()
                                                                                                              > 0) {
                                                                                                          return tradeService.getStockServletInfo(stockCodes);
                                                                                                      } else {
                                                                                                          StockInfoModel stockInfoModel = new StockInfoModel();
                                                                                                          stockInfoModel
                                                                                                                  .setCode(100);
                                                                                                          return Observable.just(stockInfoModel);
                                                                                                      }
                                                                                                  } else {
                                                                                                      ToastUtil.showShortToast(result.getResultMsg());
                                                                                                      StockInfoModel stockInfoModel = new StockInfoModel();
                                                                                                      stockInfoModel.setCode(100);
                                                                                                      return Observable.just(stockInfoModel);
                                                                                                  }
                                                                                              }
                                                                                          }
                            );
                        }
                    }
                }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> ovb) {
                // Any error waits three seconds and then resubscribes to the whole stream, which
                // restarts at tick 0 and so at the full list request.
                return ovb.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        throwable.printStackTrace();
                        return Observable.timer(3, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
            @Override
            public void onNext(StockInfoModel stockInfoModel) {
                handleStockInfo(stockInfoModel);
            }

            public void handleStockInfo(StockInfoModel data) {
                super.onNext(data);
                // Still null when no list response with code 100 has arrived yet; the result is
                // ignored then.
                if (tradeStrategy == null) return;
                List<SaleStrategy> list = tradeStrategy.getDataList();
                List<SaleStrategyExt> temp = new ArrayList<>();

                // Data with code 100 but no quote map, such as the empty-code or error
                // placeholders above, takes the branch that rebuilds the list without quotes.
                if (data.getCode() == 100 && data.getData() != null) {
                    Map<String, StockInfo> stockInfoMap = data.getData();
                    for (SaleStrategy saleStrategy : list) {
                        SaleStrategyExt saleStrategyExt = new SaleStrategyExt(saleStrategy);
                        //更新最新实时报价
                        StockInfo stockInfo = stockInfoMap.get(saleStrategyExt.getStockCode());
                        if (stockInfo != null) {
                            saleStrategyExt.setQuotePrice(stockInfo.getNewPrice());
                            saleStrategyExt.setLastClosePrice(stockInfo.getLastClosePrice());
                        }

                        //计算最新浮动盈亏
                        if (saleStrategyExt.getBuyPriceDeal() != 0 && saleStrategyExt.getQuotePrice() != 0 &&
                                saleStrategyExt.getVolumeHold() != 0) {
                            //实时浮动盈亏=（最新报价-成交价）*成交量
                            saleStrategyExt.setProfit((saleStrategyExt.getQuotePrice() -
                                    saleStrategyExt.getBuyPriceDeal()) * saleStrategyExt.getVolumeHold());
                        } else if (saleStrategyExt.getBuyPriceDeal() != 0 && saleStrategyExt.getLastClosePrice() != 0
                                && saleStrategyExt.getVolumeHold() != 0) {
                            //实时浮动盈亏=（昨日收盘-成交价）*成交量
                            saleStrategyExt.setProfit((saleStrategyExt.getLastClosePrice() -
                                    saleStrategyExt.getBuyPriceDeal()) * saleStrategyExt.getVolumeHold());
                        }

                        temp.add(saleStrategyExt);
                    }
                } else {
                    for (SaleStrategy saleStrategy : list) {
                        temp.add(new SaleStrategyExt(saleStrategy));
                    }
                }

                //更新已持有列表
                saleStrategyList.clear();
                saleStrategyList.addAll(temp);

                //更新当前查看的股票详情
                for (SaleStrategyExt ext : saleStrategyList) {
                    // Only the entry with the viewed strategy's id repaints the page. If that id
                    // is missing, the screen keeps its last values.
                    if (ext.getId() != strategy.getId()) continue;
                    strategy = ext;
                    updateViews();
                    // An open take-profit dialog gets the refreshed strategy so it works from
                    // current prices.
                    if (changeQuitGainDialog != null && changeQuitGainDialog.isShowing()) {
                        changeQuitGainDialog.setStrategy(strategy);
                    }
                    break;
                }
            }
        }), "SellQuery");
    }

    /**
     * 用逗号连接策略里的股票代码
     */
    private String joinStockCodes(TradeStrategy tradeStrategy) {
        StringBuilder sb = new StringBuilder();
        List<SaleStrategy> list = tradeStrategy.getDataList();

        // Codes are joined in list order with commas and duplicates kept, for example "X1,X2" for
        // two strategies.
        for (SaleStrategy saleStrategy : list) {
            sb.append(saleStrategy.getStockCode()).append(",");
        }

        // Drops the trailing comma. An empty list stays "", which makes loadStrategies skip the
        // quote request.
        if (sb.length() > 0)
            sb.setLength(sb.length() - 1);

        return sb.toString();
    }

    @Override
    protected int initServices() {
        // Returns this screen's layout resource.
        return R.layout.activity_stock_detail_hold_position;
    }
}
