/*
 * Keeps the signed-in user's account data in step with the server and exposes many account and
 * payment endpoints. getUserInfo, getBalance, getBankCardInfo, getBankInfo and getBankCards call
 * the remote API only when needRefresh returns true for a key and an interval in milliseconds.
 * They subscribe themselves on the io scheduler and write the result into Account.CURRENT_USER
 * and/or a SqlBrite table. The query methods read those same tables, filtered by the "userId"
 * string in SPUtils, so that value must be stored before any of them is used. The remaining
 * methods only add fields to getBasicTransBody() and return the API Observable unsubscribed.
 */
package com.sylevel.services.Impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.sylevel.constant.Account;
import com.sylevel.database.SqlProvider;
import com.sylevel.model.AssetsAllModel;
import com.sylevel.model.AssetsDetailModel;
import com.sylevel.model.BalanceModel;
import com.sylevel.model.BankCardInfoModel;
import com.sylevel.model.BankCardsModel;
import com.sylevel.model.BaseModel;
import com.sylevel.model.GeneralizeModel;
import com.sylevel.model.GeneralizeUsersModel;
import com.sylevel.model.HCPPayModel;
import com.sylevel.model.ListStringModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.PayBankModel;
import com.sylevel.model.PayListModel;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.StringBeanModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TipFoundModel;
import com.sylevel.model.TipRecordModel;
import com.sylevel.model.UserInfoModel;
import com.sylevel.network.NetProvider;
import com.sylevel.network.api.MyDataProvider;
import com.sylevel.network.api.PayDataProvider;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.pojo.PayBankInfo;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.BaseService;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CloneUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Uses getDb, getApiService, getBasicTransBody, needRefresh and saveListToDb inherited from
 * BaseService; their own behaviour is not defined here.
 */
