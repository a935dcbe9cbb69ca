/*
 * Implements the trading service. Most methods build a request body with BaseService's
 * getBasicTransBody or getTransBody, add their parameters, and return the TradeDataProvider
 * Observable untouched for the caller to subscribe to. The index methods also store a successful
 * response and its parsed risk JSON in static fields of the imported System constant class, and
 * may set Settings.YZTZ_LOCAL_DEFAULT_STOCK. Their WithCache variants serve those static fields
 * until BaseService's needRefresh allows a new request. getIndex, getAllStockList and getRiskStock
 * subscribe by themselves on the io scheduler and write their results to static state or to
 * SQLite. The remaining methods read and write local tables through the BriteDatabase from
 * getDb(): the full stock list, search history, risk stocks and the user's own list, often joined
 * with the stock base table on code.
 */
package com.sylevel.services.Impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;
import com.sylevel.constant.System;
import com.sylevel.database.SqlProvider;
import com.sylevel.model.ActualIndexModel;
import com.sylevel.model.ActualResultModel;
import com.sylevel.model.AddMoneyInitiateModel;
import com.sylevel.model.BigDecimalModel;
import com.sylevel.model.ExtendSchemeInitiateModel;
import com.sylevel.model.FreeModel;
import com.sylevel.model.FreeResultModel;
import com.sylevel.model.FreeSaleStrategyModel;
import com.sylevel.model.FreeStockDetailModel;
import com.sylevel.model.KLineModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.RiskStockModel;
import com.sylevel.model.SLineModel;
import com.sylevel.model.SaleStrategyModel;
import com.sylevel.model.SchemeIndexModel;
import com.sylevel.model.SchemeListModel;
import com.sylevel.model.SchemeModel;
import com.sylevel.model.SchemeRiskModel;
import com.sylevel.model.SimulationBaseModel;
import com.sylevel.model.SimulationIndexModel;
import com.sylevel.model.SimulationUserModel;
import com.sylevel.model.StockDetailModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StocksVersionModel;
import com.sylevel.model.StrRiskModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TDSaleStrategyModel;
import com.sylevel.model.TakeOverStrategyModel;
import com.sylevel.model.TradeIndexModel;
import com.sylevel.model.TradeResultModel;
import com.sylevel.model.TradeTDResultModel;
import com.sylevel.network.NetProvider;
import com.sylevel.network.api.TradeDataProvider;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.StockBase;
import com.sylevel.pojo.StockBaseExt;
import com.sylevel.pojo.StockMine;
import com.sylevel.services.BaseService;
import com.sylevel.services.TradeService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.structs.HttpParam;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The class declares no fields. All state it touches lives in BaseService, in the static System,
 * Settings and Account fields, in shared preferences through SPUtils, and in the database returned
 * by getDb().
 */
public class TradeServiceImp extends BaseService implements TradeService {

    /**
     * Sends the index request for one stock code and returns the raw Observable. Unlike getIndex()
     * it does no day check, chooses no scheduler and stores nothing in System.TRADE_INDEX_DATA.
     */
    @Override
    public Observable<TradeIndexModel> getIndexWithObserver(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getIndex(getBasicTransBody()
                        .put("stockCode",stockCode));
    }

