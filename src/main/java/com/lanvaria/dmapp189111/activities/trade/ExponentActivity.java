/*
 * Shows an intraday line chart and quote figures for one of several index codes, picked by the
 * "trans_type" extra. onCreate builds the chart with 241 empty x slots and creates the subtitle
 * popup views. Each onResume calls initServices, which polls the quote every second and, once a
 * quote is present, calls loadSLine to fill the chart with the day's series. After that, each
 * quote that falls in a new minute appends one point at pointIndex, so loadSLine must return
 * before live points can be added. The fields stockInfo, lastTime, pointIndex and loading are
 * shared by the quote and S-line subscriptions.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.chat.ChatHelper;
import com.sylevel.chat.cache.CacheData;
import com.sylevel.constant.Settings;
import com.sylevel.model.SLineModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SLine;
import com.sylevel.pojo.StockInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 指数行情详情Activity
 */
public class ExponentActivity extends BaseActivity {
    private StockInfoDetailBinding binding;

    private StockInfo stockInfo;
    private String stockCode;
    /**
     * transType indexes both Settings.YZTZ_BASE_STOCK_CODES and the exponent_title array, so it
     * must be a valid index in both.
     */
    private int transType;

    private LineChart chart;
    private LineData lineData;
    private TextView maxPriceText, avePriceText, minPriceText;
    private TextView maxPercentText, minPercentText;
    private View buyLayout;
    private View[] subTitleViews;

    /**
     * Each subtitle view gets the id idOffset + i, and the click listener recovers i with a
     * modulo; for example, id 30002 gives index 2.
     */
    private int idOffset = 30000;
    /**
     * Set when an S-line request starts and cleared only in initServices, so loadSLine(false)
     * fetches once per initServices call.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Time of the newest charted point; a quote in the same minute adds no point.
     */
    private long lastTime = 0;
    /**
     * Next x slot to fill. It stays 0 until an S-line load returns at least one point, and live
     * appends are off while it is 0.
     */
    private int pointIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag goes on this activity's own intent, matching the extra that the subtitle clicks
        // put on each new intent.
        getIntent().putExtra("show_title_click_show", true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exponent);
        binding.setStockInfo(new StockInfoDetail());

        transType = getIntent().getIntExtra("trans_type", 0);
        stockCode = Settings.YZTZ_BASE_STOCK_CODES[transType];

        String[] subTitles = getResources().getStringArray(R.array.exponent_title);
        subTitleViews = new View[subTitles.length];

