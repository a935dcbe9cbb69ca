/*
 * Maps the app's trading, scheme, experience, free-experience, simulation and stock-data server
 * routes onto Retrofit methods, each returning an RxJava 1 Observable of a response model. Every
 * method takes one Map of parameters: POST methods are form-encoded and send the map as body
 * fields, while GET methods append it to the query string. Retrofit builds the implementation from
 * these annotations, and each response body is parsed into the declared model by whichever
 * converter the Retrofit instance is configured with.
 */
package com.sylevel.network.api;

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
import com.sylevel.model.SimulationBaseModel;
import com.sylevel.model.SimulationIndexModel;
import com.sylevel.model.SimulationUserModel;
import com.sylevel.model.StockDetailModel;
import com.sylevel.model.StockInfoModel;
import com.sylevel.model.StocksVersionModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TDSaleStrategyModel;
import com.sylevel.model.TakeOverStrategyModel;
import com.sylevel.model.TradeIndexModel;
import com.sylevel.model.TradeResultModel;
import com.sylevel.model.TradeTDResultModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Obtain an instance through Retrofit.create. Paths that begin with a slash resolve from the host
 * root, so any path segment in the base URL is dropped for those methods.
 */
public interface TradeDataProvider {

    @FormUrlEncoded
    @POST("/trade/experience/strategy/create.json")
    Observable<ObjectModel> getActualCreate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/home/experience/strategy/index.json")
    Observable<ActualIndexModel> getActualIndex(@FieldMap Map<String, Object> map);

    /**
     * This path alone lacks the leading slash, so Retrofit resolves it against the base URL's own
     * path rather than the host root used by the neighbouring experience routes.
     */
    @FormUrlEncoded
    @POST("trade/experience/strategy/getSaleStrategy.json")
    Observable<SaleStrategyModel> getActualSaleStrategy(@FieldMap Map<String, Object> map);