    /**
     * Fetches the trade index at most once per calendar day number and caches it in static fields.
     * The request is fire-and-forget on the io scheduler, so callers get no completion signal and
     * have to read System.TRADE_INDEX_DATA later.
     */
    @Override
    public void getIndex() {
        // flag starts true, so a zero timestamp (nothing stored yet) skips the day comparison and
        // always leads to a fetch.
        boolean flag = true;
        // System here is the imported com.sylevel.constant.System, not java.lang.System. That is
        // why the clock call inside onNext is written out in full as
        // java.lang.System.currentTimeMillis().
        long lastTime = System.TRADE_INDEX_DATA.getNowTime();
        if (lastTime != 0) {
            // Only the day-of-year numbers are compared, both in the device's default time zone. A
            // stored time on day 45 with today on day 46 gives flag true and a fetch; equal
            // numbers give false and skip the request.
            int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            Calendar temp = Calendar.getInstance();
            temp.setTimeInMillis(System.TRADE_INDEX_DATA.getNowTime());
            int lastDay = temp.get(Calendar.DAY_OF_YEAR);
            flag = (nowDay == lastDay) ? false : true;
        }

        // No observeOn is applied here. The subscriber below is the only consumer of this request.
        if (flag) {
            getApiService(TradeDataProvider.class)
                    .getIndex(getBasicTransBody())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<TradeIndexModel>() {
                        @Override
                        public void onNext(TradeIndexModel data) {
                            super.onNext(data);
                            // Code 100 marks success. The index is replaced first, so
                            // TRADE_RISK_DATA below is parsed from the newest strRisk, and
                            // setLocalTime stamps the fetch with the device clock.
                            if (data.getCode() == 100) {
                                System.TRADE_INDEX_DATA = data.getData();
                                System.TRADE_INDEX_DATA.setLocalTime(java.lang.System.currentTimeMillis());
                                //通过解析JSON获取风险股票信息等
                                Gson gson = new Gson();
                                // strRisk is a JSON string inside the response, which Gson turns
                                // into a StrRiskModel. The anonymous TypeToken subclass supplies
                                // the target type. Malformed JSON makes Gson throw
                                // JsonSyntaxException here, which leaves onNext before the
                                // default-stock step.
                                System.TRADE_RISK_DATA = gson.fromJson(System.TRADE_INDEX_DATA.getStrRisk(), new TypeToken<StrRiskModel>() {
                                }.getType());
                                // The server's default stock fills
                                // Settings.YZTZ_LOCAL_DEFAULT_STOCK only while no "defaultStock"
                                // preference key exists, so this refresh never overwrites a stored
                                // choice.
                                if (!SPUtils.contains("defaultStock"))
                                    Settings.YZTZ_LOCAL_DEFAULT_STOCK = System.TRADE_RISK_DATA.getDefaultStock().getValue();

                            } else {
                                // Any other code leaves the previous cache as it was and only
                                // shows the server's message.
                                ToastUtil.showShortToast(data.getResultMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Stock info request built from getTransBody with the type tag "info". The sline and kline
     * requests further down use the same type-tagged form.
     */
    @Override
    public Observable<StockInfoModel> getStockServletInfo(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getStockServletInfo(getTransBody()
                        .put("stockCode",stockCode)
                        .put("type","info"));
    }

    /**
     * Downloads the whole stock list (type "appAll") on the io scheduler, writes it to the stock
     * base table and records the server's version.
     */
    @Override
    public void getAllStockList() {
        //上次更新时间
        long lastTime = SPUtils.getLong("StockListLastTime");
        long nowTime = System.currentTimeMillis();
        long refreshTime;
        // refreshTime becomes today's date at 09:20:00 in the device time zone. The millisecond
        // field keeps whatever Calendar.getInstance returned.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 20);
        calendar.set(Calendar.SECOND, 0);
        refreshTime = calendar.getTimeInMillis();
        getApiService(TradeDataProvider.class)
                .getAllStockList(getTransBody()
                        .put("type","appAll")).subscribeOn(Schedulers.io())
                .subscribe(new SafeOnlyNextSubscriber<StocksVersionModel>() {
                    @Override
                    public void onNext(StocksVersionModel data) {
                        super.onNext(data);
                        // On success the stock rows are written first, then
                        // data.getData().getVersion() is stored under "StockListLastTime". Other
                        // codes only show the server's message.
                        if (data.getCode() == 100) {
                            String stockList = data.getData().getStocks();
                            saveAllStockList(stockList);
                            SPUtils.put("StockListLastTime", data.getData().getVersion());
                        } else {
                            ToastUtil.showShortToast(data.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Parses a semicolon-separated list whose records are code,name,pinyin and inserts every
     * record in one transaction. For "A1,Alpha,al;B2,Beta,bt" two rows are written. String.split
     * drops trailing empty strings, so a final ';' adds no record. Null or empty input returns
     * before any transaction is opened.
     */
    private void saveAllStockList(String stockList) {
        if (TextUtils.isEmpty(stockList)) return;
        String[] stocks = stockList.split(";");
        if (stocks.length > 0) {
            // One transaction makes the whole list commit or roll back as a unit.
            BriteDatabase.Transaction transaction = getDb().newTransaction();
            try {
                for (String stock : stocks) {
                    // A record with fewer than three comma-separated fields, such as an empty
                    // record between two semicolons, throws ArrayIndexOutOfBoundsException at
                    // temp[1] or temp[2]. Fields after the third are ignored.
                    String[] temp = stock.split(",");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("code", temp[0]);
                    contentValues.put("name", temp[1]);
                    contentValues.put("pinyin", temp[2]);
                    // CONFLICT_REPLACE makes a row that clashes on a unique constraint replace the
                    // existing one instead of failing the insert.
                    getDb().insert(SqlProvider.StockBase.getTable(), contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                // This is reached only if every record was inserted. Any exception skips it, and
                // end() in the finally block then rolls back the whole batch.
                transaction.markSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                transaction.end();

            }
        }
    }

    /**
     * Synchronous substring search of the local stock table on code, name or pinyin. It runs on
     * the calling thread.
     */
    @Override
    public List<StockBase> queryStockListWithOutObserver(String query) {
        List<StockBase> mResult = new ArrayList<>();
        try {
            // The query is wrapped as %query%, so "ab" matches any value containing ab. A '%' or
            // '_' typed by the user acts as a LIKE wildcard, and a null query becomes the text
            // %null%. SQLite's LIKE ignores case for ASCII letters by default.
            String param = "%" + query + "%";
            Cursor cursor = getDb().query(SqlProvider.StockBase.getQuerySql() + " where code like ? OR name like ? OR pinyin like ?",
                    param, param, param);
            while (cursor.moveToNext()) {
                mResult.add(StockBase.Mappper(cursor, StockBase.class));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    /**
     * Returns searched stocks newest first by joining the search table to the stock table on code.
     * Codes absent from the stock table drop out of the inner join. There is no try block here, so
     * a failing query propagates to the caller.
     */
    @Override
    public List<StockBase> queryStockHistoryWithOutObserver() {
        List<StockBase> mResult = new ArrayList<>();
            Cursor cursor = getDb().query("SELECT B.* FROM "+SqlProvider.StockSearch.getTable()+" A INNER JOIN " +SqlProvider.StockBase.getTable()+" B ON A.code = B.code ORDER BY A.time DESC");
            while (cursor.moveToNext()) {
                mResult.add(StockBase.Mappper(cursor, StockBase.class));
            }
            cursor.close();
        return mResult;
    }

    /**
     * Stores a searched code with the current time. If code is unique in the search table,
     * CONFLICT_REPLACE replaces the old row, and a repeated search moves that code back to the top
     * of the history ordered by time.
     */
    @Override
    public void saveStockSearch(String code) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code",code);
        contentValues.put("time",java.lang.System.currentTimeMillis());
        getDb().insert(SqlProvider.StockSearch.getTable(),contentValues,SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes all search history with the provider's truncate statement.
     */
    @Override
    public void cleanStockSearch() {
        getDb().execute(SqlProvider.StockSearch.getTruncateSql());
    }

    /**
     * Refreshes the risk-stock table only when BaseService's doRefresh allows it for this endpoint
     * URL, with an interval of 10 * 60 * 1000 = 600000 ms.
     */
    @Override
    public void getRiskStock() {
        if (doRefresh(NetProvider.GETRISKSTOCK.getUrl(), 10 * 60 * 1000)) {
            getApiService(TradeDataProvider.class)
                    .getRiskStock(getBasicTransBody())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Throwable> observable) {
                            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                @Override
                                public Observable<?> call(Throwable throwable) {
                                    return Observable.timer(30, TimeUnit.SECONDS);
                                }
                            });
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber<RiskStockModel>() {
                        @Override
                        public void onNext(RiskStockModel data) {
                            super.onNext(data);
                            // endRefresh runs for every delivered response, failure codes
                            // included, before the code is checked.
                            endRefresh(NetProvider.GETRISKSTOCK.getUrl());
                            if (data.getCode() == 100) {
                                List<RiskStock> rStock = data.getData();
                                // On success the whole table is replaced by the new list.
                                saveRiskStock(rStock);
                            } else {
                                ToastUtil.showShortToast(data.getResultMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Clears the risk-stock table, then refills it from the given list.
     */
    private void saveRiskStock(List<RiskStock> rStock) {
        // The truncate runs before the null check and outside the transaction, so a null or empty
        // list leaves the table empty. The transaction below covers only the inserts.
        getDb().execute(SqlProvider.RiskStock.getTruncateSql());
        if (rStock == null || rStock.size() == 0) return;
        BriteDatabase.Transaction transaction = getDb().newTransaction();
        try {
            for (RiskStock riskStock : rStock) {
                // RiskStock.Marshal turns each item into ContentValues. A row clashing on a unique
                // constraint is replaced.
                getDb().insert(SqlProvider.RiskStock.getTable(), RiskStock.Marshal(riskStock), SQLiteDatabase.CONFLICT_REPLACE);
            }
            // As in saveAllStockList, any exception skips markSuccessful, and end() rolls the
            // inserts back together.
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
    }

    /**
     * Live query over the risk-stock table. SqlBrite emits the current rows on subscription and
     * again whenever this BriteDatabase reports a change to the table. Each emission is read into
     * a new list on the io scheduler and delivered on the main thread.
     */
    @Override
    public Observable<List<RiskStock>> queryRiskStocks() {
        return getDb().createQuery(SqlProvider.RiskStock.getTable(),SqlProvider
                .RiskStock.getQuerySql())
                .subscribeOn(Schedulers.io())
                .map(new Func1<SqlBrite.Query, List<RiskStock>>() {
                    @Override
                    public List<RiskStock> call(SqlBrite.Query query) {
                        // query.run() executes the SQL for this emission. The cursor is read to
                        // the end and closed before the list leaves the map.
                        Cursor cursor = query.run();
                        List<RiskStock> rStocks = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            rStocks.add(RiskStock.Mappper(cursor, RiskStock.class));
                        }
                        cursor.close();
                        return rStocks;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Intraday line data for one code, tagged with type "sline" on the getTransBody body.
     */
    @Override
    public Observable<SLineModel> getStockSLine(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getStockSLine(getTransBody()
                        .put("stockCode",stockCode)
                        .put("type","sline"));
    }

    /**
     * Daily K-line for a 90-day window: timeLe is now minus 90 days, and timeGe is now.
     */
    @Override
    public Observable<KLineModel> getStockKLine(String stockCode) {
        // now comes from the imported System class, not java.lang.System.
        long now = System.currentTimeMillis();
        // 90 * 24 * 60 * 60 is evaluated as int (7,776,000), and the final 1000L makes the product
        // long. The result, 7,776,000,000 ms, would not fit in an int, whose maximum is
        // 2,147,483,647.
        return getApiService(TradeDataProvider.class)
                .getStockKLine(getTransBody()
                        .put("stockCode",stockCode)
                        .put("timeLe",now - 90 * 24 * 60 * 60 * 1000L)
                        .put("timeGe",now)
                        .put("type","kline"));
    }

    /**
     * Weekly K-line: asks for a count of 50 bars with no time range, using getBasicTransBody where
     * the daily request uses getTransBody.
     */
    @Override
    public Observable<KLineModel> getStockWeekKLine(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getStockKLine(getBasicTransBody()
                        .put("stockCode",stockCode)
                        .put("type","weekKline")
                        .put("count",50));
    }

    /**
     * Monthly counterpart of the weekly request, also fixed at count 50.
     */
    @Override
    public Observable<KLineModel> getStockMonthKLine(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getStockKLine(getBasicTransBody()
                        .put("stockCode",stockCode)
                        .put("type","monthKline")
                        .put("count",50));
    }

    /**
     * Adds a code to the user's own list stamped with the current time. CONFLICT_REPLACE replaces
     * a row that clashes on a unique constraint instead of failing.
     */
    @Override
    public void saveStockMine(String code) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code",code);
        contentValues.put("time",java.lang.System.currentTimeMillis());
        getDb().insert(SqlProvider.StockMine.getTable(),contentValues,SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Live view of the user's list, newest first. Inserts, updates and deletes made through this
     * BriteDatabase on the same table, such as saveStockMine, updateStockMine and both
     * removeStockMine methods, make it emit again. Mapping runs on io and delivery on the main
     * thread.
     */
    @Override
    public Observable<List<StockMine>> queryStockMine() {
        return getDb().createQuery(SqlProvider.StockMine.getTable(),
                SqlProvider.StockMine.getQuerySql()+" ORDER BY time DESC ")
                .subscribeOn(Schedulers.io())
                .map(new Func1<SqlBrite.Query, List<StockMine>>() {
                    @Override
                    public List<StockMine> call(SqlBrite.Query query) {
                        List<StockMine> mines = new ArrayList<>();
                        Cursor cursor = query.run();
                        while (cursor.moveToNext())
                            mines.add(StockMine.Mappper(cursor,StockMine.class));
                        cursor.close();
                        return mines;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes every row whose code matches. The code is bound as a parameter, not concatenated
     * into the SQL.
     */
    @Override
    public void removeStockMine(String code) {
        getDb().delete(SqlProvider.StockMine.getTable()," code = ? ",code);
    }

    /**
     * Synchronous membership test: true when the query returns at least one row for the code. The
     * cursor is closed before returning.
     */
    @Override
    public boolean isInStockMine(String code) {
        Cursor cursor = getDb().query(SqlProvider.StockMine.getQuerySql()+" where code = ? ",code);
        boolean flag = cursor.moveToNext();
        cursor.close();
        return flag;
    }

    /**
     * Synchronous list of the user's stocks joined with name and pinyin, newest first. A.time is
     * appended to B.* so StockBaseExt can map the saved time. Codes missing from the stock table
     * are dropped by the inner join.
     */
    @Override
    public List<StockBaseExt> queryStockMineWithOutObserver() {
        List<StockBaseExt> result = new ArrayList<>();
        Cursor cursor = getDb().query("SELECT B.*,A.time FROM "+SqlProvider.StockMine.getTable()+" A INNER JOIN " +SqlProvider.StockBase.getTable()+" B ON A.code = B.code ORDER BY A.time DESC");

        while (cursor.moveToNext())
            result.add(StockBaseExt.Mappper(cursor,StockBaseExt.class));
        cursor.close();
        return result;
    }

    /**
     * Sets a new time on an existing row with this code. Being an UPDATE, it inserts nothing when
     * no row matches. The code column is written back with the same value, and CONFLICT_REPLACE
     * decides what happens if the update clashes with a unique constraint.
     */
    @Override
    public void updateStockMine(String code, long time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code",code);
        contentValues.put("time",time);
        getDb().update(SqlProvider.StockMine.getTable(),contentValues,SQLiteDatabase.CONFLICT_REPLACE,"code = ?",code);
    }

    /**
     * Deletes several codes in one transaction. Only the SparseArray values are used; its int keys
     * are ignored. If any delete throws, markSuccessful is skipped and all deletes roll back. An
     * empty array commits an empty transaction.
     */
    @Override
    public void removeStockMine(SparseArray<String> codes) {
        BriteDatabase.Transaction transaction = getDb().newTransaction();
        try {
            for (int i = 0; i < codes.size(); i++) {
                String code = codes.valueAt(i);
                getDb().delete(SqlProvider.StockMine.getTable(),"code = ?",code);
            }
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
    }

    /**
     * Per-stock statistics request that carries only the stock code.
     */
    @Override
    public Observable<MapModel> getStockStatisticsInfo(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getStockStatisticsInfo(getBasicTransBody()
                        .put("stockCode",stockCode));
    }

    /**
     * Builds the buy request from the caller's values plus the user id read from
     * Account.CURRENT_USER at call time, and a fixed cgVersion of 1. None of the amounts, lever or
     * flags are checked here before sending.
     */
    @Override
    public Observable<ObjectModel> getStockBuyCreateStrategy(int lever,
                                                             double money,
                                                             String principal,
                                                             String newQuitGain,
                                                             String quitLoss, double
                                                                     serviceCharge,
                                                             String stockCode,
                                                             String token,
                                                             int volumeOrder,
                                                             int automaticSign,
                                                             boolean useTip) {
        HttpParam param = getBasicTransBody()
                .put("money", money)
                .put("lever",lever)
                .put("quitLoss",quitLoss)
                .put("newQuitGain",newQuitGain)
                .put("principal", principal)
                .put("serviceCharge",serviceCharge)
                .put("stockCode",stockCode)
                .put("volumeOrder",volumeOrder)
                .put("userId", Account.CURRENT_USER.getUserId())
                .put("token", token)
                .put("automaticSign",automaticSign)
                .put("useTip",useTip)
                .put("cgVersion",1);

        return getApiService(TradeDataProvider.class)
                .getStockBuyCreateStrategy(param);
    }

    /**
     * Paged list of open strategies. The Memcache variant below sends the same page and pageSize
     * to a different endpoint.
     */
    @Override
    public Observable<SaleStrategyModel> getSaleStrategyByPage(int page, int pageSize) {
        return getApiService(TradeDataProvider.class)
                .getSaleStrategyByPage(getBasicTransBody()
                        .put("page",page)
                        .put("pageSize",pageSize));
    }

    @Override
    public Observable<SaleStrategyModel> getSaleStrategyOfMemcache(int page,int pageSize) {
        return getApiService(TradeDataProvider.class)
                .getSaleStrategyOfMemcache(getBasicTransBody()
                        .put("page",page)
                        .put("pageSize",pageSize));
    }

    /**
     * Closes strategy id. isAlwaysClose is passed through unchanged.
     */
    @Override
    public Observable<StringModel> getCloseStrategy(int id,boolean isAlwaysClose) {
        return getApiService(TradeDataProvider.class)
                .getCloseStrategy(getBasicTransBody()
                        .put("id",id)
                        .put("isAlwaysClose",isAlwaysClose));
    }

    /**
     * Settled strategies with pageSize fixed at 10. The caller only chooses the page.
     */
    @Override
    public Observable<TradeResultModel> getSettleStrategyByPage(int page) {
        return getApiService(TradeDataProvider.class)
                .getSettleStrategyByPage(getBasicTransBody()
                         .put("page",page)
                        .put("pageSize",10));
    }

    @Override
    public Observable<StringModel> getAgreementSigned() {
        return getApiService(TradeDataProvider.class)
                .getAgreementSigned(getBasicTransBody());
    }

    /**
     * On code 100 the map step copies the data into the existing System.SCHEME_INDEX_DATA object
     * with cloneFromBean, where the other index methods replace the reference. It then parses
     * strRisk as a SchemeRiskModel into System.SCHEME_RISK_DATA the same way. The model is
     * returned unchanged in every case, so callers still check the code. A non-100 code leaves the
     * static data as it was and shows no toast.
     */
    @Override
    public Observable<SchemeIndexModel> getSchemeIndex() {
        return getApiService(TradeDataProvider.class)
                .getSchemeIndex(getBasicTransBody())
                .map(new Func1<SchemeIndexModel, SchemeIndexModel>() {
                    @Override
                    public SchemeIndexModel call(SchemeIndexModel data) {
                        if (data.getCode() == 100) {
                            System.SCHEME_INDEX_DATA.cloneFromBean(data.getData());
                            Gson gson = new Gson();
                            SchemeRiskModel rRiskModel = gson.fromJson(System
                                    .SCHEME_INDEX_DATA
                                    .getStrRisk(), new TypeToken<SchemeRiskModel>() {}
                                    .getType());
                            System.SCHEME_RISK_DATA.cloneFromBean(rRiskModel);
                            // Same rule as in getIndex: the server's default stock applies only
                            // while no "defaultStock" preference exists.
                            if (!SPUtils.contains("defaultStock"))
                                Settings.YZTZ_LOCAL_DEFAULT_STOCK = System.SCHEME_RISK_DATA
                                        .getDefaultStock().getValue();
                        }
                        return data;
                    }
                });
    }

    /**
     * Goes to the network when needRefresh returns true for the key "SchemeIndex" with a window of
     * 3 * 60 * 1000 = 180000 ms, or when SCHEME_RISK_DATA.getVersion() is 0. Otherwise it answers
     * from memory.
     */
    @Override
    public Observable<SchemeIndexModel> getSchemeIndexWithCache() {
        if (needRefresh("SchemeIndex", 3 * 60 * 1000) || System.SCHEME_RISK_DATA.getVersion() == 0) {
            return getSchemeIndex();
        } else {
            // The cached path wraps the static object in a new response with code 100, so callers
            // handle both paths alike. It emits on the main thread, while the network path applies
            // no observeOn here.
            SchemeIndexModel result = new SchemeIndexModel();
            result.setCode(100);
            result.setData(System.SCHEME_INDEX_DATA);
            return Observable.just(result).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Creates a scheme. All amounts, ratios and holdDays arrive as strings and are sent exactly as
     * given, together with the token.
     */
    @Override
    public Observable<ObjectModel> getSchemeCreate(String money, String principal,
                                                   String quitLossRatio,
                                                   String quitGainRatio,
                                                   String deferCharge,
                                                   String deferConditionRatio,
                                                   String holdDays, String token) {
        return getApiService(TradeDataProvider.class)
                .getSchemeCreate(getBasicTransBody().put("money", money).put("principal", principal)
                        .put("quitLossRatio", quitLossRatio)
                        .put("quitGainRatio", quitGainRatio)
                        .put("deferCharge", deferCharge)
                        .put("deferConditionRatio", deferConditionRatio)
                        .put("holdDays", holdDays)
                        .put("token", token));
    }

    @Override
    public Observable<SchemeModel> getHoldingScheme() {
        return getApiService(TradeDataProvider.class)
                .getHoldingScheme(getBasicTransBody());
    }

    /**
     * Creates a strategy inside scheme schemeId. Most values are strings, while useTip is a
     * boolean and schemeStrategyQuitGain is sent as a BigDecimal.
     */
    @Override
    public Observable<StringModel> getStrategyCreate(String money, String schemeId, String
            stockCode, String serviceCharge, String volumeOrder, boolean useTip, BigDecimal
                                                             schemeStrategyQuitGain) {
        return getApiService(TradeDataProvider.class)
                .getStrategyCreate(getBasicTransBody()
                        .put("money",money)
                        .put("schemeId",schemeId)
                        .put("stockCode",stockCode)
                        .put("serviceCharge",serviceCharge)
                        .put("volumeOrder",volumeOrder)
                        .put("useTip",useTip)
                        .put("schemeStrategyQuitGain",schemeStrategyQuitGain));
    }

    @Override
    public Observable<StringModel> getStrategyMarketValue() {
        return getApiService(TradeDataProvider.class)
                .getStrategyMarketValue(getBasicTransBody());
    }

    /**
     * Open strategies on the scheme side. The Memcache variant below calls a separate endpoint
     * with the same basic body.
     */
    @Override
    public Observable<TDSaleStrategyModel> getSaleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getSaleStrategy(getBasicTransBody());
    }

    @Override
    public Observable<TDSaleStrategyModel> getTDSaleStrategyOfMemcache() {
        return getApiService(TradeDataProvider.class)
                .getTDSaleStrategyOfMemcache(getBasicTransBody());
    }

    /**
     * Adds money to scheme id, sending lossPrincipal, money and deferCharge as strings without
     * conversion.
     */
    @Override
    public Observable<StringModel> getAddMoney(int id, String lossPrincipal, String money,
                                               String deferCharge) {
        return getApiService(TradeDataProvider.class)
                .getAddMoney(getBasicTransBody()
                        .put("id",id)
                        .put("lossPrincipal",lossPrincipal)
                        .put("money",money)
                        .put("deferCharge",deferCharge));
    }

    /**
     * Adds principal to scheme id, with lossPrincipal passed through as a string.
     */
    @Override
    public Observable<StringModel> getAddPrincipal(int id, String lossPrincipal) {
        return getApiService(TradeDataProvider.class)
                .getAddPrincipal(getBasicTransBody()
                        .put("id",id)
                        .put("lossPrincipal",lossPrincipal));
    }

    /**
     * Liquidates one scheme. The int argument is sent under the key schemeId.
     */
    @Override
    public Observable<StringModel> getLiquidationScheme(int schemeId) {
        return getApiService(TradeDataProvider.class)
                .getLiquidationScheme(getBasicTransBody()
                        .put("schemeId",schemeId));
    }

    /**
     * Extends scheme id by holdDays, also sending lossPrincipal, diffBalance and deferCharge as
     * given.
     */
    @Override
    public Observable<StringModel> getExtendScheme(int id, String lossPrincipal, String diffBalance,
                                                   String holdDays, String deferCharge) {
        return getApiService(TradeDataProvider.class)
                .getExtendScheme(getBasicTransBody()
                        .put("id",id)
                        .put("lossPrincipal",lossPrincipal)
                        .put("diffBalance",diffBalance)
                        .put("holdDays",holdDays)
                        .put("deferCharge",deferCharge));
    }

    /**
     * Settled strategies of one scheme: the id argument goes out as schemeId, and pageSize is
     * fixed at 1000 while page comes from the caller.
     */
    @Override
    public Observable<TradeTDResultModel> getTDSettleStrategyByPage(int page, int id) {
        return getApiService(TradeDataProvider.class)
                .getTDSettleStrategyByPage(getBasicTransBody()
                        .put("page",page)
                        .put("pageSize",1000)
                        .put("schemeId",id));
    }

    /**
     * Sends isTakeOver as an int together with strategy id, and adds lossPrincipal in a separate
     * put on the same HttpParam before the request is made.
     */
    @Override
    public Observable<StringModel> getTakeOverStrategy(int id, int isTakeOver,String lossPrincipal) {
        HttpParam body = getBasicTransBody()
                .put("id",id)
                .put("isTakeOver",isTakeOver);
        body.put("lossPrincipal",lossPrincipal);
        return getApiService(TradeDataProvider.class)
                .getTakeOverStrategy(body);
    }

    /**
     * Take-over list request carrying only the basic body.
     */
    @Override
    public Observable<TakeOverStrategyModel> getTakeOverStrategyList() {
        return getApiService(TradeDataProvider.class)
                .getTakeOverStrategyList(getBasicTransBody());
    }

    /**
     * Finished schemes, 20 per page.
     */
    @Override
    public Observable<SchemeListModel> getHistorySchemes(int page) {
        return getApiService(TradeDataProvider.class)
                .getHistorySchemes(getBasicTransBody()
                        .put("page",page)
                        .put("pageSize",20));
    }

    /**
     * Closes one strategy within a scheme, keyed by strategyId.
     */
    @Override
    public Observable<StringModel> getSchemeCloseStrategy(int strategyId) {
        return getApiService(TradeDataProvider.class)
                .getSchemeCloseStrategy(getBasicTransBody().put("strategyId",strategyId));
    }

    /**
     * Sends the proposed money as a string and the scheme id under the key id.
     */
    @Override
    public Observable<AddMoneyInitiateModel> getSchemeAddMoneyInitiate(String money, int schemeId) {
        return getApiService(TradeDataProvider.class)
                .getSchemeAddMoneyInitiate(getBasicTransBody()
                        .put("money",money)
                        .put("id",schemeId));
    }

    /**
     * Sends the scheme id under the key id together with holdDays as a string.
     */
    @Override
    public Observable<ExtendSchemeInitiateModel> getExtendSchemeInitiate(int schemeId, String holdDays) {
        return getApiService(TradeDataProvider.class)
                .getExtendSchemeInitiate(getBasicTransBody()
                        .put("id",schemeId)
                        .put("holdDays",holdDays));
    }

    /**
     * Detail of one settled strategy. The int id is sent under the key strategyId.
     */
    @Override
    public Observable<StockDetailModel> getSettleStrategyById(int id) {
        return getApiService(TradeDataProvider.class)
                .getSettleStrategyById(getBasicTransBody().put("strategyId",id));
    }

    /**
     * Take-over initiate request for strategy id. The result arrives as a BigDecimalModel.
     */
    @Override
    public Observable<BigDecimalModel> getTakeOverInitiate(int id) {
        return getApiService(TradeDataProvider.class)
                .getTakeOverInitiate(getBasicTransBody().put("id",id));
    }

    /**
     * Same success handling as getIndex inside a map step: assigns the new data to
     * System.ACTUAL_INDEX_DATA, parses its strRisk into System.ACTUAL_RISK_DATA and applies the
     * default-stock rule. The response passes through unchanged.
     */
    @Override
    public Observable<ActualIndexModel> getActualIndex() {
        return getApiService(TradeDataProvider.class)
                .getActualIndex(getBasicTransBody())
                .map(new Func1<ActualIndexModel, ActualIndexModel>() {
                    @Override
                    public ActualIndexModel call(ActualIndexModel data) {
                        if (data.getCode() == 100) {
                            System.ACTUAL_INDEX_DATA = data.getData();
                            Gson gson = new Gson();
                            System.ACTUAL_RISK_DATA = gson.fromJson(System
                                    .ACTUAL_INDEX_DATA
                                    .getStrRisk(), new TypeToken<StrRiskModel>() {}
                                    .getType());
                            if (!SPUtils.contains("defaultStock"))
                                Settings.YZTZ_LOCAL_DEFAULT_STOCK = System.ACTUAL_RISK_DATA
                                        .getDefaultStock().getValue();
                        }
                        return data;
                    }
                });
    }

    /**
     * Uses a 2000 ms window under "ActualIndex" and no version check. When needRefresh returns
     * false, the static ACTUAL_INDEX_DATA is wrapped in a code-100 model and emitted on the main
     * thread.
     */
    @Override
    public Observable<ActualIndexModel> getActualIndexWithCache() {
        if (needRefresh("ActualIndex",2000)) {
            return getActualIndex();
        } else {
            ActualIndexModel result = new ActualIndexModel();
            result.setCode(100);
            result.setData(System.ACTUAL_INDEX_DATA);
            return Observable.just(result).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Opens a real-account strategy for one stock, with volumeOrder and token passed through as
     * strings.
     */
    @Override
    public Observable<ObjectModel> getActualCreate(String stockCode, String volumeOrder,
                                                   String token) {
        return getApiService(TradeDataProvider.class)
                .getActualCreate(getBasicTransBody()
                        .put("stockCode",stockCode)
                        .put("volumeOrder",volumeOrder)
                        .put("token",token));
    }

    /**
     * Open real-account strategies. The Memcache variant below uses its own endpoint with the same
     * basic body.
     */
    @Override
    public Observable<SaleStrategyModel> getActualSaleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getActualSaleStrategy(getBasicTransBody());
    }

    @Override
    public Observable<SaleStrategyModel> getActualSaleStrategyOfMemcache() {
        return getApiService(TradeDataProvider.class)
                .getActualSaleStrategyOfMemcache(getBasicTransBody());
    }

    /**
     * Settled real-account strategies, requested without paging parameters.
     */
    @Override
    public Observable<ActualResultModel> getActualSettleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getActualSettleStrategy(getBasicTransBody());
    }

    /**
     * Simulation strategy request carrying only the basic body, like the two calls after it.
     */
    @Override
    public Observable<SimulationBaseModel> getSimStrategy() {
        return getApiService(TradeDataProvider.class)
                .getSimStrategy(getBasicTransBody());
    }

    @Override
    public Observable<ObjectModel> getJoinStrategyComp() {
        return getApiService(TradeDataProvider.class)
                .getJoinStrategyComp(getBasicTransBody());
    }

    @Override
    public Observable<ObjectModel> getSimAsset() {
        return getApiService(TradeDataProvider.class)
                .getSimAsset(getBasicTransBody());
    }

    /**
     * Simulation index with the same caching pattern as getActualIndex, except that the risk JSON
     * comes from getStrategyRisk rather than getStrRisk.
     */
    @Override
    public Observable<SimulationIndexModel> getSimulationIndex() {
        return getApiService(TradeDataProvider.class)
                .getSimulationIndex(getBasicTransBody())
                .map(new Func1<SimulationIndexModel, SimulationIndexModel>() {
                    @Override
                    public SimulationIndexModel call(SimulationIndexModel data) {
                        if (data.getCode() == 100) {
                            System.SIMULATION_INDEX_DATA = data.getData();
                            Gson gson = new Gson();
                            System.SIMULATION_RISK_DATA = gson
                                    .fromJson(System.SIMULATION_INDEX_DATA.getStrategyRisk(),
                                            new TypeToken<StrRiskModel>() {}
                                    .getType());
                            if (!SPUtils.contains("defaultStock"))
                                Settings.YZTZ_LOCAL_DEFAULT_STOCK = System.SIMULATION_RISK_DATA
                                        .getDefaultStock().getValue();
                        }
                        return data;
                    }

                });
    }

    /**
     * Refreshes when needRefresh returns true for "SimulationIndex" with 3 * 60 * 1000 = 180000
     * ms, or when SIMULATION_RISK_DATA has version 0. Otherwise it wraps the static index in a
     * code-100 model emitted on the main thread.
     */
    @Override
    public Observable<SimulationIndexModel> getSimulationIndexWithCache() {
        if (needRefresh("SimulationIndex", 3 * 60 * 1000) ||
                System.SIMULATION_RISK_DATA.getVersion() == 0) {
            return getSimulationIndex();
        } else {
            SimulationIndexModel result = new SimulationIndexModel();
            result.setCode(100);
            result.setData(System.SIMULATION_INDEX_DATA);
            return Observable.just(result).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Simulated buy. Compared with getStockBuyCreateStrategy, money is an int, the gain goes out
     * as quitGain rather than newQuitGain, and no userId, automaticSign, useTip or cgVersion are
     * added.
     */
    @Override
    public Observable<ObjectModel> getSimulationCreateStrategy(int lever, int money, String
            principal, String quitGain, String quitLoss, String serviceCharge, String stockCode,
                                                               String token, int volumeOrder) {
        return getApiService(TradeDataProvider.class)
                .getSimulationCreateStrategy(getBasicTransBody()
                        .put("lever",lever)
                        .put("money",money)
                        .put("principal",principal)
                        .put("quitGain",quitGain)
                        .put("quitLoss",quitLoss)
                        .put("serviceCharge",serviceCharge)
                        .put("stockCode",stockCode)
                        .put("token",token)
                        .put("volumeOrder",volumeOrder));
    }

    /**
     * Open simulation strategies. This and the Memcache variant below differ only in the endpoint
     * they call.
     */
    @Override
    public Observable<TDSaleStrategyModel> getSimulationSaleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getSimulationSaleStrategy(getBasicTransBody());
    }

    @Override
    public Observable<TDSaleStrategyModel> getSimulationSaleStrategyOfMemcache() {
        return getApiService(TradeDataProvider.class)
                .getSimulationSaleStrategyOfMemcache(getBasicTransBody());
    }

    /**
     * Profile of the given userId, sent as passed in rather than read from Account.CURRENT_USER.
     */
    @Override
    public Observable<SimulationUserModel> getUserDetailInfo(String userId) {
        return getApiService(TradeDataProvider.class)
                .getUserDetailInfo(getBasicTransBody().put("userId",userId));
    }

    /**
     * Simulation counterpart of getCloseStrategy, using the same id and isAlwaysClose keys.
     */
    @Override
    public Observable<StringModel> getSimulationCloseStrategy(int id, boolean isAlwaysClose) {
        return getApiService(TradeDataProvider.class)
                .getSimulationCloseStrategy(getBasicTransBody()
                        .put("id",id)
                        .put("isAlwaysClose",isAlwaysClose));
    }

    /**
     * Settled simulation strategies without paging parameters. The next method fetches one of them
     * by strategyId.
     */
    @Override
    public Observable<ActualResultModel> getSimulationSettleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getSimulationSettleStrategy(getBasicTransBody());
    }

    @Override
    public Observable<StockDetailModel> getSimSettleStrategyById(int strategyId) {
        return getApiService(TradeDataProvider.class)
                .getSimSettleStrategyById(getBasicTransBody().put("strategyId",strategyId));
    }

    /**
     * Simulation counterpart of getStockStatisticsInfo, with the same stockCode key.
     */
    @Override
    public Observable<MapModel> getSimStockStatisticsInfo(String stockCode) {
        return getApiService(TradeDataProvider.class)
                .getSimStockStatisticsInfo(getBasicTransBody()
                        .put("stockCode",stockCode));
    }

    @Override
    public Observable<StringModel> getWaitPayDeferForRemind() {
        return getApiService(TradeDataProvider.class)
                .getWaitPayDeferForRemind(getBasicTransBody());
    }

    /**
     * On code 100, stores the data in System.FREE_INDEX_DATA, parses its strRisk into
     * System.FREE_RISK_DATA and applies the default-stock rule. The response passes through
     * unchanged either way, and no cached variant exists for this index.
     */
    @Override
    public Observable<FreeModel> getFreeExperience() {
        return getApiService(TradeDataProvider.class)
                .getFreeExperience(getBasicTransBody())
                .map(new Func1<FreeModel, FreeModel>() {
                    @Override
                    public FreeModel call(FreeModel data) {
                        if (data.getCode() == 100) {
                            System.FREE_INDEX_DATA = data.getData();
                            Gson gson = new Gson();
                            System.FREE_RISK_DATA = gson
                                    .fromJson(System.FREE_INDEX_DATA.getStrRisk(),
                                            new TypeToken<StrRiskModel>() {}
                                    .getType());
                            if (!SPUtils.contains("defaultStock"))
                                Settings.YZTZ_LOCAL_DEFAULT_STOCK = System.FREE_RISK_DATA.getDefaultStock()
                                        .getValue();
                        }
                        return data;
                    }

                });
    }

    /**
     * Opens a free-experience strategy with stock code, holdNum and token as strings.
     */
    @Override
    public Observable<ObjectModel> getFreeCreate(String stockCode, String holdNum,
                                                 String token) {
        return getApiService(TradeDataProvider.class)
                .getFreeCreate(getBasicTransBody()
                        .put("stockCode",stockCode)
                        .put("holdNum",holdNum)
                        .put("token",token));
    }

    /**
     * Closes one free-experience strategy by strategyId.
     */
    @Override
    public Observable<StringModel> getFreeCloseStrategy(int strategyId) {
        return getApiService(TradeDataProvider.class)
                .getFreeCloseStrategy(getBasicTransBody()
                        .put("strategyId",strategyId));
    }

    @Override
    public Observable<FreeSaleStrategyModel> getFreeSaleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getFreeSaleStrategy(getBasicTransBody());
    }

    /**
     * Always asks for page 1 with pageSize 100. This call requests no later page, so entries
     * beyond the first hundred need another request.
     */
    @Override
    public Observable<FreeResultModel> getFreeSettleStrategy() {
        return getApiService(TradeDataProvider.class)
                .getFreeSettleStrategy(getBasicTransBody().put("page",1)
                .put("pageSize",100));
    }

    /**
     * Detail of one settled free-experience strategy, keyed by strategyId.
     */
    @Override
    public Observable<FreeStockDetailModel> getFreeSettleStrategyById(int strategyId) {
        return getApiService(TradeDataProvider.class)
                .getFreeSettleStrategyById(getBasicTransBody()
                        .put("strategyId",strategyId));
    }

    /**
     * Adds principal to a strategy. strategyId is sent under the key id, and the BigDecimal money
     * is put as is.
     */
    @Override
    public Observable<StringModel> getAddStrategyPrincipal(int strategyId, BigDecimal money) {
        return getApiService(TradeDataProvider.class)
                .getAddStrategyPrincipal(getBasicTransBody()
                        .put("id",strategyId)
                        .put("money",money));
    }

    /**
     * Changes the quit gain of a scheme strategy keyed by id.
     */
    @Override
    public Observable<StringModel> getChangeSchemeStrategyQuitGain(int id, BigDecimal quitGain) {
        return getApiService(TradeDataProvider.class)
                .getChangeSchemeStrategyQuitGain(getBasicTransBody()
                        .put("id",id)
                        .put("quitGain",quitGain));
    }

    /**
     * Real-account counterpart that sends quitGain the same way but keys the strategy as
     * strategyId, so the two methods are not interchangeable.
     */
    @Override
    public Observable<StringModel> getChangeRealStrategyQuitGain(int strategyId,
                                                                 BigDecimal quitGain) {
        return getApiService(TradeDataProvider.class)
                .getChangeRealStrategyQuitGain(getBasicTransBody()
                .put("strategyId",strategyId)
                .put("quitGain",quitGain));
    }
}
