/*
 * Declares the Retrofit endpoints for account work: login and logout, registration, password and
 * withdrawal-password resets, mobile binding, profile, balances, referral data and bank cards.
 * Most methods post a form built from a caller-supplied map, a few send that map as query
 * parameters, and the keep-alive call takes a single device value. The interface holds no state
 * between calls, so any ordering between requests is left to the caller. Every Observable sends a
 * fresh request each time it is subscribed.
 */
package com.sylevel.network.api;

import com.sylevel.model.AssetsAllModel;
import com.sylevel.model.BalanceModel;
import com.sylevel.model.BankCardInfoModel;
import com.sylevel.model.BankCardsModel;
import com.sylevel.model.CheckMobileModel;
import com.sylevel.model.GeneralizeModel;
import com.sylevel.model.GeneralizeUsersModel;
import com.sylevel.model.ListStringModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.RegisterModel;
import com.sylevel.model.StringBeanModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TipFoundModel;
import com.sylevel.model.TipRecordModel;
import com.sylevel.model.UserInfoModel;
import com.sylevel.pojo.User;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MyDataProvider {

    @POST("/sso/yztz_user_login_check.json")
    @FormUrlEncoded
    Observable<User> getLoginData(@FieldMap Map<String, Object> params);

    //生成注册码
    @POST("/sso/register/getRegisterCode.json")
    @FormUrlEncoded
    Observable<RegisterCodeModel> getRegisterCode(@FieldMap Map<String, Object> params);

    //跳到下一步
    @POST("/sso/register/goNextStep.json")
    @FormUrlEncoded
    Observable<StringModel> goNextStep(@FieldMap Map<String, Object> params);

    //注册
    @POST("/sso/register/doRegister.json")
    @FormUrlEncoded
    Observable<RegisterModel> getRegister(@FieldMap Map<String, Object> params);

    //check 手机号是否注册过
    @POST("/sso/register/checkMobile.json")
    @FormUrlEncoded
    Observable<CheckMobileModel> getCheckMobile(@FieldMap Map<String, Object> params);

    //获取忘记密码的验证码
    @POST("/sso/forget/sendForgetCode.json")
    @FormUrlEncoded
    Observable<MapModel> getForgetCode(@FieldMap Map<String, Object> params);

    //获取忘记提现密码的验证码
    @POST("/user/security/forgetWithdrawPasswordCode.json")
    @FormUrlEncoded
    Observable<MapModel> getForgetWithdrawPasswordCode(@FieldMap Map<String, Object> params);

    //重设密码
    @POST("/sso/forget/resetForgetPassword.json")
    @FormUrlEncoded
    Observable<StringModel> getResetForgetPassword(@FieldMap Map<String, Object> params);

    //重设提现密码
    @POST("/user/security/resetWithdrawPwd.json")
    @FormUrlEncoded
    Observable<StringModel> getResetWithdrawPwd(@FieldMap Map<String, Object> params);

    //绑手机号的验证码
    @POST("/user/security/mobileBindCode.json")
    @FormUrlEncoded
    Observable<RegisterCodeModel> getMobileBindCode(@FieldMap Map<String, Object> params);

    /**
     * This call returns RegisterCodeModel, the same response type as getRegisterCode and
     * getMobileBindCode, so callers can read all three results the same way.
     */
    @POST("/user/security/mobileUnbindCode.json")
    @FormUrlEncoded
    Observable<RegisterCodeModel> getMobileUnbindCode(@FieldMap Map<String, Object> params);

    @POST("/user/security/bindMobile.json")
    @FormUrlEncoded
    Observable<StringModel> getBindMobile(@FieldMap Map<String, Object> params);

    @POST("/user/security/unbindMobile.json")
    @FormUrlEncoded
    Observable<StringModel> getUnbindMobile(@FieldMap Map<String, Object> params);

    /*
      退出登录
    */
    @POST("/sso/j_spring_security_logout.json")
    @FormUrlEncoded
    Observable<StringModel> getLogout(@FieldMap Map<String, Object> params);

    /**
     * This is sent as a form POST even though it only reads data. An empty map still issues the
     * request, with an empty form body.
     */
    @FormUrlEncoded
    @POST("/user/userInfo/getUserInfo.json")
    Observable<UserInfoModel> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * Nothing is cached by this interface. To refresh the balance, the caller subscribes again,
     * and each subscription performs a new POST.
     */
    @FormUrlEncoded
    @POST("/pay/global/assets/getBalance.json")
    Observable<BalanceModel> getBalance(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/pay/user/fundDetail/getFundAll.json")
    Observable<AssetsAllModel> getFundAll(@FieldMap Map<String, Object> params);

    @POST("/home/generalize/getGeneralizeInfo.json")
    @FormUrlEncoded
    Observable<GeneralizeModel> getGeneralizeInfo(@FieldMap Map<String, Object> params);

    @POST("/home/generalize/getGeneralizeUsers.json")
    @FormUrlEncoded
    Observable<GeneralizeUsersModel> getGeneralizeUsers(@FieldMap Map<String, Object> params);

    /**
     * Unlike most of its neighbours this is a GET. The map's entries are URL-encoded into the
     * query string instead of a form body.
     */
    @GET("/home/generalize/getQRcode.json")
    Observable<StringModel> getQRcode(@QueryMap Map<String, Object> params);

    /**
     * doRegisterNew and doRegisterNewCGW take the same kind of map and both return RegisterModel.
     * Only the path differs, so a caller picks the server route purely by which method it calls.
     */
    @FormUrlEncoded
    @POST("/sso/register/doRegisterNew.json")
    Observable<RegisterModel> doRegisterNew(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/sso/register/doRegisterNewCGW.json")
    Observable<RegisterModel> doRegisterNewCGW(@FieldMap Map<String, Object> params);

    @POST("/user/security/updateRealname.json")
    @FormUrlEncoded
    Observable<StringModel> getUpdateRealname(@FieldMap Map<String, Object> params);

    //获取绑定的银行卡信息
    @FormUrlEncoded
    @POST("/pay/bankCard/getBankCardInfo.json")
    Observable<BankCardInfoModel> getBankCardInfo(@FieldMap Map<String, Object> params);

    //查询绑定的银行卡列表
    @FormUrlEncoded
    @POST("/pay/bankCard/getBankCards.json")
    Observable<BankCardsModel> getBankCards(@FieldMap Map<String, Object> params);

    /**
     * The result is read as ListStringModel rather than the single-value StringModel used by the
     * other bank card calls.
     */
    @POST("/pay/bankCard/getSubBank.json")
    @FormUrlEncoded
    Observable<ListStringModel> getSubBank(@FieldMap Map<String, Object> params);

    //删除银行卡
    @POST("/pay/bankCard/deleteCard.json")
    @FormUrlEncoded
    Observable<StringModel> getDeleteCard(@FieldMap Map<String, Object> params);

    //添加银行卡
    @POST("/pay/bankCard/bindBankCard.json")
    @FormUrlEncoded
    Observable<StringModel> getBindBankCard(@FieldMap Map<String, Object> params);

    //修改银行卡默认状态
    @POST("/pay/bankCard/setDefaultCard.json")
    @FormUrlEncoded
    Observable<StringModel> setDefaultCard(@FieldMap Map<String, Object> params);

    //修改银行卡信息
    @POST("/pay/bankCard/updateCardInfo.json")
    @FormUrlEncoded
    Observable<StringModel> getUpdateCardInfo(@FieldMap Map<String, Object> params);

    //付费递延
    @GET("/trade/strategy/getPayableDeferCharge.json")
    Observable<StringModel> getPayableDeferCharge(@QueryMap Map<String, Object> params);

    //修改登录密码

    @POST("/user/security/loginPwdModify.json")
    @FormUrlEncoded
    Observable<StringModel> getLoginPwdModify(@FieldMap Map<String, Object> params);

    //设置交易密码

    @POST("/user/security/withdrawPwdSet.json")
    @FormUrlEncoded
    Observable<StringModel> getWithdrawPwdSet(@FieldMap Map<String, Object> params);

    //修改交易密码

    @POST("/user/security/withdrawPwdModify.json")
    @FormUrlEncoded
    Observable<StringModel> getWithdrawPwdModify(@FieldMap Map<String, Object> params);

    //修改昵称
    @POST("/user/userInfo/modifyUsername.json")
    @FormUrlEncoded
    Observable<StringBeanModel> modifyUsername(@FieldMap Map<String, Object> params);
    //获取战绩

    @GET("/tip/getTipRecord.json")
    Observable<TipRecordModel> getTipRecord(@QueryMap Map<String, Object> params);

    @GET("/tip/getTipFundInfo.json")
    Observable<TipFoundModel> getTipFundInfo(@QueryMap Map<String, Object> params);

    /**
     * The single device value becomes the only query parameter; a null device is dropped and the
     * bare path is requested. A caller that repeats this request must subscribe again each time,
     * because one subscription issues exactly one request.
     */
    @GET("/home/keepAlive.json")
    Observable<MapModel> getKeepAlive(@Query("device") String device);
}