    /**
     * The route ends in getSaleStrategyByMemca, not the OfMemcache name the method carries, so
     * match server logs by path rather than by method name.
     */
    @FormUrlEncoded
    @POST("/trade/experience/strategy/getSaleStrategyByMemca.json")
    Observable<SaleStrategyModel> getActualSaleStrategyOfMemcache(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/experience/strategy/getSettleStrategy.json")
    Observable<ActualResultModel> getActualSettleStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/addMoney.json")
    Observable<StringModel> getAddMoney(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/addPrincipal.json")
    Observable<StringModel> getAddPrincipal(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/addStrategyPrincipal.json")
    Observable<StringModel> getAddStrategyPrincipal(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/user/userInfo/signAgreement.json")
    Observable<StringModel> getAgreementSigned(@FieldMap Map<String, Object> map);

    /**
     * StockServlet.htm is shared with getStockKLine, getStockSLine and getStockServletInfo.
     * Because the URL is identical, only the map's entries tell the servlet which data to return,
     * and the declared model type alone decides how the reply is parsed.
     */
    @GET("/stock/servlet/StockServlet.htm")
    Observable<StocksVersionModel> getAllStockList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/changeRealStrategyQuitGain.json")
    Observable<StringModel> getChangeRealStrategyQuitGain(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/changeSchemeStrategyQuitGain.json")
    Observable<StringModel> getChangeSchemeStrategyQuitGain(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/closeStrategy.json")
    Observable<StringModel> getCloseStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/extendScheme.json")
    Observable<StringModel> getExtendScheme(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/extendSchemeInitiate.json")
    Observable<ExtendSchemeInitiateModel> getExtendSchemeInitiate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/freeExperience/strategy/closeStrategy.json")
    Observable<StringModel> getFreeCloseStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/freeExperience/strategy/create.json")
    Observable<ObjectModel> getFreeCreate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/home/freeExperience/strategy/index.json")
    Observable<FreeModel> getFreeExperience(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/freeExperience/strategy/getSaleStrategy.json")
    Observable<FreeSaleStrategyModel> getFreeSaleStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/freeExperience/strategy/querySettleStrategy.json")
    Observable<FreeResultModel> getFreeSettleStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/freeExperience/strategy/querySettleStrategyById.json")
    Observable<FreeStockDetailModel> getFreeSettleStrategyById(@FieldMap Map<String, Object> map);

    @GET("/trade/scheme/getHistorySchemes.json")
    Observable<SchemeListModel> getHistorySchemes(@QueryMap Map<String, Object> map);

    @GET("/trade/scheme/getHoldingScheme.json")
    Observable<SchemeModel> getHoldingScheme(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/home/strategy/index.json")
    Observable<TradeIndexModel> getIndex(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/simstrategy/joinStrategyComp.json")
    Observable<ObjectModel> getJoinStrategyComp(@FieldMap Map<String, Object> map);

    /**
     * The method name and the route (applicationLiquidationScheme) differ, so search by path when
     * tracing this call on the server.
     */
    @FormUrlEncoded
    @POST("/trade/scheme/applicationLiquidationScheme.json")
    Observable<StringModel> getLiquidationScheme(@FieldMap Map<String, Object> map);

    @GET("/home/getRiskStock.json")
    Observable<RiskStockModel> getRiskStock(@QueryMap Map<String, Object> map);

    /**
     * This call uses GET on the scheme route and yields TDSaleStrategyModel. The two methods below
     * POST to the strategy route and yield SaleStrategyModel, so keep each verb and model paired
     * with its route when editing.
     */
    @GET("/trade/scheme/getSaleStrategy.json")
    Observable<TDSaleStrategyModel> getSaleStrategy(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/getSaleStrategyByPage.json")
    Observable<SaleStrategyModel> getSaleStrategyByPage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/getSaleStrategyOfMemcache.json")
    Observable<SaleStrategyModel> getSaleStrategyOfMemcache(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/schemeAddMoneyInitiate.json")
    Observable<AddMoneyInitiateModel> getSchemeAddMoneyInitiate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/closeStrategy.json")
    Observable<StringModel> getSchemeCloseStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/scheme/create.json")
    Observable<ObjectModel> getSchemeCreate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/home/scheme/index.json")
    Observable<SchemeIndexModel> getSchemeIndex(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/getSettleStrategyById.json")
    Observable<StockDetailModel> getSettleStrategyById(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/getSettleStrategyByPage.json")
    Observable<TradeResultModel> getSettleStrategyByPage(@FieldMap Map<String, Object> map);

    /**
     * The simstrategy routes mix verbs: reads such as this one use GET with query parameters,
     * while close, create and joinStrategyComp POST form fields.
     */
    @GET("/trade/simstrategy/getSimAsset.json")
    Observable<ObjectModel> getSimAsset(@QueryMap Map<String, Object> map);

    /**
     * The route is getAgreementStrategyById, although the method name suggests a settle lookup;
     * the result shares StockDetailModel with the real-trade getSettleStrategyById.
     */
    @GET("/trade/simstrategy/getAgreementStrategyById.json")
    Observable<StockDetailModel> getSimSettleStrategyById(@QueryMap Map<String, Object> map);

    @GET("/trade/simstrategy/getStockStatisticsInfo.json")
    Observable<MapModel> getSimStockStatisticsInfo(@QueryMap Map<String, Object> map);

    /**
     * This path and getUserDetailInfo's sit directly under /simstrategy, not under
     * /trade/simstrategy like the other simulation calls.
     */
    @GET("/simstrategy/special.json")
    Observable<SimulationBaseModel> getSimStrategy(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/simstrategy/closeStrategy.json")
    Observable<StringModel> getSimulationCloseStrategy(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/simstrategy/create.json")
    Observable<ObjectModel> getSimulationCreateStrategy(@FieldMap Map<String, Object> map);

    @GET("/trade/simstrategy/index.json")
    Observable<SimulationIndexModel> getSimulationIndex(@QueryMap Map<String, Object> map);

    @GET("/trade/simstrategy/getSaleStrategy.json")
    Observable<TDSaleStrategyModel> getSimulationSaleStrategy(@QueryMap Map<String, Object> map);

    @GET("/trade/simstrategy/getSaleStrategyOfMemcache.json")
    Observable<TDSaleStrategyModel> getSimulationSaleStrategyOfMemcache(@QueryMap Map<String, Object> map);

    @GET("/trade/simstrategy/getSettleStrategy.json")
    Observable<ActualResultModel> getSimulationSettleStrategy(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/create.json")
    Observable<ObjectModel> getStockBuyCreateStrategy(@FieldMap Map<String, Object> map);

    /**
     * This method shares the servlet URL with getAllStockList; the map's entries select the data,
     * and KLineModel determines how the reply is parsed.
     */
    @GET("/stock/servlet/StockServlet.htm")
    Observable<KLineModel> getStockKLine(@QueryMap Map<String, Object> map);

    /**
     * This uses the same servlet as the methods around it, but the reply is parsed into
     * SLineModel, so the parameters must request data of that shape.
     */
    @GET("/stock/servlet/StockServlet.htm")
    Observable<SLineModel> getStockSLine(@QueryMap Map<String, Object> map);

    @GET("/stock/servlet/StockServlet.htm")
    Observable<StockInfoModel> getStockServletInfo(@QueryMap Map<String, Object> map);

    @GET("/trade/strategy/getStockStatisticsInfo.json")
    Observable<MapModel> getStockStatisticsInfo(@QueryMap Map<String, Object> map);

    /**
     * The route sits under /trade/scheme even though the method name matches the strategy family;
     * it returns only a StringModel, unlike the create routes that return ObjectModel.
     */
    @FormUrlEncoded
    @POST("/trade/scheme/strategyCreate.json")
    Observable<StringModel> getStrategyCreate(@FieldMap Map<String, Object> map);

    /**
     * This route starts at /scheme rather than /trade/scheme, unlike the other scheme calls.
     */
    @GET("/scheme/getStrategyMarketValue.json")
    Observable<StringModel> getStrategyMarketValue(@QueryMap Map<String, Object> map);

    /**
     * This is a GET on the scheme route into TDSaleStrategyModel, the same model as
     * getSaleStrategy and the simulation sale-strategy reads.
     */
    @GET("/trade/scheme/getSaleStrategyOfMemcache.json")
    Observable<TDSaleStrategyModel> getTDSaleStrategyOfMemcache(@QueryMap Map<String, Object> map);

    @GET("/trade/scheme/getSettleStrategyByPage.json")
    Observable<TradeTDResultModel> getTDSettleStrategyByPage(@QueryMap Map<String, Object> map);

    /**
     * Take-over uses three routes: takeOverInitiate read by GET into BigDecimalModel,
     * takeOverStrategy sent as a form POST, and getTakeOverStrategy read by GET into
     * TakeOverStrategyModel.
     */
    @GET("/trade/strategy/takeOverInitiate.json")
    Observable<BigDecimalModel> getTakeOverInitiate(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/trade/strategy/takeOverStrategy.json")
    Observable<StringModel> getTakeOverStrategy(@FieldMap Map<String, Object> map);

    /**
     * The method name adds "List" to the route's getTakeOverStrategy, which makes it easy to
     * confuse with the POST method just above.
     */
    @GET("/trade/strategy/getTakeOverStrategy.json")
    Observable<TakeOverStrategyModel> getTakeOverStrategyList(@QueryMap Map<String, Object> map);

    /**
     * This path is under /simstrategy without the /trade prefix, matching getSimStrategy.
     */
    @GET("/simstrategy/getUserDetailInfo.json")
    Observable<SimulationUserModel> getUserDetailInfo(@QueryMap Map<String, Object> map);

    /**
     * As with every method here, each subscription to the returned Observable issues a fresh
     * request through Retrofit's RxJava adapter, so subscribing twice sends the call twice.
     */
    @GET("/trade/strategy/getWaitPayDeferForRemind.json")
    Observable<StringModel> getWaitPayDeferForRemind(@QueryMap Map<String, Object> map);
}
