/*
 * Declares the Retrofit endpoints for money movement: top-ups through several payment gateways,
 * withdrawals and their cancellation, fund details and recharge records. Gateway calls post a
 * caller-built form and mostly return StringModel. Withdrawal and the first top-up call return
 * MapModel, and one gateway returns HCPPayModel. Each Observable sends its request only when
 * subscribed.
 */
package com.sylevel.network.api;

import com.sylevel.model.AssetsDetailModel;
import com.sylevel.model.HCPPayModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.PayBankModel;
import com.sylevel.model.PayListModel;
import com.sylevel.model.StringModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PayDataProvider {
    /*
      充值
      alipay
       */
    @POST("/pay/alipay.json")
    @FormUrlEncoded
    Observable<MapModel> getAlipay(@FieldMap Map<String, Object> params);

    /*
      提现
      */
    @FormUrlEncoded
    @POST("/pay/withdraw/doWithdraw.json")
    Observable<MapModel> getDoWithdraw(@FieldMap Map<String, Object> params);

    //获取充值支持的银行（根据设备）
    @GET("/home/getBankInfo.json")
    Observable<PayBankModel> getBankInfo(@Query("device") String device);

    //添加支付宝
    @FormUrlEncoded
    @POST("/user/security/bindingAlipayAccount.json")
    Observable<ObjectModel> getBindingAlipayAccount(@FieldMap Map<String, Object> params);

    //    获取充值记录
    @GET("/index/getPayListStatus.json")
    Observable<PayListModel> getPayListStatus(@QueryMap Map<String, Object> params);

    //撤回按次提现
    @POST("/pay/withdraw/cancelWithdraw.json")
    @FormUrlEncoded
    Observable<StringModel> getCancelWithdraw(@FieldMap Map<String, Object> params);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL including any
     * path segments the base URL has. Slash-prefixed paths instead start from the host root.
     */
    @FormUrlEncoded
    @POST("pay/payGateway/iappPayH5Pay.json")
    Observable<StringModel> getIappPayH5Pay(@FieldMap Map<String, Object> params);//爱贝支付

    /**
     * This path is resolved in the same relative way as the previous one. It is the only call here
     * whose response is converted into HCPPayModel.
     */
    @POST("pay/payGateway/hfbPayH5Pay.json")
    @FormUrlEncoded
    Observable<HCPPayModel> getHfbPayH5Pay(@FieldMap Map<String, Object> params);

    @POST("pay/payGateway/alipayH5Pay.json")
    @FormUrlEncoded
    Observable<StringModel> getAlipayH5Pay(@FieldMap Map<String, Object> params);

    /**
     * getPayTradeNo and getFirstPayTradeNo post the same kind of map and both return StringModel.
     * They differ only in the path they hit.
     */
    @POST("/pay/payGateway/iosPayTradeNo.json")
    @FormUrlEncoded
    Observable<StringModel> getPayTradeNo(@FieldMap Map<String, Object> params);

    @POST("/pay/payGateway/iosFirstPayTradeNo.json")
    @FormUrlEncoded
    Observable<StringModel> getFirstPayTradeNo(@FieldMap Map<String, Object> params);

    //获取海昌支付URl
    @FormUrlEncoded
    @POST("/pay/payGateway/getHCPayUrl.json")
    Observable<StringModel> getHCPayUrl(@FieldMap Map<String, Object> params);

    //获取联动支付URl
    @FormUrlEncoded
    @POST("/pay/payGateway/liandongH5pay.json")
    Observable<StringModel> getLLWapPayUrl(@FieldMap Map<String, Object> params);

    //资金明细
    @POST("/pay/user/fundDetail/getFundDetail.json")
    @FormUrlEncoded
    Observable<AssetsDetailModel> getFundDetail(@FieldMap Map<String, Object> params);

}
