/*
 * Declares the stock, StockMine, scheme and strategy operations, including creation, closing,
 * settlement, paging and chart queries. Most return rx Observables of model types. The void
 * methods give callers no result, and the WithOutObserver queries return values directly instead
 * of through Observables. Through ServiceExtension it also requires removeRefresh and interval.
 */
package com.sylevel.services;

import android.util.SparseArray;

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
import com.sylevel.model.SLineModel;
import com.sylevel.model.SaleStrategyModel;
import com.sylevel.model.SchemeIndexModel;
import com.sylevel.model.SchemeListModel;
import com.sylevel.model.SchemeModel;
import com.sylevel.model.SimulationBaseModel;
import com.sylevel.model.SimulationIndexModel;
import com.sylevel.model.SimulationUserModel;
import com.sylevel.model.StockDetailModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TDSaleStrategyModel;
import com.sylevel.model.TakeOverStrategyModel;
import com.sylevel.model.TradeIndexModel;
import com.sylevel.model.TradeResultModel;
import com.sylevel.model.TradeTDResultModel;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.StockBase;
import com.sylevel.pojo.StockBaseExt;
import com.sylevel.pojo.StockMine;

import java.math.BigDecimal;
import java.util.List;

import rx.Observable;

public interface TradeService extends ServiceExtension {
    public void getIndex();
    /**
     * Takes a type string and returns an Observable, unlike getIndex, which takes nothing and
     * returns void.
     */
    public Observable<TradeIndexModel> getIndexWithObserver(String type);
    public void getRiskStock();
    public Observable<List<RiskStock>> queryRiskStocks();
    public Observable<List<StockMine>> queryStockMine();
    /**
     * Returns the List directly with no Observable, as do queryStockHistoryWithOutObserver and
     * queryStockMineWithOutObserver.
     */
    public List<StockBase> queryStockListWithOutObserver(String type);
    public List<StockBase> queryStockHistoryWithOutObserver();
    public void getAllStockList();
    public void saveStockMine(String stockCode);
    /**
     * Takes a long time value alongside the code, which saveStockMine does not.
     */
    public void updateStockMine(String stockCode, long time);
    /**
     * This overload takes a single code, while the one below takes a SparseArray of String values
     * keyed by int.
     */
    public void removeStockMine(String stockCode);
    public boolean isInStockMine(String code);
    public List<StockBaseExt> queryStockMineWithOutObserver();
    public void removeStockMine(SparseArray<String> codes);
    public void saveStockSearch(String keywords);
    public void cleanStockSearch();
    public Observable<SchemeIndexModel> getSchemeIndex();
    /**
     * Each WithCache method shares its return type with the method of the same name without the
     * suffix, here getSchemeIndex.
     */
    public Observable<SchemeIndexModel> getSchemeIndexWithCache();
    /**
     * getStockKLine, getStockWeekKLine and getStockMonthKLine all take a stock code and return
     * KLineModel, while getStockSLine returns SLineModel.
     */
    public Observable<KLineModel> getStockKLine(String stockCode);
    public Observable<KLineModel> getStockWeekKLine(String stockCode);
    public Observable<KLineModel> getStockMonthKLine(String stockCode);
    public Observable<SLineModel> getStockSLine(String stockCode);
    public Observable<StockInfoModel> getStockServletInfo(String stockCode);
    public Observable<MapModel> getStockStatisticsInfo(String stockCode);
    public Observable<MapModel> getSimStockStatisticsInfo(String stockCode);
    /**
     * Amounts and rates are passed as strings, but zyPrice is a BigDecimal and isAuto a boolean.
     */
    public Observable<StringModel> getStrategyCreate(String amount, String stockPools,String days, String interest, String teachingNo,boolean isAuto, BigDecimal zyPrice);
    /**
     * All eight parameters are strings.
     */
    public Observable<ObjectModel> getSchemeCreate(String amount, String stockPools,String assureMonth, String interest, String assureBloomCoefficient,String assureMoney,String limitLife,String teachingNo);
    public Observable<SchemeListModel> getHistorySchemes(int page);
    public Observable<SchemeModel> getHoldingScheme();
    public Observable<StringModel> getSchemeCloseStrategy(int schemeId);
    public Observable<StringModel> getFreeCloseStrategy(int strategyId);
    /**
     * Like getCloseStrategy, it takes an isAuto flag that the scheme and free close calls lack.
     */
    public Observable<StringModel> getSimulationCloseStrategy(int strategyId,boolean isAuto);
    public Observable<StringModel>  getLiquidationScheme(int schemeId);
    public Observable<StringModel> getCloseStrategy(int strategyId, boolean isAuto);
    public Observable<ActualIndexModel> getActualIndex();
    public Observable<ActualIndexModel> getActualIndexWithCache();
    public Observable<SaleStrategyModel> getActualSaleStrategy();
    /**
     * Each OfMemcache variant shares its return type with a plain counterpart, here
     * getActualSaleStrategy.
     */
    public Observable<SaleStrategyModel> getActualSaleStrategyOfMemcache();
    public Observable<ActualResultModel> getActualSettleStrategy();
    public Observable<FreeModel> getFreeExperience();
    public Observable<FreeSaleStrategyModel> getFreeSaleStrategy();
    public Observable<FreeResultModel> getFreeSettleStrategy();
    public Observable<SimulationIndexModel> getSimulationIndex();
    public Observable<SimulationIndexModel> getSimulationIndexWithCache();
    public Observable<TDSaleStrategyModel> getSimulationSaleStrategy();
    public Observable<TDSaleStrategyModel> getSimulationSaleStrategyOfMemcache();
    public Observable<ActualResultModel> getSimulationSettleStrategy();
    public Observable<BigDecimalModel> getTakeOverInitiate(int strategyId);
    public Observable<StringModel> getTakeOverStrategy(int strategyId, int takeOverID,String futures);
    public Observable<TakeOverStrategyModel> getTakeOverStrategyList();
    /**
     * Takes only a page, whereas getTDSettleStrategyByPage also takes a pageSize.
     */
    public Observable<TradeResultModel> getSettleStrategyByPage(int page);
    public Observable<SimulationBaseModel> getSimStrategy();
    public Observable<TDSaleStrategyModel> getTDSaleStrategyOfMemcache();
    public Observable<TDSaleStrategyModel> getSaleStrategy();
    public Observable<TradeTDResultModel> getTDSettleStrategyByPage(int page, int pageSize);
    public Observable<StockDetailModel> getSettleStrategyById(int id);
    public Observable<StockDetailModel> getSimSettleStrategyById(int id);
    public Observable<SaleStrategyModel> getSaleStrategyOfMemcache(int page,int pageSize);
    public Observable<SaleStrategyModel> getSaleStrategyByPage(int page,int pageSize);
    public Observable<FreeStockDetailModel> getFreeSettleStrategyById(int id);
    public Observable<StringModel> getAgreementSigned();
    public Observable<ObjectModel> getActualCreate(String amount, String stockPools,String days);
    public Observable<ObjectModel> getFreeCreate(String amount, String stockPools,String days);
    /**
     * Takes nine parameters: days, type and freeCount as ints, and the other six as strings.
     */
    public Observable<ObjectModel> getSimulationCreateStrategy( int days,int type,  String money, String stockPools, String teachRate, String warehousingPrice, String outboundPrice, String compoundEvent,int freeCount);
    public Observable<StringModel> getWaitPayDeferForRemind();
    public Observable<SimulationUserModel> getUserDetailInfo(String userId);
    public Observable<ObjectModel> getSimAsset();
    public Observable<ObjectModel> getJoinStrategyComp();
    public Observable<StringModel> getAddMoney(int strategyId,String money,String tradePword,String teachRate);
    public Observable<AddMoneyInitiateModel> getSchemeAddMoneyInitiate(String money, int schemeId);
    /**
     * money is a String here but a BigDecimal in getAddStrategyPrincipal, whose first argument is
     * an int state.
     */
    public Observable<StringModel> getAddPrincipal(int strategyId,String money);
    public Observable<StringModel> getStrategyMarketValue();
    Observable<StringModel> getAddStrategyPrincipal(int state, BigDecimal money);

    Observable<ExtendSchemeInitiateModel> getExtendSchemeInitiate(int schemeId, String day);

    Observable<StringModel> getExtendScheme(int schemeId, String day, String count, String money, String remark);

    /**
     * The scheme and real variants take the same int id and BigDecimal zyPrice.
     */
    Observable<StringModel> getChangeSchemeStrategyQuitGain(int schemeId, BigDecimal zyPrice);

    Observable<StringModel> getChangeRealStrategyQuitGain(int schemeId, BigDecimal zyPrice);

    /**
     * Takes eleven parameters: money and stampPercent as doubles, needCloseBeforeBuy,
     * buyStrategyId and reason as ints, includeCost as a boolean, and the rest as strings.
     */
    Observable<ObjectModel> getStockBuyCreateStrategy(int needCloseBeforeBuy,double money,String stockCode,String stockName,String priceType, double stampPercent,String businessId,
                                                      String businessSerialNum,int buyStrategyId,int reason, boolean includeCost);

    /**
     * Redeclares ServiceExtension's method with the same signature and adds no new requirement. A
     * class that extends BaseService meets it through BaseService's public removeRefresh.
     */
    @Override
    void removeRefresh(String tag);

}