        setMainTitle(subTitles[transType]);

        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openPage(NetPage.TDTRADERULE, null);
                return false;
            }
        });
        View.OnClickListener onSubTitleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only indexes 0 and 1 are matched; any other index, such as 2 or higher, opens
                // trans_type 2. The current screen is finished before its replacement starts.
                int index = v.getId() % idOffset;
                if (index == 0 ) {
                    callSuperFinish();
                    Intent intent = new Intent(ExponentActivity.this, ExponentActivity.class);
                    intent.putExtra("show_title_click_show", true);
                    intent.putExtra("trans_type", 0);
                    startActivityForResult(intent, 10002);
                } else if (index == 1) {
                    callSuperFinish();
                    Intent intent = new Intent(ExponentActivity.this, ExponentActivity.class);
                    intent.putExtra("show_title_click_show", true);
                    intent.putExtra("trans_type", 1);
                    startActivityForResult(intent, 10002);
                } else {
                    callSuperFinish();
                    Intent intent = new Intent(ExponentActivity.this, ExponentActivity.class);
                    intent.putExtra("show_title_click_show", true);
                    intent.putExtra("trans_type", 2);
                    startActivityForResult(intent, 10002);
                }
            }
        };

        // A view is created and stored for every title, but the view for the current transType is
        // not added, so the popup offers only the other indexes.
        for (int i = 0; i < subTitles.length; i++) {
            View holder = LayoutInflater.from(this).inflate(R.layout.popup_futures_subtitles, null);
            TextView titleText = (TextView) holder.findViewById(R.id.title_name);

            titleText.setText(subTitles[i]);
            holder.setId(idOffset + i);

            subTitleViews[i] = holder;

            holder.setOnClickListener(onSubTitleClickListener);

            if (transType == i) {
                // do nothing.
            } else {
                addSubTitle(holder);
            }

            if (i == subTitles.length - 1) {
                holder.findViewById(R.id.title_line).setVisibility(View.GONE);
            }
        }

        maxPriceText = (TextView) findViewById(R.id.trend_chat_max);
        avePriceText = (TextView) findViewById(R.id.trade_chat_ave);
        minPriceText = (TextView) findViewById(R.id.trend_chat_min);
        maxPercentText = (TextView) findViewById(R.id.trend_chat_max_percent);
        minPercentText = (TextView) findViewById(R.id.trend_chat_min_percent);
        chart = (LineChart) findViewById(R.id.trade_graphic_trend_chat);

        chart.invalidate();

        ChatHelper.initSlineChatNone(chart, 119);

        // The data set starts empty; entries come later from loadSLine and the quote handler.
        ArrayList<String> xvals = new ArrayList<>();
        ArrayList<Entry> yvals1 = new ArrayList<>();
        LineDataSet set = new LineDataSet(yvals1, "");

        ChatHelper.initLineDataSet(set);

        lineData = new LineData(xvals, set);

        lineData.setDrawValues(false);
        chart.setData(lineData);

        // 241 placeholder labels fill x slots 0 to 240, matching the axis range set below, so
        // pointIndex can address every slot before any data arrives.
        for (int i = 0; i <= 240; i++) {
            lineData.getXVals().add("00:00");
        }

        chart.getXAxis().setAxisMinValue(0);
        chart.getXAxis().setAxisMaxValue(240);
        // Only three labels are drawn. Slot 0 shows YZTZ_STOCK_QUOTE_TIME[0], slot
        // getXValCount()/2 (241/2 = 120) shows [2], and the last slot (240) shows [3]; all other
        // slots are blank.
        chart.getXAxis().setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                if (index == 0) {
                    return Settings.YZTZ_STOCK_QUOTE_TIME[0];
                } else if (index == lineData.getXValCount() / 2) {
                    return Settings.YZTZ_STOCK_QUOTE_TIME[2];
                } else if (index == lineData.getXValCount() - 1) {
                    return Settings.YZTZ_STOCK_QUOTE_TIME[3];
                }
                return "";
            }
        });

        buyLayout = findViewById(R.id.trade_buy_layout3);
        buyLayout.setFocusable(true);
        buyLayout.setClickable(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Polling restarts on every resume, and the restart also resets the loading flag, so the
        // S-line is fetched again.
        initServices();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        findViewById(R.id.landscape_trade_buy_risk).setVisibility(View.GONE);

        Toolbar toolbar = getToolbar();
        // The check uses the requested orientation, not newConfig. In landscape the toolbar is
        // hidden and a "SystemTime" subscription rewrites the time text on each tick from the
        // current clock, ignoring the tick value. buyLayout ends up visible in both branches.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            buyLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);

            addTaggedSubscription(tradeService.interval(1L).subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    updateSystemTime((Long) o);
                }

                public void updateSystemTime(Long result) {
                    binding.getStockInfo().setSystemTime("时间 " + FormatUtil.formatDateTimeHI(System.currentTimeMillis()));
                }
            }), "SystemTime");
        } else {
            buyLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void initServices() {
        // The old "StockInfo" stream is cancelled first, so a second resume does not leave two
        // pollers running.
        unsubscribeByTag("StockInfo");
        loading.set(false);

        CacheData.ClearCache();

        // Emits 0 at once, then 1, 2, 3 and so on, one per second. Interval itself starts at 0, so
        // the +1 keeps the first polled value from repeating 0.
        addTaggedSubscription(
                Observable.concat(
                        Observable.just(0l),
                        Observable.interval(1, TimeUnit.SECONDS).map(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return increment((Long) o);
                            }

                            public Long increment(Long l) {
                                return l + 1;
                            }
                        })
                )
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchStockInfo((Long) o);
                    }

                    public Observable<StockInfoModel> fetchStockInfo(Long l) {
                        // Tick 0 always fetches, so the screen fills even on a holiday or outside
                        // quote time. Later ticks in those cases map to Observable.never(), which
                        // emits nothing and lets flatMap go on to the next tick.
                        if (l != 0l) {
                            if (com.sylevel.constant.System.TRADE_INDEX_DATA.isHoliday() || !com.sylevel.constant.System.inInQuoteTime()) {
                                return Observable.never();
                            }
                        }

                        return tradeService.getStockServletInfo(stockCode);
                    }
                })
                .retryWhen(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return retryOnError((Observable<? extends Throwable>) o);
                    }

                    public Observable<?> retryOnError(Observable<? extends Throwable> attempts) {
                        return attempts.flatMap(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return delayRetry((Throwable) o);
                            }

                            public Observable<?> delayRetry(Throwable e) {
                                e.printStackTrace();
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleStockInfo((StockInfoModel) o);
                    }

                    public void handleStockInfo(StockInfoModel stockInfoModel) {
                        super.onNext(stockInfoModel);
                        if (stockInfoModel.getCode() == 100) {

                            Log.v(getClass().getCanonicalName(), "test " + stockInfoModel.getData().toString());
                            // The quote is looked up in the returned map by stockCode. The binding
                            // is updated before the null check, and a null quote skips the chart
                            // and S-line steps.
                            stockInfo = (StockInfo) stockInfoModel.getData().get(stockCode);
                            binding.getStockInfo().cloneFromBean(stockInfo);

                            if (stockInfo != null) {
                                double originHigh = CommonUtil.toFixed(stockInfo.getHighPrice(), 2);  // 最高
                                double originLow = CommonUtil.toFixed(stockInfo.getLowPrice(), 2);  // 最低

                                double originNew = CommonUtil.toFixed(stockInfo.getNewPrice(), 2); //当前价格

                                double originLast = CommonUtil.toFixed(stockInfo.getLastClosePrice(), 2);  // 昨收

                                // The half-range is the larger distance of the high or the low
                                // from the previous close, so the axis is symmetric around that
                                // close. For example, close 3000, high 3030 and low 2985 give 30,
                                // so the axis runs from 2970 to 3030 and the labels read +1% and
                                // -1%.
                                double maxPrice = Math.max(Math.abs(originHigh - originLast), Math.abs(originLow - originLast));

                                // The distance equals the close itself when the high or low is 0,
                                // for example low 0 against close 3000. The half-range then falls
                                // back to 4% of the close, 120, giving 2880 to 3120.
                                if (maxPrice == originLast) {
                                    maxPrice = originLast * 0.04d;
                                }

                                double minPrice = originLast - maxPrice;  // 最大跌
                                // The percentage must be taken while maxPrice still holds the
                                // distance, before the next line turns it into the upper bound.
                                double maxPercentage = maxPrice / originLast * 100;
                                maxPrice = originLast + maxPrice;       // 最大涨

                                maxPriceText.setText(CommonUtil.formatDoubleDef(maxPrice));
                                avePriceText.setText(CommonUtil.formatDoubleDef(originLast));
                                minPriceText.setText(CommonUtil.formatDoubleDef(minPrice));
                                maxPercentText.setText("+".concat(CommonUtil.formatDoubleDef(maxPercentage)).concat("%"));
                                minPercentText.setText("-".concat(CommonUtil.formatDoubleDef(maxPercentage)).concat("%"));

                                // A new price of 0 or less leaves diff, rate, volume and the chart
                                // unchanged.
                                if (stockInfo.getNewPrice() > 0) {
                                    double diffValue = originNew - originLast; //差价

                                    double diffLikeStr = CommonUtil.toFixed(diffValue, 2);
                                    double diffPercentage = CommonUtil.toFixed(diffValue / originLast * 100, 2);

                                    String diffPrefix = CommonUtil.buildStockPrefix(diffValue);

                                    binding.getStockInfo().setDiff(diffPrefix.concat(CommonUtil.formatDoubleDef(diffLikeStr)));
                                    binding.getStockInfo().setRate(diffPrefix.concat(CommonUtil.formatDoubleDef(diffPercentage)).concat("%"));

                                    // Both values must be whole-number strings, since
                                    // Long.parseLong throws otherwise.
                                    binding.getStockInfo().setDealNum(CommonUtil.parseStockNum(Long.parseLong(stockInfo.getTodayDealNum()), "手"));
                                    binding.getStockInfo().setDealPrice(CommonUtil.parseStockNum(Long.parseLong(stockInfo.getTodayDealPrice()), "元"));

                                    // A live point is added only after loadSLine has set
                                    // pointIndex above 0, only when the quote's minute differs
                                    // from lastTime, and only while a slot remains (pointIndex
                                    // below 241). For example, an S-line of 95 points sets
                                    // pointIndex to 95; the next quote in a new minute goes into
                                    // slot 95 and pointIndex becomes 96.
                                    if (pointIndex > 0) {
                                        if (!CommonUtil.isTimeInSameMinute(stockInfo.getTime(), lastTime)) {
                                            if (pointIndex < lineData.getXVals().size()) {
                                                lineData.getXVals().set(pointIndex, pointIndex + "");
                                                ((LineDataSet) lineData.getDataSets().get(0)).addEntry(new Entry((float) stockInfo.getNewPrice(), pointIndex));

                                                // The y-axis takes the bounds computed from this
                                                // quote, and a dashed red limit line marks the
                                                // previous close.
                                                chart.getAxisLeft().setAxisMinValue((float) minPrice);
                                                chart.getAxisLeft().setAxisMaxValue((float) maxPrice);

                                                lineData.notifyDataChanged();
                                                chart.notifyDataSetChanged();

                                                LimitLine redTop1 = new LimitLine((float) originLast);
                                                redTop1.enableDashedLine(10f, 5f, 0f);
                                                redTop1.setLineWidth(1f);
                                                redTop1.setLineColor(ColorUtil.RED);

                                                chart.getAxisLeft().addLimitLine(redTop1);

                                                lastTime = stockInfo.getTime();
                                                pointIndex += 1;
                                            }
                                        }
                                    }
                                }

                                // This runs on each successful quote; the loading flag turns every
                                // call after the first since initServices into a no-op.
                                loadSLine(false);
                            }
                        } else {
                            // Any code other than 100 only shows the result message as a toast.
                            ToastUtil.showShortToast(stockInfoModel.getResultMsg());
                        }
                        chart.invalidate();
                    }
                }
        ), "StockInfo");
    }

    /**
     * Loads the day's price series into the chart. With force the loading check is bypassed;
     * without it the method does nothing once a load has started since the last initServices.
     */
    public void loadSLine(boolean force) {
        if (stockInfo == null) {
            return;
        }

        if (loading.get() && !force) {
            return;
        }

        loading.set(true);

        // With lastTime cleared, any new-minute check made before the series arrives compares
        // against 0.
        lastTime = 0;

        // The limit-up and limit-down strings give provisional y bounds, which the series response
        // replaces; parseFloat throws if either string is not numeric.
        chart.getAxisLeft().setAxisMaxValue(Float.parseFloat(stockInfo.getLimitUpPrice()));
        chart.getAxisLeft().setAxisMinValue(Float.parseFloat(stockInfo.getLimitDownPrice()));

        // The previous "StockSLine" request is cancelled so that only the latest response fills
        // the set. Failures wait 3 seconds and retry with no limit.
        unsubscribeByTag("StockSLine");
        addTaggedSubscription(tradeService.getStockSLine(stockCode).retryWhen(new Func1() {
            @Override
            public Object call(Object o) {
                return retryOnError((Observable<? extends Throwable>) o);
            }

            public Observable<?> retryOnError(Observable<? extends Throwable> attempts) {
                return attempts.flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return delayRetry((Throwable) o);
                    }

                    public Observable<?> delayRetry(Throwable e) {
                        return Observable.timer(3, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleSLine((SLineModel) o);
            }

            public void handleSLine(SLineModel sLineModel) {
                super.onNext(sLineModel);
                if (sLineModel.getCode() == 100) {
                    List<SLine> sLines = sLineModel.getData();

                    double last = stockInfo.getLastClosePrice();

                    double max = stockInfo.getHighPrice();
                    double min = stockInfo.getLowPrice();

                    // The bounds use the same symmetric distance as the quote handler, but on
                    // unrounded prices and without the 4% fallback.
                    double absValue = Math.max(Math.abs(max - last), Math.abs(min - last));

                    double minPrice = stockInfo.getLastClosePrice() - absValue;
                    double addPrice = stockInfo.getLastClosePrice() + absValue;

                    chart.getAxisLeft().setAxisMinValue((float) minPrice);
                    chart.getAxisLeft().setAxisMaxValue((float) addPrice);

                    List iLineDataSets = lineData.getDataSets();
                    LineDataSet set = (LineDataSet) iLineDataSets.get(0);

                    // The set is rebuilt from scratch. Points past slot 240 are counted in flagPos
                    // but not added.
                    set.clear();
                    int flagPos = 0;
                    for (SLine sLine : sLines) {
                        if (flagPos <= 240) {
                            Entry entry = new Entry((float) sLine.getPrice(), flagPos);
                            set.addEntry(entry);
                        }

                        flagPos++;
                    }

                    // Outside quote time, a series longer than 200 points narrows the x-axis to
                    // its last index; for example, 230 points give a maximum of 229.
                    if (sLines.size() > 200 && !com.sylevel.constant.System.inInQuoteTime()) {
                        chart.getXAxis().setAxisMaxValue(sLines.size() - 1);
                    }

                    // pointIndex becomes the series length, so the next live point lands right
                    // after the last loaded one. An empty series leaves pointIndex and lastTime at
                    // 0, which keeps live appends off. A series of 241 or more points leaves no
                    // free slot.
                    lastTime = sLines.size() > 0 ? sLines.get(sLines.size() - 1).getTime() : 0;
                    pointIndex = sLines.size();

                    lineData.notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }), "StockSLine");

    }

    /**
     * Expanding the title hides the subtitle popup and collapsing it (below) shows it; both
     * methods always allow the change.
     */
    @Override
    protected boolean canExpandTitle() {
        dismissSubTitlePopup();
        return true;
    }

    @Override
    protected boolean canCollapseTitle() {
        showSubTitlePopup();
        return true;
    }

    @Override
    protected int getArrowDownRes() {
        return R.mipmap.arrow_down_black;
    }

    @Override
    protected int getArrowUpRes() {
        return R.mipmap.arrow_up;
    }
}
