/*
 * Runs the stock purchase screen: the user picks an amount in a grid and, through wheel dialogs, a
 * take-profit ratio and a leverage level, and the screen shows the share count, stop-loss, margin,
 * service fee and total payment. onResume disables submit and calls loadData, which starts tagged
 * requests for the quote, the risk-stock list, the trade index and risk configuration, the money
 * already used in this stock and the tip-fund balance. The index response stores global
 * configuration in System.TRADE_INDEX_DATA and TRADE_RISK_DATA, rebuilds the amount list and runs
 * the update methods. Amount or level changes run the same methods again, which pass results to
 * each other through fields such as selectedLevel, levelMargins, bondAmount, earnAmount,
 * lossAmount and buyCount. submitOrder checks a chain of conditions and, if all pass, sends the
 * create-strategy request.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.BuyAmountAdapter;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.dialog.WheelDialogFragment;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.TitleTipsDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.callback.Callback;
import com.lanvaria.dmapp189111.views.headview.HeadTitleView;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;
import com.sylevel.model.LevelModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StrRiskModel;
import com.sylevel.model.TipFoundModel;
import com.sylevel.model.TradeIndexModel;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.MoneyDesc;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.StockInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CastUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 购买股票中心
 */
public class TradeBuyActivity extends ImmersiveBaseActivity implements View.OnClickListener {

    private HeadTitleView headTitleView;
    private TextView bondNumText;
    private TextView priceText;
    private TextView updownText;
    private TextView stockNameText;
    private TextView stockCodeText;
    private TextView canBuyText;
    private GridView stockListView;
    private TextView earnRateText;
    private TextView lossRateText;
    private TextView feeAmountText;
    private TextView totalMoneyText;
    private TextView luckyCostText;
    private CheckBox luckyCheck;
    private Button submitButton;
    private ToggleButton autoSwitch;

    /**
     * Backs the amount grid; its getCheckedIndex is the index into moneyList that every
     * amount-dependent method reads.
     */
    private BuyAmountAdapter moneyAdapter;

    /**
     * Margin string for the selected level, copied from levelMargins by updateLevelMargins and
     * sent with the order.
     */
    private String bondAmount;

    /**
     * Take-profit amount as a formatted string, set by updateEarnRate and sent unchanged with the
     * order.
     */
    String earnAmount;
    /**
     * Take-profit percentage last chosen, either the configured default or an entry picked from
     * the wheel.
     */
    private int earnRatio;
    /**
     * Stop-loss amount as a formatted string, set by updateLossRate and sent with the order.
     */
    private String lossAmount;
    /**
     * Index into the levers list and into levelMargins; starts at 0 and is changed only by the
     * loss wheel dialog.
     */
    private int selectedLevel;

    /**
     * Null until the quote response holds an entry for stockCode; refreshBuyCount and submitOrder
     * return early while it is null.
     */
    private StockInfo stockInfo;
    /** 风险个股代码 **/
    private HashSet<String> riskStockCodes = new HashSet<>();

    /**
     * Read once when the activity is created, so a later change to the default-stock setting in
     * the index response does not change the stock bought here.
     */
    private String stockCode = Settings.YZTZ_LOCAL_DEFAULT_STOCK;


    /**
     * Amounts offered in the grid: the configured values followed by one entry with money -1 for
     * another amount. Cleared and refilled on each index response; every read checks size against
     * the checked index first.
     */
    private List<MoneyDesc> moneyList = new ArrayList<>();
    /** 购买数量 **/
    private int buyCount = 0;

    /**
     * Time of the last index response on the helper clock; 0 means configuration has not loaded,
     * and submitOrder refuses the order in that case.
     */
    private long loadTime = 0L;

    /**
     * Money already held in this stock according to the statistics response; subtracted from the
     * per-stock limit in submitOrder.
     */
    private double usedMoney = 0;

    /**
     * Tip-fund balance; the deduction from the payment is the smaller of this and feeAmount.
     */
    private double tipBalance = 0;
    /**
     * Service fee parsed back from the fee text by updateLuckyCost, so it lags until that method
     * runs.
     */
    private double feeAmount = 0;

    /**
     * One formatted margin per lever, buyMoney divided by the lever value, in the same order as
     * the levers list; rebuilt by updateLevelMargins.
     */
    private List<String> levelMargins = new ArrayList<>();

    /**
     * Hands the layout resource to the base class, which inflates it.
     */
    @Override
    protected int initServices() {
        return R.layout.activity_trade_buy;
    }

    /**
     * The adapter must exist before initListeners registers its select callback.
     */
    @Override
    protected void initData() {
        moneyAdapter = new BuyAmountAdapter(moneyList, this);
    }

