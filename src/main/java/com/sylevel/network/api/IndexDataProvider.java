/*
 * Declares the Retrofit endpoints behind the home screen: notices, version checks, rankings,
 * messages, activity info and a raw file download. Each method returns an RxJava 1 Observable, so
 * nothing is sent until a subscriber attaches, and every new subscription sends the request again.
 * Most calls take a map built by the caller, which Retrofit turns into query parameters or, for
 * form-encoded methods, into a POST body.
 */
package com.sylevel.network.api;

import com.sylevel.model.ActAwardSetInfoModel;
import com.sylevel.model.CustomerServiceModel;
import com.sylevel.model.HeaderModel;
import com.sylevel.model.IndexDataModel;
import com.sylevel.model.LuckyFirstModel;
import com.sylevel.model.NoticeDetailModel;
import com.sylevel.model.NoticeModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TradingInfoModel;
import com.sylevel.model.UnionRankModel;
import com.sylevel.model.UserRankModel;
import com.sylevel.model.VersionModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IndexDataProvider {

    @GET("/index/getNotices.json")
    Observable<NoticeModel> getNotices(@QueryMap Map<String, Object> params);

    @GET("/index/getNoticeList.json")
    Observable<NoticeModel> getNoticeList(@QueryMap Map<String, Object> params);

    @GET("/index/getNoticeById.json")
    Observable<NoticeDetailModel> getNoticeById(@QueryMap Map<String, Object> params);

    @GET("/home/appRelease.json")
    Observable<VersionModel> getCheckUpdate(@QueryMap Map<String, Object> params);

    @GET
    @Headers("Content-Type: application/vnd.android.package-archive")
    Observable<ResponseBody> getDownloadNewApk(@Url String url);

    /**
     * Passing "x" requests /index/getIndexData.json?device=x, while a null device drops the
     * parameter and requests the bare path.
     */
    @GET("/index/getIndexData.json")
    Observable<IndexDataModel> getIndexData(@Query("device") String device);

    @GET("/index/getTradingStrategies.json")
    Observable<TradingInfoModel> getTradingStrategies(@QueryMap Map<String, Object> params);

    @GET("/index/getUserRank.json")
    Observable<UserRankModel> getUserRank(@QueryMap Map<String, Object> params);

    @GET("/union/getUnionRank.json")
    Observable<UnionRankModel> getUnionRank(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/user/messager/postMsg.json")
    Observable<StringModel> postMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/user/messager/getMsgPage.json")
    Observable<CustomerServiceModel> getMsgPage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/tip/receiveTipByActivity.json")
    Observable<StringModel> getReceiveTipByActivity(@FieldMap Map<String, Object> params);

    @GET("/home/headerCgw.json")
    Observable<HeaderModel> getHeaderData(@QueryMap Map<String, Object> params);

    @GET("/activity/getActivityInfo.json")
    Observable<LuckyFirstModel> getActivityInfo(@QueryMap Map<String, Object> params);

    @GET("/activity/getActAwardSetInfo.json")
    Observable<ActAwardSetInfoModel> getActAwardSetInfo(@QueryMap Map<String, Object> params);

}
