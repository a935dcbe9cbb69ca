/*
 * Declares the account operations: balance and user info, bank cards, mobile binding, withdraw and
 * login passwords, payments and fund records. Void methods give the caller no result, and the
 * query methods return Observables. Each WithOutObserver or WithoutObserver variant returns its
 * query counterpart's type directly, without an Observable.
 */
package com.sylevel.services;

import com.sylevel.model.AssetsAllModel;
import com.sylevel.model.AssetsDetailModel;
import com.sylevel.model.GeneralizeModel;
import com.sylevel.model.GeneralizeUsersModel;
import com.sylevel.model.HCPPayModel;
import com.sylevel.model.ListStringModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.PayListModel;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.StringBeanModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TipFoundModel;
import com.sylevel.model.TipRecordModel;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.pojo.PayBankInfo;
import com.sylevel.pojo.UserInfo;

import java.util.List;

import rx.Observable;

public interface UserService extends ServiceExtension {
    /**
     * getBalance, getUserInfo and the three bank getters below all return void.
     */
    public void getBalance();
    public Observable<GeneralizeModel> getGeneralizeInfo();
    public Observable<GeneralizeUsersModel> getGeneralizeUsers(int state);
    public void getUserInfo();
    public Observable<StringBeanModel> modifyUsername(String username);
    public void getBankInfo();
    public void getBankCardInfo();
    public void getBankCards();
    public Observable<List<PayBankInfo>> queryBankInfo();
    /**
     * Like saveUserInfo and updateUserInfo, this takes the whole object and returns nothing.
     */
    public void saveBankCardInfo(BankCardInfo cardInfo);
    public Observable<BankCardInfo> queryBankCardInfo();
    public BankCardInfo queryBankCardInfoWithOutObserver();
    public Observable<List<BankCardInfo>> queryBankCards();
    /**
     * This name is spelled WithoutObserver, unlike the WithOutObserver methods, and callers must
     * match each spelling exactly.
     */
    public List<BankCardInfo> queryBankCardsWithoutObserver();
    public Observable<UserInfo> queryUserInfo();
    public UserInfo queryUserInfoWithOutObserver();
    public void saveUserInfo(UserInfo userInfo);
    public void updateUserInfo(UserInfo userInfo);

    public Observable<StringModel> setDefaultCard(String bankCardNumber);
    public Observable<StringModel> getDeleteCard(String bankCardNumber);
    public Observable<StringModel> getUnbindMobile(String secCode);
    public Observable<StringModel> getCancelWithdraw(int applyId);
    public Observable<ListStringModel> getSubBank(String bankCode, String cityCode, String branchName);
    public Observable<MapModel> getForgetWithdrawPasswordCode();
    public Observable<StringModel> getWithdrawPwdSet(String tradePwd);
    public Observable<StringModel> getQRcode();
    public Observable<StringModel> getResetWithdrawPwd(String newPassword, String secCode);
    public Observable<TipRecordModel> getTipRecord();
    public Observable<TipFoundModel> getTipFundInfo();
    /**
     * bindCardNum is an int, while the other four card fields are strings.
     */
    public Observable<StringModel> getUpdateCardInfo(int bindCardNum, String mobile,String holderName, String bankName, String bankCode);
    /**
     * getAlipay takes a sign string and returns MapModel, whereas getAlipayH5 takes only type and
     * amount and returns StringModel.
     */
    public Observable<MapModel> getAlipay(String type, String  amount, String sign);
    public Observable<StringModel> getAlipayH5(String type, String amount);
    public Observable<MapModel> getDoWithdraw(String applyId, String orderNum, String myCode);
    public Observable<StringModel> getLoginPwdModify(String newPassword, String oldPassword);
    public Observable<StringModel> getWithdrawPwdModify(String newPassword, String oldPassword);
    public Observable<RegisterCodeModel> getMobileBindCode(String mobile, String type);
    public Observable<StringModel> getBindMobile(String mobile, String securityCode);
    public Observable<RegisterCodeModel> getMobileUnbindCode(String type);
    /**
     * getFundAll takes only a page, while getFundDetail adds begin and end times as strings.
     */
    public Observable<AssetsAllModel> getFundAll(int currentPage);
    public Observable<AssetsDetailModel> getFundDetail(String beginTime, String endTime, int currentPage);
    public Observable<PayListModel> getPayListStatus();
    /**
     * getFirstPayTradeNo takes a bankNum that getPayTradeNo lacks, and both return StringModel.
     */
    public Observable<StringModel> getFirstPayTradeNo(String amount, String payMethodTypeCode, String bankAbbreviation,String bankNum);
    public Observable<StringModel> getPayTradeNo(String amount, String payMethodTypeCode, String bankAbbreviation);
    public Observable<StringModel> getPayableDeferCharge();
    public Observable<StringModel> getUpdateRealname(String realName, String identityCard);
    /**
     * Of the four H5 and URL payment calls, only this one returns HCPPayModel; the other three
     * return StringModel.
     */
    public Observable<HCPPayModel> getHfbPayH5Pay(String money);
    public Observable<StringModel> getLLWapPayUrl(String amount);
    public Observable<StringModel> getIappPayH5Pay(String amount);
    public Observable<StringModel> getHCPayUrl(String amount);
    public Observable<StringModel> getBindBankCard(String bankCardNumber,String bankCode,String bankName,String phoneNum,String subBranch);
    /**
     * Takes the trade password along with the real name and account, and returns ObjectModel.
     */
    public Observable<ObjectModel> getBindingAlipayAccount(String realName, String alipayAccount, String tradePassword);

    /**
     * Has the same signature as ServiceExtension's method, and a class that extends BaseService
     * meets it through BaseService's public removeRefresh.
     */
    @Override
    public void removeRefresh(String tag);
}