    /**
     * Binds every view field; initListeners and initContent use these fields, so this must run
     * first.
     */
    @Override
    protected void initViews() {
        headTitleView = (HeadTitleView) findViewById(R.id.appbar);
        stockNameText = (TextView) findViewById(R.id.buy_stock_name_text);
        stockCodeText = (TextView) findViewById(R.id.buy_stock_code_text);
        canBuyText = (TextView) findViewById(R.id.buy_stock_can_text);
        stockListView = (GridView) findViewById(R.id.buy_stock_list);
        earnRateText = (TextView) findViewById(R.id.trade_buy_earn_rates);
        lossRateText = (TextView) findViewById(R.id.trade_buy_loss_rates);
        feeAmountText = (TextView) findViewById(R.id.buy_stock_general_fee_amount);
        luckyCheck = (CheckBox) findViewById(R.id.buy_lucky_check);
        luckyCostText = (TextView) findViewById(R.id.buy_lucky_cost);
        totalMoneyText = (TextView) findViewById(R.id.buy_stock_total_money);
        submitButton = (Button) findViewById(R.id.trade_buy_submit);
        bondNumText = (TextView) findViewById(R.id.tv_bond_num);
        priceText = (TextView) findViewById(R.id.buy_stock_price_text);
        updownText = (TextView) findViewById(R.id.buy_stock_updown_text);
        autoSwitch = (ToggleButton)findViewById(R.id.ensure_auto_switch);
    }