public class UserServiceImp extends BaseService
        implements UserService {
    /**
     * Log tag for the debug message in getUserInfo's onCompleted and the one in getBalance's
     * onNext.
     */
    private static final String TAG = "UserServiceImp";

    @Override
    public void getUserInfo() {
        // The refresh key appends the stored userId to the URL, so each user gets a separate 30000
        // ms (30 second) window; switching accounts does not reuse another user's window.
        if (needRefresh(NetProvider.GETUSERINFO.getUrl() + SPUtils.getString("userId"), 30000L)) {
            // concat subscribes to the balance request only after the user-info request completes,
            // so the balance is always written after the profile has been copied into
            // Account.CURRENT_USER. One subscriber typed BaseModel handles both responses.
            Observable.concat(getApiService(MyDataProvider.class).getUserInfo(getBasicTransBody()),
                    getApiService(MyDataProvider.class).getBalance(getBasicTransBody()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<BaseModel>() {

                        // Per the Rx contract, onCompleted runs only after both streams finish
                        // without error. If either request fails, nothing from this run is saved
                        // to the database, although fields already set on Account.CURRENT_USER
                        // stay set.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            Log.d(TAG, "receive the userInfo complete");
                            // The row is written once, after both the profile and the balance have
                            // been applied, so the stored row carries both.
                            saveUserInfo(Account.CURRENT_USER);
                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            super.onNext(baseModel);

                            // Code 100 is the success value tested throughout this class; any
                            // other code only shows the server's resultMsg, and
                            // Account.CURRENT_USER is left unchanged.
                            if(baseModel.getCode() == 100) {

                                // Only two sources feed this subscriber, so any model that is not
                                // a UserInfoModel is cast to BalanceModel.
                                if(baseModel instanceof UserInfoModel) {
                                    UserInfo userInfo = ((UserInfoModel) baseModel).getData();

                                    // Account.CURRENT_USER is passed as the target and is not
                                    // reassigned, so code already holding that instance keeps the
                                    // same object.
                                    CloneUtil.cloneObject(userInfo, Account.CURRENT_USER);

                                    // The userId is set from preferences after the copy, so the
                                    // saved row matches the "where userId = ?" filter used by
                                    // queryUserInfo and updateUserInfo.
                                    Account.CURRENT_USER.setUserId(SPUtils.getString("userId"));
                                }else {
                                    BalanceModel balanceModel = (BalanceModel) baseModel;

                                    // The "balance" entry is cast to Double and unboxed. A missing
                                    // entry throws NullPointerException, and a value of another
                                    // boxed type throws ClassCastException.
                                    double balance = (Double) balanceModel.getData().get("balance");
                                    Account.CURRENT_USER.setBalance(balance);
                                }
                            } else {
                                ToastUtil.showShortToast(baseModel.getResultMsg());
                            }

                        }
                    });
        }
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is deleted and the
        // new one inserted, so repeated saves overwrite rather than fail.
        getDb().insert(SqlProvider.UserInfo.getTable(), UserInfo.Marshal(userInfo),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public Observable<UserInfo> queryUserInfo() {
        // createQuery emits once on subscribe and again after each change to the UserInfo table
        // made through this BriteDatabase, so observers see every later save or update.
        // String.valueOf turns a null userId into the text "null".
        return getDb().createQuery(SqlProvider.UserInfo.getTable(), SqlProvider.UserInfo.getQuerySql() + " where userId = ?",
                String.valueOf(SPUtils.getString("userId")))
                .subscribeOn(Schedulers.io())
                .map(new Func1<SqlBrite.Query, UserInfo>() {
                    @Override
                    public UserInfo call(SqlBrite.Query query) {
                        Cursor cursor = query.run();

                        // Only the first matching row is mapped; further rows for the same userId
                        // are ignored.
                        cursor.moveToNext();
                        return UserInfo.Mappper(cursor, UserInfo.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getBalance() {
        // This key carries no userId, so the 5000 ms (5 second) window is shared by all users on
        // the device.
        if(needRefresh(NetProvider.GETBALANCE.getUrl(), 5000L)) {
            getApiService(MyDataProvider.class).getBalance(getBasicTransBody())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<BalanceModel>() {
                        @Override
                        public void onNext(BalanceModel balanceModel) {
                            super.onNext(balanceModel);

                            Log.d(TAG, "receive the balance");

                            if(balanceModel.getCode() == 100) {

                                // With no current user loaded, a successful balance response is
                                // dropped and nothing is written.
                                if(Account.CURRENT_USER != null) {
                                    double balance = (Double) balanceModel.getData().get("balance");
                                    Account.CURRENT_USER.setBalance(balance);
                                    // updateUserInfo is used here rather than saveUserInfo, so the
                                    // balance reaches the database only if a row for this userId
                                    // already exists.
                                    updateUserInfo(Account.CURRENT_USER);
                                }

                            }
                        }
                    });
        }

    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        ContentValues contentValues = UserInfo.Marshal(userInfo);

        // An SQLite UPDATE changes matching rows only; when no row has this userId it affects zero
        // rows and inserts nothing.
        getDb().update(SqlProvider.UserInfo.getTable(), contentValues,
                SQLiteDatabase.CONFLICT_REPLACE, "userId = ?", String.valueOf(SPUtils.getString("userId")));
    }

    @Override
    public Observable<StringModel> getLoginPwdModify(String oldPassword, String newPassword) {
        // Like every pass-through method below, this returns a cold Observable. No request is sent
        // until the caller subscribes, and the caller picks the schedulers.
        return getApiService(MyDataProvider.class).getLoginPwdModify(getBasicTransBody()
            .put("oldPassword", oldPassword).put("newPassword", newPassword));
    }

    @Override
    public void getBankCardInfo() {
        // Same per-user 30 second scheme as getUserInfo, but keyed on a different URL, so the two
        // windows are independent.
        if (needRefresh(NetProvider.GETBANKCARDINFO.getUrl() + SPUtils.getString("userId"), 30000L)) {
            getApiService(MyDataProvider.class)
                    .getBankCardInfo(getBasicTransBody())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<BankCardInfoModel>() {
                        @Override
                        public void onNext(BankCardInfoModel bankCardInfoModel) {
                            super.onNext(bankCardInfoModel);

                            if(bankCardInfoModel.getCode() == 100) {

                                // A success response whose data is null writes nothing, because
                                // saveBankCardInfo ignores null.
                                saveBankCardInfo(bankCardInfoModel.getData());

                            } else {
                                ToastUtil.showShortToast(bankCardInfoModel.getResultMsg());
                            }

                        }
                    });
        }
    }

    @Override
    public void saveBankCardInfo(BankCardInfo bankCardInfo) {
        // The null guard lets callers pass a response's data straight through without checking it
        // first.
        if (bankCardInfo != null) {
            getDb().insert(SqlProvider.BankCardInfo.getTable(), BankCardInfo.Marshal(bankCardInfo),
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public Observable<BankCardInfo> queryBankCardInfo() {
        // Re-emits whenever the BankCardInfo table changes through this database. Tables filled by
        // getBankCards therefore also trigger this query, since both use SqlProvider.BankCardInfo.
        return getDb().createQuery(SqlProvider.BankCardInfo.getTable(), SqlProvider.BankCardInfo.getQuerySql() + " where userId = ?",
                String.valueOf(SPUtils.getString("userId")))
                .subscribeOn(Schedulers.io())
                .map(new Func1<SqlBrite.Query, BankCardInfo>() {
                    @Override
                    public BankCardInfo call(SqlBrite.Query query) {
                        Cursor cursor = query.run();

                        // With no row for this user, the map returns null. That null is emitted as
                        // a value, so subscribers must handle it.
                        if (cursor.moveToNext()) {
                            return BankCardInfo.Mappper(cursor, BankCardInfo.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<StringModel> getUpdateRealname(String name, String idNumber) {
        return getApiService(MyDataProvider.class).getUpdateRealname(getBasicTransBody()
                .put("name", name)
                .put("idNumber", idNumber));
    }

    @Override
    public Observable<StringBeanModel> modifyUsername(String userName) {
        return getApiService(MyDataProvider.class).modifyUsername(getBasicTransBody()
                .put("userName", userName));
    }

    @Override
    public Observable<StringModel> getWithdrawPwdSet(String password) {
        return getApiService(MyDataProvider.class).getWithdrawPwdSet(getBasicTransBody()
            .put("password", password));
    }

    @Override
    public Observable<StringModel> getWithdrawPwdModify(String oldPassword, String newPassword) {
        return getApiService(MyDataProvider.class).getWithdrawPwdModify(getBasicTransBody()
                .put("oldPassword", oldPassword)
                .put("newPassword", newPassword));
    }

    @Override
    public Observable<MapModel> getForgetWithdrawPasswordCode() {
        return getApiService(MyDataProvider.class).getForgetWithdrawPasswordCode(getBasicTransBody()
            .put("useVoice", false));
    }

    @Override
    public Observable<StringModel> getResetWithdrawPwd(String checkCode, String password) {
        return getApiService(MyDataProvider.class).getResetWithdrawPwd(
                getBasicTransBody().put("checkCode", checkCode).put("password", password));
    }

    @Override
    public Observable<ListStringModel> getSubBank(String bankName, String city, String province) {
        return getApiService(MyDataProvider.class).getSubBank(getBasicTransBody()
                .put("bankName", bankName)
                .put("city", city)
                .put("province", province));
    }

    @Override
    public Observable<StringModel> getUpdateCardInfo(int id, String bank, String branch, String city, String province) {
        return getApiService(MyDataProvider.class).getUpdateCardInfo(getBasicTransBody()
                .put("id", id)
                .put("bank", bank)
                .put("branch", branch)
                .put("city", city)
                .put("province", province));
    }

    @Override
    public void getBankInfo() {
        // 600000 ms is 10 minutes. The key has no userId, so one fetch serves every account on the
        // device.
        if(needRefresh(NetProvider.GETBANKINFO.getUrl(), 600000L)) {
            getApiService(PayDataProvider.class).getBankInfo("2")
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<PayBankModel>() {
                        @Override
                        public void onNext(PayBankModel payBankModel) {
                            super.onNext(payBankModel);

                            if(payBankModel.getCode() == 100) {

                                List<PayBankInfo> list = payBankModel.getData();
                                // A null or empty list leaves the cached bank table as it was; see
                                // saveBankInfo.
                                saveBankInfo(list);

                            } else {
                                ToastUtil.showShortToast(payBankModel.getResultMsg());
                            }
                        }
                    });
        }

    }

    /**
     * Replaces the whole cached bank list. If the new list is null or empty, the method returns
     * without touching the table, so the previous list survives.
     */
    private void saveBankInfo(List<PayBankInfo> list) {
        if(list != null && list.size() > 0) {
            // The delete and all inserts run in one transaction. markSuccessful is reached only if
            // every step succeeds, so a failure rolls back and the old rows remain. SqlBrite sends
            // its table-change notification when the transaction ends, not after each insert.
            BriteDatabase.Transaction transaction = getDb().newTransaction();
            try{
                BriteDatabase database = getDb();
                // A null where clause deletes every row in the table.
                database.delete(SqlProvider.BankInfo.getTable(), null);

                for(PayBankInfo info: list) {
                    database.insert(SqlProvider.BankInfo.getTable(), PayBankInfo.Marshal(info));
                }

                transaction.markSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("saveBankInfo:", "Test: " + e.getMessage());
            }      finally {
                Log.e("saveBankInfo:", "Test: " + "finally");
                // end() sits in finally so the transaction is closed on both the success path and
                // the exception path.
                transaction.end();
            }
        }
    }

    @Override
    public Observable<List<PayBankInfo>> queryBankInfo() {
        // No userId filter is applied: every cached bank row is emitted, in whatever order the
        // stored query SQL gives.
        return getDb().createQuery(SqlProvider.BankInfo.getTable(), SqlProvider.BankInfo.getQuerySql())
                .subscribeOn(Schedulers.io())
                .map(new Func1<SqlBrite.Query, List<PayBankInfo>>() {
                    @Override
                    public List<PayBankInfo> call(SqlBrite.Query query) {
                        // A fresh list is built for each emission; an empty table yields an empty
                        // list, not null.
                        List<PayBankInfo> list = new ArrayList<PayBankInfo>();
                        Cursor cursor = query.run();

                        while (cursor.moveToNext()) {
                            list.add(PayBankInfo.Mappper(cursor, PayBankInfo.class));
                        }

                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<StringModel> getFirstPayTradeNo(String bankCode, String money, String bankCard, String charge) {
        // The caller's values are sent as given, plus a fixed "device" value of 3; the server's
        // response arrives only after subscription.
        return getApiService(PayDataProvider.class).getFirstPayTradeNo(getBasicTransBody()
                .put("bankCode", bankCode)
                .put("money", money)
                .put("bankCard", bankCard)
                .put("charge", charge)
                .put("device", 3));
    }

    @Override
    public Observable<StringModel> getPayTradeNo(String cardId, String money, String charge) {
        return getApiService(PayDataProvider.class).getPayTradeNo(getBasicTransBody()
            .put("cardId", cardId)
            .put("money", money)
            .put("charge", charge)
            .put("device", 3));
    }

    @Override
    public BankCardInfo queryBankCardInfoWithOutObserver() {
        // Synchronous and one-shot: the query runs on the calling thread, is not re-run on later
        // table changes, and returns null when the user has no row.
        Cursor cursor = getDb().query(SqlProvider.BankCardInfo.getQuerySql() + " where userId = ?",
                String.valueOf(SPUtils.getString("userId")));

        if (cursor.moveToNext()) {
            return BankCardInfo.Mappper(cursor, BankCardInfo.class);
        }
        return null;
    }

    @Override
    public Observable<MapModel> getDoWithdraw(String cardId, String money, String password) {
        return getApiService(PayDataProvider.class).getDoWithdraw(getBasicTransBody()
                .put("cardId", cardId)
                .put("money", money)
                .put("password", password));
    }

    @Override
    public UserInfo queryUserInfoWithOutObserver() {
        // Same pattern as queryBankCardInfoWithOutObserver, reading the UserInfo table: the first
        // matching row on the calling thread, or null.
        Cursor cursor = getDb().query(SqlProvider.UserInfo.getQuerySql() + " where userId = ?",
                String.valueOf(SPUtils.getString("userId")));

        if (cursor.moveToNext()) {
            return UserInfo.Mappper(cursor, UserInfo.class);
        }
        return null;
    }

    @Override
    public Observable<StringModel> getHCPayUrl(String money) {
        return getApiService(PayDataProvider.class)
                .getHCPayUrl(getBasicTransBody().put("money", money));
    }

    @Override
    public void getBankCards() {
        // Interval of 10000 ms (10 seconds), keyed without userId. observeOn(mainThread) moves
        // onNext, and so the database write and the toast, to the main thread; subscribeOn still
        // runs the request on io whatever its position in the chain.
        if(needRefresh(NetProvider.GETBANKCARDS.getUrl(), 10000L)) {
            getApiService(MyDataProvider.class).getBankCards(getBasicTransBody())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<BankCardsModel>() {
                        @Override
                        public void onNext(BankCardsModel bankCardsModel) {
                            super.onNext(bankCardsModel);

                            if(bankCardsModel.getCode() == 100) {

                                List<BankCardInfo> list = bankCardsModel.getData();
                                // The cards go into the SqlProvider.BankCardInfo table, which is
                                // read by queryBankCards, queryBankCardInfo and
                                // queryBankCardsWithoutObserver.
                                saveListToDb(list, SqlProvider.BankCardInfo);


                            } else {
                                ToastUtil.showShortToast(bankCardsModel.getResultMsg());
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<List<BankCardInfo>> queryBankCards() {
        // Reads the same table and filter as queryBankCardInfo, but returns all matching rows
        // instead of only the first.
        return getDb().createQuery(SqlProvider.BankCardInfo.getTable(), SqlProvider.BankCardInfo.getQuerySql() + " where userId = ?",
                String.valueOf(SPUtils.getString("userId")))
                .subscribeOn(Schedulers.io())
                .map(new Func1<SqlBrite.Query, List<BankCardInfo>>() {
                    @Override
                    public List<BankCardInfo> call(SqlBrite.Query query) {
                        // An empty result gives an empty list, never null, unlike
                        // queryBankCardInfo.
                        List<BankCardInfo> list = new ArrayList<BankCardInfo>();
                        Cursor cursor = query.run();

                        while (cursor.moveToNext()) {
                            list.add(BankCardInfo.Mappper(cursor, BankCardInfo.class));
                        }

                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<StringModel> getBindBankCard(String bank, String province, String city, String branch,
                                                   String bankCard) {
        return getApiService(MyDataProvider.class).getBindBankCard(getBasicTransBody()
            .put("bank", bank)
            .put("province", province)
            .put("city", city)
            .put("branch", branch)
            .put("bankCard", bankCard));
    }

    @Override
    public Observable<StringModel> setDefaultCard(String cardId) {
        return getApiService(MyDataProvider.class).setDefaultCard(getBasicTransBody()
            .put("cardId", cardId));
    }

    @Override
    public Observable<StringModel> getDeleteCard(String cardId) {
        return getApiService(MyDataProvider.class).getDeleteCard(getBasicTransBody()
            .put("cardId", cardId));
    }

    @Override
    public Observable<MapModel> getAlipay(String alipayName, String money, String charge) {
        return getApiService(PayDataProvider.class).getAlipay(getBasicTransBody()
            .put("alipayName", alipayName)
            .put("money", money)
            .put("charge", charge));
    }

    @Override
    public Observable<StringModel> getAlipayH5(String money, String type) {
        return getApiService(PayDataProvider.class).getAlipayH5Pay(getBasicTransBody().put("money", money));
    }

    @Override
    public List<BankCardInfo> queryBankCardsWithoutObserver() {
        // Blocking counterpart of queryBankCards: it runs on the calling thread and returns an
        // empty list when the user has no cards.
        List<BankCardInfo> list = new ArrayList<BankCardInfo>();
        Cursor cursor = getDb().query(SqlProvider.BankCardInfo.getQuerySql() + " where userId = ?",
                String.valueOf(SPUtils.getString("userId")));

        while (cursor.moveToNext()) {
            list.add(BankCardInfo.Mappper(cursor, BankCardInfo.class));
        }

        return list;
    }

    @Override
    public Observable<AssetsDetailModel> getFundDetail(String action, String explain, int page) {
        // The time range is fixed at "1year" and the page size at 10, so callers only choose the
        // page and the filters.
        return getApiService(PayDataProvider.class).getFundDetail(getBasicTransBody()
            .put("action", action)
            .put("explain", explain)
            .put("page", page)
            .put("timeStart", "1year")
            .put("pageSize", 10));
    }

    @Override
    public Observable<ObjectModel> getBindingAlipayAccount(String alipayAccount, String tradeNo, String tradeAmount) {
        return getApiService(PayDataProvider.class).getBindingAlipayAccount(getBasicTransBody()
            .put("alipayAccount", alipayAccount)
            .put("tradeNo", tradeNo)
            .put("tradeAmount", tradeAmount));
    }

    @Override
    public Observable<GeneralizeModel> getGeneralizeInfo() {
        return getApiService(MyDataProvider.class).getGeneralizeInfo(getBasicTransBody());
    }

    @Override
    public Observable<StringModel> getQRcode() {
        return getApiService(MyDataProvider.class).getQRcode(getBasicTransBody()
            .put("QRcode", 0));
    }

    @Override
    public Observable<GeneralizeUsersModel> getGeneralizeUsers(int page) {
        // The page size is fixed at 10, so the caller advances only the page number.
        return getApiService(MyDataProvider.class).getGeneralizeUsers(getBasicTransBody()
            .put("page", page)
            .put("pageSize", 10));
    }

    @Override
    public Observable<RegisterCodeModel> getMobileUnbindCode(String checkCode) {
        return getApiService(MyDataProvider.class).getMobileUnbindCode(getBasicTransBody()
                .put("checkCode", checkCode));
    }

    @Override
    public Observable<StringModel> getUnbindMobile(String checkCode) {
        return getApiService(MyDataProvider.class).getUnbindMobile(getBasicTransBody()
            .put("checkCode", checkCode));
    }

    @Override
    public Observable<RegisterCodeModel> getMobileBindCode(String mobile, String checkCode) {
        return getApiService(MyDataProvider.class).getMobileBindCode(getBasicTransBody()
                .put("mobile", mobile)
                .put("checkCode", checkCode));
    }

    @Override
    public Observable<StringModel> getBindMobile(String checkCode, String mobile) {
        return getApiService(MyDataProvider.class).getBindMobile(getBasicTransBody()
            .put("checkCode", checkCode)
            .put("mobile", mobile));
    }

    @Override
    public Observable<StringModel> getCancelWithdraw(int id) {
        return getApiService(PayDataProvider.class).getCancelWithdraw(getBasicTransBody()
            .put("id", id));
    }

    @Override
    public Observable<TipRecordModel> getTipRecord() {
        return getApiService(MyDataProvider.class).getTipRecord(getBasicTransBody());
    }

    @Override
    public Observable<TipFoundModel> getTipFundInfo() {
        return getApiService(MyDataProvider.class).getTipFundInfo(getBasicTransBody());
    }

    @Override
    public Observable<AssetsAllModel> getFundAll(int page) {
        // The same fixed "1year" range and page size of 10 as getFundDetail, with action pinned to
        // "all".
        return getApiService(MyDataProvider.class).getFundAll(getBasicTransBody()
            .put("action", "all")
            .put("page", page)
            .put("timeStart", "1year")
            .put("pageSize", 10));
    }

    @Override
    public Observable<StringModel> getPayableDeferCharge() {
        return getApiService(MyDataProvider.class).getPayableDeferCharge(getBasicTransBody());
    }

    @Override
    public Observable<StringModel> getLLWapPayUrl(String money) {
        return getApiService(PayDataProvider.class).getLLWapPayUrl(getBasicTransBody()
            .put("money", money));
    }

    @Override
    public Observable<PayListModel> getPayListStatus() {
        // The request carries only the basic body; the mapped result type is PayListModel.
        return getApiService(PayDataProvider.class).getPayListStatus(getBasicTransBody());
    }

    @Override
    public Observable<StringModel> getIappPayH5Pay(String money) {
        return getApiService(PayDataProvider.class).getIappPayH5Pay(getBasicTransBody().put("money", money));
    }

    @Override
    public Observable<HCPPayModel> getHfbPayH5Pay(String money) {
        return getApiService(PayDataProvider.class).getHfbPayH5Pay(getBasicTransBody().put("money", money));
    }
}