    /**
     * Wires header buttons, tip dialogs, the lucky-money checkbox and the two wheel pickers.
     */
    @Override
    protected void initListeners() {
        headTitleView.setLeftImgOnClickListener(this);
        headTitleView.setRightTxtOnClickListener(this);

        // A new amount changes every derived value, so the share count, the take-profit (reset to
        // the default through -1), the stop-loss, the margins and the fee are all recomputed.
        moneyAdapter.setOnSelectListener(new Callback() {
            @Override
            public void execute() {
                refreshBuyCount();
                updateEarnRate(-1);
                updateLossRate();
                updateLevelMargins();
                updateServiceFee();
            }
        });
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        // Each tip view opens a TitleTipsDialog with a fixed title and a string resource; the
        // general-fee tip is handled in onClick because its text needs a value filled in.
        findViewById(R.id.buy_stock_ensure_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleTipsDialog(TradeBuyActivity.this)
                        .showWithTitle("自动补足保证金", getResources().getString(R.string.buy_hold_auto_credit));
            }
        });
        findViewById(R.id.buy_stock_hold_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleTipsDialog(TradeBuyActivity.this)
                        .showWithTitle("自动递延", getResources().getString(R.string.buy_hold_time_tips_new));
            }
        });
        findViewById(R.id.taiv_stop_profit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleTipsDialog(TradeBuyActivity.this)
                        .showWithTitle("触发止盈", getResources().getString(R.string.buy_stock_earn_tips));
            }
        });
        findViewById(R.id.taiv_stop_loss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleTipsDialog(TradeBuyActivity.this)
                        .showWithTitle("止损", getResources().getString(R.string.buy_stock_loss_tips_new));
            }
        });
        findViewById(R.id.buy_stock_general_tips).setOnClickListener(this);
        findViewById(R.id.buy_stock_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleTipsDialog(TradeBuyActivity.this)
                        .showWithTitle("保证金", getResources().getString(R.string.buy_stock_credit_tips));
            }
        });
        submitButton.setOnClickListener(this);

        // Recomputes the total shown when lucky money is toggled: margin for the selected level
        // plus fee, minus min(tipBalance, feeAmount). Example: margin 2000, fee 15.00, balance 10
        // gives 2005.00.
        luckyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    double payAmount = 0;
                    // Throws when levelMargins is still empty before configuration loads; the
                    // catch below keeps the old total text.
                    payAmount += Double.parseDouble(levelMargins.get(selectedLevel)); //保证金
                    payAmount += Double.parseDouble(feeAmountText.getText().toString()); //服务费

                    boolean isOpenLuckyMoney = luckyCheck.isChecked();
                    if (isOpenLuckyMoney) {
                        payAmount -= (tipBalance > feeAmount ? feeAmount : tipBalance);
                    }
                    totalMoneyText.setText(buildPaymentHint(CommonUtil.formatDouble(payAmount, 2)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds the take-profit choices from the configured value: the part before "|" is a
        // comma-separated list of percentages, and each item shows the ratio and the matching
        // amount.
        earnRateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelDialogFragment fragment = new WheelDialogFragment();

                String[] s = com.sylevel.constant.System.TRADE_RISK_DATA.getQuitGainRatioListAdd().getValue().split("\\|");
                String str = s[0];
                String[] ratios = str.split(",");
                List<String> items = new ArrayList<>();
                for(int i=0;i<ratios.length;i++) {
                    // Example: amount 10000 and ratio 15 give an item reading 15% with 1500.
                    int ratio = Integer.valueOf(ratios[i]);

                    int checkedIndex = moneyAdapter.getCheckedIndex();
                    double money = 0;
                    // If the checked index is past the end of moneyList, money stays 0 and every
                    // amount shows 0.
                    if(moneyList.size()>checkedIndex) {
                        money = moneyList.get(checkedIndex).getMoney();
                    }
                    double earnAmount = money * ratio / 100;
                    items.add(ratio + "% " + CommonUtil.formatDoubleZero(earnAmount)+"元");
                }

                fragment.setItems(items);
                fragment.setListener(new WheelDialogFragment.WheelSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The wheel index matches the position in the same list, which
                        // updateEarnRate parses again in the same way.
                        updateEarnRate(index);
                    }
                });
                fragment.show(getFragmentManager(), "WheelViewDialogFragment");
            }
        });
        // Builds one choice per lever, each showing the loss as a percentage of the amount, the
        // loss amount and that lever's margin.
        lossRateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelDialogFragment fragment = new WheelDialogFragment();

                List<LevelModel> levels = (List<LevelModel>)com.sylevel.constant.System.TRADE_RISK_DATA.getLevers().get("levers");

                List<String> items = new ArrayList<>();
                for(int i=0;i<levels.size();i++) {
                    double lossAmount = calcLossAmount(i);

                    int checkedIndex = moneyAdapter.getCheckedIndex();
                    double money = 0;
                    if(moneyList.size()>checkedIndex) {
                        money = moneyList.get(checkedIndex).getMoney();
                    }

                    // An amount of 0 gives a rate of 0 instead of dividing by zero.
                    double rate = money == 0 ? 0 : 100 * (lossAmount / money);
                    // levelMargins.get(i) relies on updateLevelMargins having built one entry per
                    // lever from the same list.
                    items.add(CommonUtil.formatDoubleLength(rate,1) + "% " + CommonUtil.formatDoubleZeroPositive(lossAmount)+"元 (保证金" + levelMargins.get(i)+"元)");
                }
                fragment.setItems(items);
                fragment.setListener(new WheelDialogFragment.WheelSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Level change: fee, share count, loss, margins and bond text are
                        // recomputed for the new index.
                        selectedLevel = index;
                        updateServiceFee();
                        refreshBuyCount();
                        updateLossRate();
                        updateLevelMargins();
                        refreshBondText();
                    }
                });
                fragment.show(getFragmentManager(), "WheelViewDialogFragment");
            }
        });
    }

    /**
     * Sets the header, attaches the grid adapter, shows the first-time guide and requests risk
     * stocks and user info once per creation.
     */
    @Override
    protected void initContent() {
        super.initContent();

        headTitleView.setCenterTitle(R.string.stock_title);
        headTitleView.setRightTxt(R.string.rule);
        headTitleView.setRightTxtColor(ContextCompat.getColor(this,R.color.c_333333));

        stockListView.setAdapter(moneyAdapter);

        showFirstTimeDialog("isTradeBuyFirst", "icon_guide5",0);

        tradeService.getRiskStock();
        userService.getUserInfo();
    }

    /**
     * Dispatches clicks from the header, the agreement link, the general-fee tip and the submit
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register:
                // Opens the trading rules page.
                openPage(NetPage.TRADERULE, null);
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, TradeSignActivity.class));
                break;
            case R.id.buy_stock_general_tips:
                // Fills the {serviceCharge} placeholder with the configured charge divided by 10,
                // so a value of 30 shows as 3; without that setting the text stays as stored.
                String serviceChargeTips = getResources().getString(R.string.buy_stock_general_tips_new);
                if(com.sylevel.constant.System.TRADE_RISK_DATA.getServiceCharge()!=null) {
                    double money = moneyList.isEmpty() ? 0 : moneyList.get(0).getMoney();
                    double serviceCharge = CommonUtil.parseDouble(com.sylevel.constant.System.TRADE_RISK_DATA.getServiceCharge()
                            .getValue()) / 10;
                    serviceChargeTips = serviceChargeTips.replace("{serviceCharge}", CommonUtil.formatDoublePointLength(serviceCharge));
                }
                new TitleTipsDialog(TradeBuyActivity.this)
                        .showWithTitle("交易综合费", serviceChargeTips);
                break;
            case R.id.trade_buy_submit:
                // true marks a first attempt, so an unpaid deferral charge still asks for
                // confirmation.
                submitOrder(true);
                break;
            default:
                break;
        }
    }

    /**
     * Submit stays disabled with a loading label until the index response enables it; data is
     * reloaded each time the page returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.loading));

        loadData();
    }

    private void loadData() {
        // Drops earlier subscriptions so repeated resumes, or reloads from the stale-data dialog,
        // do not leave several sets of callbacks running.
        unsubscribeAll();

        userService.getBalance();

        // Quote for stockCode; code 100 marks success here and in every other response handled
        // below.
        addTaggedSubscription(tradeService.getStockServletInfo(stockCode).subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
            @Override
            public void onNext(StockInfoModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    stockInfo = model.getData().get(stockCode);

                    // A response without this stock leaves stockInfo null, which keeps submitOrder
                    // inert.
                    if (stockInfo == null) {
                        return;
                    }

                    stockNameText.setText(stockInfo.getStockName());
                    stockCodeText.setText(stockInfo.getStockLabel());

                    double lowPrice =  CommonUtil.toFixed(stockInfo.getLowPrice(),2);
                    double price = CommonUtil.toFixed(stockInfo.getNewPrice(),2);
                    double pClose = CommonUtil.toFixed(stockInfo.getLastClosePrice(),2);

                    priceText.setText(CommonUtil.toFixed(price, 2) + "");
                    priceText.setTextColor(CommonUtil.getStockTextColor2(price - pClose));
                    // Daily change in percent from last close. Example: price 10.50, close 10.00
                    // gives 5.00%.
                    updownText.setText(CommonUtil.toFixedUpDown((price - pClose) / pClose * 100, 2) + "%");
                    updownText.setTextColor(CommonUtil.getStockTextColor2(price - pClose));

                } else {
                    ToastUtil.showShortToast(model.getResultMsg());
                }
            }
        }), "StockInfo");

        // Stocks barred from buying today; submitOrder rejects stockCode if it is in this set.
        addTaggedSubscription(tradeService.queryRiskStocks().subscribe(new SafeOnlyNextSubscriber<List<RiskStock>>() {
            @Override
            public void onNext(List<RiskStock> list) {
                super.onNext(list);
                // An empty list keeps the previous set instead of clearing it.
                if (list.size() > 0) {
                    riskStockCodes.clear();
                    for (RiskStock stock : list) {
                        riskStockCodes.add(stock.getStockCode());
                    }
                }
            }
        }), "RiskStocks");

        // Trade index and risk configuration; most values on this screen are derived from it.
        addTaggedSubscription(tradeService.getIndexWithObserver(stockCode).subscribe(new SafeOnlyNextSubscriber<TradeIndexModel>() {
            @Override
            public void onNext(TradeIndexModel baseModel) {
                super.onNext(baseModel);
                Log.v("TradeBuyActivity", "Test: " + baseModel.getCode());
                if (baseModel.getCode() == 100) {
                    // Stored globally, and read by the update methods and submitOrder.
                    com.sylevel.constant.System.TRADE_INDEX_DATA = baseModel.getData();
                    com.sylevel.constant.System.TRADE_INDEX_DATA.setLocalTime(System.currentTimeMillis());
                    // The risk configuration arrives as a JSON string in the index data and is
                    // parsed with Gson.
                    com.sylevel.constant.System.TRADE_RISK_DATA = new Gson().fromJson(com.sylevel.constant.System.TRADE_INDEX_DATA.getStrRisk(),
                            new TypeToken<StrRiskModel>(){}.getType());
                    // The configured default stock replaces the setting only when none is stored
                    // under defaultStock.
                    if (!SPUtils.contains("defaultStock")) {
                        Settings.YZTZ_LOCAL_DEFAULT_STOCK = com.sylevel.constant.System.TRADE_RISK_DATA.getDefaultStock().getValue();
                    }
                    // Taken from the same helper clock that submitOrder compares against, not from
                    // java.lang.System as on the line above.
                    loadTime = com.sylevel.constant.System.currentTimeMillis();

                    // Amounts come as a comma-separated list; each becomes an entry with its
                    // formatted label.
                    String[] moneyValues = com.sylevel.constant.System.TRADE_RISK_DATA.getTradingMoneyList().getValue().split(",");

                    moneyList.clear();
                    for (String amount : moneyValues) {
                        double strAmount = Double.parseDouble(amount);
                        moneyList.add(new MoneyDesc(strAmount, CommonUtil.parseNum(strAmount,0)));
                    }
                    // Final grid entry for another amount, with money -1.
                    moneyList.add(new MoneyDesc(-1d, "其他金额"));
                    moneyAdapter.notifyDataSetChanged();


                    // Submit is enabled before refreshBuyCount runs, because refreshBuyCount may
                    // disable it again when the daily count is used up.
                    submitButton.setEnabled(true);
                    submitButton.setText(getString(R.string.commit));

                    //刷新页面数据
                    refreshBuyCount();
                    updateEarnRate(-1);
                    updateLossRate();
                    updateServiceFee();
                    updateLevelMargins();
                    refreshBondText();
                } else {
                    ToastUtil.showShortToast(baseModel.getResultMsg());
                }
            }
        }), "TradeIndex");

        // Money already spent on this stock, used for the per-stock limit.
        addTaggedSubscription(tradeService.getStockStatisticsInfo(stockCode).subscribe(new SafeOnlyNextSubscriber<MapModel>() {
            @Override
            public void onNext(MapModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    double money = 0;

                    try {
                        // A missing or non-numeric value leaves money at 0.
                        money = Double.parseDouble(String.valueOf(model.getData().get("money")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    usedMoney = money;
                } else {
                    ToastUtil.showShortToast(model.getResultMsg());
                }
            }
        }), "StatisticsInfo");

        // Tip-fund balance; the lucky-money row is shown only when it is positive.
        addTaggedSubscription(userService.getTipFundInfo().subscribe(new SafeOnlyNextSubscriber<TipFoundModel>() {
            @Override
            public void onNext(TipFoundModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    tipBalance = model.getData().getTipBalance();

                    if (tipBalance > 0) {
                        findViewById(R.id.buy_lucky_layout).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.buy_lucky_use_num))
                                .setText("（余额:{1}元）".replace("{1}", CommonUtil.formatDoublePointLength(tipBalance)));

                        // The deduction label needs feeAmount, which updateLuckyCost reads from
                        // the fee text.
                        updateLuckyCost();

                        // Checking the box fires the change listener when the state changes, which
                        // recomputes the total with the deduction.
                        luckyCheck.setChecked(true);
                    }
                }

            }
        }), "TipFundInfo");
    }

    /**
     * Runs the checks in order and returns at the first one that fails, usually after showing a
     * dialog; only if all pass is the order sent.
     */
    private void submitOrder(boolean isFirst) {
        if (stockInfo == null)
            return;
        // No index response yet, so configuration and token are not available.
        if (loadTime == 0 ) {
            return;
        }

        if (!com.sylevel.constant.System.isInTrade()) {
            new SimpleAlertDialog(this, getString(R.string.trade_stop)).show();
            return;
        }

        // Blocks buying on holidays and outside trading hours.
        if (com.sylevel.constant.System.TRADE_INDEX_DATA.isHoliday() || !com.sylevel.constant.System.isInTradeTime()) {
            new SimpleAlertDialog(this, getString(R.string.out_time_stock_cannot_buy)).show();
            return;
        }

        // A price of 0 is treated as a suspended stock.
        if (stockInfo.getNewPrice() == 0) {
            new SimpleAlertDialog(this, getString(R.string.stop_stock_cannot_buy)).show();
            return;
        }

        if (riskStockCodes.contains(stockCode)) {
            new SimpleAlertDialog(this, "【" + stockInfo.getStockName() + "】今日点买风险较高，暂无投资人接收交易合作").show();
            return;
        }

        // Daily change rounded to two decimals; isPriceRisk decides whether it is too close to a
        // price limit to buy.
        double newStockPrice = stockInfo.getNewPrice();
        double lp = stockInfo.getLastClosePrice();
        double upDown = (newStockPrice - lp) / lp * 100;
        upDown = CommonUtil.toFixed(upDown, 2);
        if(com.sylevel.constant.System.isPriceRisk(upDown) ) {
            new SimpleAlertDialog(this, getString(R.string.risk_stock_cannot_buy)).show();
            return;
        }

        // Remaining room is the per-stock maximum minus usedMoney, floored at 0. Example: max
        // 500000 and used 480000 leave 20000, so buying 50000 is refused.
        double riskMoney = Double.parseDouble(com.sylevel.constant.System.TRADE_RISK_DATA.getMaxMoneyOneStock().getValue());
        double canBuyMoney =  riskMoney - usedMoney;
        if (canBuyMoney < 0) {
            canBuyMoney = 0;
        }

        double buyMoney = 0;
        int checkedIndex = moneyAdapter.getCheckedIndex();
        if(moneyList.size()>checkedIndex) {
            buyMoney = moneyList.get(checkedIndex).getMoney();
        }
        if (buyMoney > canBuyMoney) {
            new SimpleAlertDialog(this, "个股持仓累计金额最多" + CommonUtil.formatDoubleZero(riskMoney) + "元，当前还可点买" + CommonUtil.formatDoubleZero(canBuyMoney) + "元").show();
            return;
        }

        // Data older than 60000 ms on the helper clock is not used; the dialog offers to reload,
        // and the user must submit again afterwards.
        long tmp = com.sylevel.constant.System.currentTimeMillis() - loadTime;
        if ( tmp > 60 * 1000) {
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    loadData();
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessage(getString(R.string.seconds_stock_cannot_buy));
            return;
        }

        // buyCount comes from refreshBuyCount and is checked against the per-stock share limit.
        int maxStockCount = Integer.parseInt(com.sylevel.constant.System.TRADE_RISK_DATA.getMaxStockCount().getValue());
        if (buyCount > maxStockCount) {
            new SimpleAlertDialog(this, "单股最高可购买数量为" + maxStockCount + "股").show();
            return;
        }

        // Total is margin plus fee plus any unpaid deferral charge, minus min(tipBalance,
        // feeAmount), rounded to two decimals. Example: 2000 + 15 + 3 - 10 = 2008. If a parse
        // fails, the sum keeps what was added before the failure.
        double payAmount = 0;
        try {

            payAmount += Double.parseDouble(bondAmount); //保证金
            payAmount += Double.parseDouble(feeAmountText.getText().toString()); //服务费

            payAmount += com.sylevel.constant.System.TRADE_INDEX_DATA.getUnHanldDeferCharge(); //未缴纳递延费

            boolean isOpenLuckyMoney = luckyCheck.isChecked();
            if (isOpenLuckyMoney) {
                payAmount -= tipBalance > feeAmount ? feeAmount : tipBalance;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        payAmount = CommonUtil.toFixed(payAmount, 2);

        // A short balance opens the recharge dialog, with the unpaid deferral amount shown first
        // when there is one.
        double balance = Account.CURRENT_USER.getBalance();
        if (balance < payAmount) {
            String message = com.sylevel.constant.System.TRADE_INDEX_DATA.getUnHanldDeferCharge() > 0 ?
                    "账户历史策略未缴纳递延费共" + com.sylevel.constant.System.TRADE_INDEX_DATA.getUnHanldDeferCharge() + "元\n" : "";
            showRechargeDialog(message + getString(R.string.buy_stock_balance_not_enough));
            return;
        }

        // An unsigned agreement sends the user to the signing screen instead of ordering.
        if (!com.sylevel.constant.System.TRADE_INDEX_DATA.isSignAgreement()) {//判断是否签署过电子协议
            startActivity(new Intent(this, TradeSignFirstActivity.class));
            return;
        }

        // With an unpaid deferral charge, the first attempt asks for confirmation; confirming
        // calls again with false, so this prompt is skipped the second time.
        if (com.sylevel.constant.System.TRADE_INDEX_DATA.getUnHanldDeferCharge() > 0 && isFirst) {
            String message = "账户历史策略未缴纳递延费共" + com.sylevel.constant.System.TRADE_INDEX_DATA.getUnHanldDeferCharge()+"元，需缴纳后才能发起新策略。\n确定支付吗？";
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    submitOrder(false);
                }

                @Override
                public void onCancel() {
                }
            }).displayCenteredMessage(message);
            return;
        }


        // Disabled to block repeated taps; doOnTerminate re-enables it when the request completes
        // or fails.
        submitButton.setEnabled(false);

        // The lever sent is the value of the LevelModel at selectedLevel.
        int lever = ((List<LevelModel>)com.sylevel.constant.System.TRADE_RISK_DATA.getLevers().get("levers")).get(selectedLevel).getValue();
        // holdType is 1 when automatic margin top-up is switched on, else 0.
        int holdType = autoSwitch.isChecked() ? 1 : 0;

        // The request runs on the io scheduler and the result is handled on the main thread.
        addTaggedSubscription(tradeService
                .getStockBuyCreateStrategy(lever, buyMoney,
                        bondAmount, earnAmount,
                        lossAmount, CommonUtil.parseDouble(feeAmountText.getText().toString()),
                        stockCode, com.sylevel.constant.System.TRADE_INDEX_DATA.getToken(),
                        buyCount, holdType, luckyCheck.isChecked())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        submitButton.setEnabled(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeOnlyNextSubscriber<ObjectModel>() {
                    @Override
                    public void onNext(ObjectModel model) {
                        super.onNext(model);
                        if (model.getCode() == 100) {
                            ToastUtil.showShortToast(getString(R.string.buy_stock_success));

                            try {
                                // Records an analytics event for the successful trade.
                                JSONObject json = new JSONObject();
                                json.put("名称","A股T+1");
                                ZhugeSDK.getInstance().track(DmApp.getInstance(),"交易",json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Reports success to the caller before closing.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }

                        // When the data is a Map, its token replaces the stored one, whether or
                        // not the order succeeded, so the next request uses the new token.
                        if (model.getData() instanceof Map) {
                            Map map = CastUtil.cast(model.getData());
                            com.sylevel.constant.System.TRADE_INDEX_DATA.setToken(String.valueOf(map.get("token")));
                        }
                    }
                }), "CreateOrder");
    }


    /**
     * 可买金额变化时，点买数量变化
     */
    public void refreshBuyCount() {
        // Computes the whole-lot share count for the checked amount and shows it; also disables
        // submit when no buys are left today.
        if(stockInfo==null)
            return;
        if(com.sylevel.constant.System.TRADE_RISK_DATA.getTradingCountRatio() == null)
            return;
        int buyCount = com.sylevel.constant.System.TRADE_INDEX_DATA.getBuyCount();
        // Remaining buys today are the daily maximum minus those already made, never below 0. At 0
        // the button is disabled.
        int count = Integer.parseInt(com.sylevel.constant.System.TRADE_RISK_DATA.getMaxCountOneDay().getValue()) - buyCount;
        count = count <= 0 ? 0 : count;
        if(count==0) {
            submitButton.setEnabled(false);

            submitButton.setText(getString(R.string.trade_buy_count_use_up));
        }
        // Reset first so the early returns above cannot leave a count from an earlier amount.
        this.buyCount = 0;
        int checkedIndex = moneyAdapter.getCheckedIndex();
        double buyMoney = 0;
        if(moneyList.size()>checkedIndex) {
            buyMoney = moneyList.get(checkedIndex).getMoney();
        }
        // Shares are buyMoney / (price * ratio), rounded down to whole hundreds. Example: 10000 /
        // 12.34 = 810.4, then 8.10 floored to 8, giving 800 shares. The -1 entry gives 0.
        double ratio = Double.parseDouble(com.sylevel.constant.System.TRADE_RISK_DATA.getTradingCountRatio().getValue());
        // 按整百股取整
        this.buyCount = (int) ((int) (buyMoney / (stockInfo.getNewPrice() * ratio) / 100.0) * 100.0);

        double amountOfRatio = this.buyCount * stockInfo.getNewPrice() / buyMoney * 100;

        String stockCount = String.valueOf(this.buyCount);
        String amountRatioChr = CommonUtil.formatDoublePointLength(amountOfRatio);

        String text = "市价买入{stockCount}股".replace("{stockCount}", stockCount);

        SpannableString sp = new SpannableString(text);

        // Colours the digits of the count; indexOf finds the first occurrence, which is the
        // inserted count.
        int startI = text.indexOf(stockCount);
        int endI = startI + stockCount.length();

        int startAR = text.lastIndexOf(amountRatioChr);
        int endAR = startAR + amountRatioChr.length();
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333)), startI, endI, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        canBuyText.setText(sp);
    }

    /**
     * Index -1 uses the default ratio after "|"; any other index picks that entry from the list
     * before it. For a value like "10,20,30|20", the wheel offers 10, 20 and 30, and the default
     * is 20.
     */
    public void updateEarnRate(int index) {
        if (com.sylevel.constant.System.TRADE_RISK_DATA.getQuitGainRatioListAdd() == null) {
            return;
        }

        String[] retArray = com.sylevel.constant.System.TRADE_RISK_DATA.getQuitGainRatioListAdd().getValue().split("\\|");
        String[] ratios = retArray[0].split(",");

        int checkedIndex = moneyAdapter.getCheckedIndex();
        double buyMoney = 0;
        if(moneyList.size()>checkedIndex) {
            buyMoney = moneyList.get(checkedIndex).getMoney();
        }

        double amount = 0;
        if (index == -1) {
            earnRatio = Integer.parseInt(retArray[1]);
            // Example: amount 10000 and ratio 20 give 2000.
            amount = buyMoney * earnRatio / 100;
        } else {
            earnRatio = Integer.parseInt(ratios[index]);
            amount = buyMoney * earnRatio / 100;
        }

        // This formatted string is also what the order sends as the take-profit.
        earnAmount = CommonUtil.formatDoubleZeroPositive(amount);
        earnRateText.setText(earnAmount+"元");
        earnRateText.setTextColor(CommonUtil.getStockTextColor(amount));
    }

    /**
     * Shows the stop-loss for the selected level; returns quietly until the levers configuration
     * is present.
     */
    public void updateLossRate() {
        if (com.sylevel.constant.System.TRADE_RISK_DATA.getLevers() == null) {
            return;
        }
        double amount = calcLossAmount(selectedLevel);
        lossAmount = CommonUtil.formatDoubleZeroPositive(amount);
        lossRateText.setText(lossAmount+"元");
        lossRateText.setTextColor(CommonUtil.getStockTextColor(amount));
    }

    /**
     * Loss is minus the truncated margin (amount / lever value) times the level's loss-line ratio,
     * and 0 when the index is out of range. Example: 10000 with lever 5 and ratio 0.8 gives
     * -(2000) * 0.8 = -1600.
     */
    private double calcLossAmount(int index) {
        List<LevelModel> levels = (List<LevelModel>)com.sylevel.constant.System.TRADE_RISK_DATA.getLevers().get("levers");
        LevelModel lever = null;
        if(levels.size()>index) {
            lever = levels.get(index);
        }

        if (lever == null) {
            return 0;
        }

        int checkedIndex = moneyAdapter.getCheckedIndex();
        double buyMoney = 0;
        if(moneyList.size()>checkedIndex) {
            buyMoney = moneyList.get(checkedIndex).getMoney();
        }
        double lps = Double.parseDouble(lever.getQuitLossLineRatio().getValue());

        return -(int)(buyMoney / lever.getValue()) * lps;
    }

    /**
     * The fee is set per 10000 of amount: below 10000 the small-amount rate is used, otherwise the
     * normal rate. Example: 5000 at rate 20 gives 10; 20000 at rate 15 gives 30.
     */
    public void updateServiceFee() {
        double buyMoney = 0;
        int checkedIndex = moneyAdapter.getCheckedIndex();
        if(moneyList.size()>checkedIndex) {
            buyMoney = moneyList.get(checkedIndex).getMoney();
        }
        double serviceFee;

        if (buyMoney < 10000)
            serviceFee = buyMoney / 10000 * CommonUtil.parseDouble(com.sylevel.constant.System.TRADE_RISK_DATA.getServiceChargeForLittleMoney().getValue());
        else
            serviceFee = buyMoney / 10000 * CommonUtil.parseDouble(com.sylevel.constant.System.TRADE_RISK_DATA.getServiceCharge().getValue());

        feeAmountText.setText(CommonUtil.formatDoublePointLength(serviceFee));

        // Refreshes feeAmount and the deduction label, because both come from the fee text just
        // set.
        updateLuckyCost();
    }

    /**
     * Rebuilds levelMargins for the checked amount, then updates fee, total, bondAmount and the
     * bond text. Example: amount 10000 with levers 5 and 10 gives margins 2000 and 1000.
     */
    public void updateLevelMargins() {
        List<LevelModel> levels = (List<LevelModel>)com.sylevel.constant.System.TRADE_RISK_DATA.getLevers().get("levers");

        int checkedIndex = moneyAdapter.getCheckedIndex();
        double buyMoney = 0;
        if (moneyList.size() > checkedIndex) {
            buyMoney = moneyList.get(checkedIndex).getMoney();
        }

        levelMargins.clear();

        for (LevelModel lever : levels) {
            Log.v("TradeBuyActivity", "Test: levels " + lever.getValue());
            double bond;
            if (lever != null) {
                bond = buyMoney / lever.getValue();
            } else {
                bond = 0;
            }
            levelMargins.add(CommonUtil.formatDoubleZero(bond));
        }

        // The fee is updated before the total so that the fee text and feeAmount match the current
        // amount.
        updateServiceFee();

        try {
            double payAmount = 0;
            payAmount += Double.parseDouble(levelMargins.get(selectedLevel)); //保证金
            payAmount += Double.parseDouble(feeAmountText.getText().toString()); //服务费

            boolean isOpenLuckyMoney = luckyCheck.isChecked();
            if (isOpenLuckyMoney) {
                payAmount -= (tipBalance > feeAmount ? feeAmount : tipBalance);
            }
            totalMoneyText.setText(buildPaymentHint(CommonUtil.formatDouble(payAmount,2)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores the selected level's margin that submitOrder sends and adds into its total.
        bondAmount = levelMargins.get(selectedLevel);
        updateBondText(selectedLevel);
    }

    /**
     * Updates feeAmount from the fee text and shows the deduction min(tipBalance, feeAmount); when
     * either is 0 the label keeps its previous text.
     */
    private void updateLuckyCost() {
        feeAmount = CommonUtil.parseDouble(feeAmountText.getText().toString());
        if (tipBalance > 0 && feeAmount > 0) {
            String cost = CommonUtil.formatDoublePointLength(tipBalance > feeAmount ? feeAmount : tipBalance);
            luckyCostText.setText("-".concat(cost).concat("元"));
        }
    }

    /**
     * Inflates the trade menu into the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the margin for the current selectedLevel.
     */
    public void refreshBondText() {
        updateBondText(selectedLevel);
    }

    /**
     * The index must be inside levelMargins, so it relies on updateLevelMargins having run.
     */
    private void updateBondText(int index) {
        bondNumText.setText(levelMargins.get(index).concat("元"));
    }

    /**
     * Builds the payment hint with the total to pay and the margin that will be frozen for the
     * selected level.
     */
    private String buildPaymentHint(String payAmount) {
        return "(需支付" + payAmount + "元，其中冻结" + levelMargins.get(selectedLevel) + "元)";
    }

}
