/*
 * Handles login and registration calls to MyDataProvider. Most methods put their arguments into
 * getBasicTransBody and return the request Observable. getLogin chains the login request into a
 * user-info request, which on success refreshes Account.CURRENT_USER and saves it through
 * UserService. getReLogin replays getLogin with the account and password saved in SPUtils.
 * getKeepAlive runs a repeating heartbeat and calls getReLogin when a reply has no userId. The
 * inAlive flag and the "KeepAlive" subscription tag link getKeepAlive with removeAlive, and
 * getLogout calls removeAlive and also clears the saved password.
 */
package com.sylevel.services.Impl;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvaria.dmapp189111.DmApp;
import com.sylevel.constant.Account;
import com.sylevel.model.CheckMobileModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.RegisterModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.UserInfoModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetProvider;
import com.sylevel.network.api.MyDataProvider;
import com.sylevel.pojo.User;
import com.sylevel.services.BaseService;
import com.sylevel.services.LoginService;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.structs.HttpParam;
import com.sylevel.utils.CloneUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.SystemUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginServiceImp extends BaseService implements LoginService {
    private static final String TAG = "LoginServiceImp";
    /**
     * getKeepAlive starts a heartbeat only while this is false. It sets the flag when it
     * subscribes, and removeAlive clears it.
     */
    private AtomicBoolean inAlive = new AtomicBoolean(false);

    /**
     * Emits the login User on the main thread. When the user is authenticated, the emission waits
     * for the user-info request, so CURRENT_USER is already refreshed when subscribers see it.
     */
    @Override
    public Observable<User> getLogin(String account, String password) {
        HttpParam params = getBasicTransBody().put("authencationType", "AJAX")
                .put("username", account)
                .put("password", password)
                .put("remeber", true);
        return getApiService(MyDataProvider.class).getLoginData(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<User, Observable<User>>() {
                    @Override
                    public Observable<User> call(final User user) {
                        // Every login, re-logins included, sets the shared NetHelper.isLogin flag
                        // that getKeepAlive checks before starting.
                        NetHelper.isLogin = user.isAuthenticated();
                        if (NetHelper.isLogin) {
                            // userId is saved before the next calls because they read it back from
                            // SPUtils, both for the needRefresh key and for CURRENT_USER.
                            SPUtils.put("userId", user.getUserId());
                            needRefresh(NetProvider.GETUSERINFO.getUrl() + SPUtils.getString("userId"), 30 * 1000L);
                            return getApiService(MyDataProvider.class)
                                    .getUserInfo(getBasicTransBody())
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Func1<UserInfoModel, Observable<User>>() {
                                        @Override
                                        public Observable<User> call(UserInfoModel userInfoModel) {
                                            // Only code 100 copies the fetched data into
                                            // CURRENT_USER and saves it. Any other code still
                                            // passes the original User on, so the login result is
                                            // emitted either way.
                                            if (userInfoModel.getCode() == 100) {
                                                //更新缓存
                                                CloneUtil.cloneObject(userInfoModel.getData(), Account.CURRENT_USER);
                                                // This runs after cloneObject, so the userId from
                                                // SPUtils is the last value written to CURRENT_USER
                                                // before it is saved.
                                                Account.CURRENT_USER.setUserId(SPUtils.getString("userId"));
                                                //存数据库
                                                DmApp.getInstance().getService(UserService.class).saveUserInfo(Account.CURRENT_USER);
                                            }
                                            return Observable.just(user);
                                        }
                                    });
                        } else {
                            return Observable.just(user);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CheckMobileModel> getCheckMobile(String phoneNumber) {
        return getApiService(MyDataProvider.class).getCheckMobile(getBasicTransBody().put("mobile", phoneNumber));
    }

    @Override
    public Observable<RegisterCodeModel> getRegisterCode(String phoneNumber, String is_registed) {
        // is_registed is sent under the "checkCode" key with type 2. getForgetCode sends the same
        // fields to its own endpoint.
        return getApiService(MyDataProvider.class)
                .getRegisterCode(getBasicTransBody().put("mobile", phoneNumber)
                        .put("type", 2)
                        .put("checkCode", is_registed));
    }

    @Override
    public Observable<RegisterModel> getRegister(String captcha, String phoneNumber, String password, String introducerId) {
        // introducerId is sent under the "username" key, and the app channel under "source".
        return getApiService(MyDataProvider.class)
                .getRegister(getBasicTransBody().put("mobile", phoneNumber)
                        .put("password", password)
                        .put("username", introducerId)
                        .put("checkCode", captcha)
                        .put("type", 1).put("source", SystemUtil.getAppChannel()));
    }

    @Override
    public Observable<MapModel> getForgetCode(String phoneNumber, String is_registed) {

        return getApiService(MyDataProvider.class).getForgetCode(getBasicTransBody().put("mobile", phoneNumber)
                .put("type", 2)
                .put("checkCode", is_registed));
    }

    @Override
    public Observable<StringModel> getResetForgetPassword(String phoneNumber, String password, String yztz_code) {
        return getApiService(MyDataProvider.class).getResetForgetPassword(getBasicTransBody().put("mobile", phoneNumber)
                .put("password", password)
                .put("checkCode", yztz_code));
    }

    @Override
    public Observable<StringModel> getLogout() {
        // the session ends here: no heartbeat, and no silent re-login with the saved password
        removeAlive();
        // Both removals happen as soon as getLogout is called, before the returned request is
        // subscribed and whether or not it succeeds.
        SPUtils.remove("password");
        return getApiService(MyDataProvider.class).getLogout(getBasicTransBody());
    }

    @Override
    public void getReLogin() {
        Log.d(TAG, "start reLogin");
        String username = SPUtils.getString("account");
        String password = SPUtils.getString("password");
        // Re-login needs both a saved account and a saved password, so after getLogout this takes
        // the else branch. needRefresh on the login URL with 5 seconds is checked only when both
        // are present.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && needRefresh(NetProvider.LOGIN.getUrl(), 5 * 1000L)) {
            getLogin(username, password)
                    .subscribe(new SafeOnlyNextSubscriber<User>() {
                        @Override
                        public void onNext(User user) {
                            Log.d(TAG, "receive reLogin");
                            super.onNext(user);
                            // After a re-login, a broadcast with action com.sylevel.login.action
                            // is sent, and user info and balance are requested again through
                            // UserService.
                            NetHelper.isLogin = user.isAuthenticated();
                            Intent intent = new Intent();
                            intent.setAction("com.sylevel.login.action");
                            DmApp.getInstance().sendBroadcast(intent);
                            DmApp.getInstance().getService(UserService.class).getUserInfo();
                            DmApp.getInstance().getService(UserService.class).getBalance();
                        }
                    });
        } else {
            Log.d(TAG, "reLogin error, not match");
        }
    }

    @Override
    public void getKeepAlive() {
        //3分钟做一次心跳
        if (NetHelper.isLogin && !inAlive.get()) {
            // The subscription is registered under the tag "KeepAlive", which removeAlive uses to
            // cancel it.
            inAlive.set(true);
            Log.d(TAG, "start heart task");
            addSubscription(getApiService(MyDataProvider.class).getKeepAlive("2")
                    .subscribeOn(Schedulers.io())
                    .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Void> observable) {
                            return observable.delay(3, TimeUnit.MINUTES);
                        }
                    })
                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Throwable> observable) {
                            return observable.delay(1, TimeUnit.MINUTES);
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber<MapModel>() {
                        @Override
                        public void onNext(MapModel mapModel) {
                            super.onNext(mapModel);
                            Log.d(TAG, "receive the heart");
                            Map<String, Object> data = mapModel.getData();
                            // A reply with null data or no userId key starts getReLogin, which is
                            // itself gated by the saved credentials and needRefresh.
                            if (data == null || !data.containsKey("userId")) {
                                getReLogin();
                            }
                        }
                    }), "KeepAlive");
        }

    }

    /**
     * The flag is cleared before the tagged subscription is removed, so a later getKeepAlive call
     * can start a fresh heartbeat.
     */
    @Override
    public void removeAlive() {
        inAlive.set(false);
        removeSubscriptionByTag("KeepAlive");
    }

    /**
     * 新的注册接口
     */
    @Override
    public Observable<RegisterModel> doRegisterNewCGW(String userName, String password, String yztz_code) {
        // Sends type 1 and the app channel like getRegister, together with the code, but no
        // introducer.
        return getApiService(MyDataProvider.class).doRegisterNewCGW(getBasicTransBody().put("mobile", userName)
                .put("password", password).put("checkCode", yztz_code).put("type", 1).put("source", SystemUtil.getAppChannel()));
    }

    @Override
    public Observable<StringModel> goNextStep(String phoneNumber, String is_registed) {
        // Sends only the mobile number and the code under "checkCode".
        return getApiService(MyDataProvider.class).goNextStep(getBasicTransBody().put("mobile", phoneNumber)
                .put("checkCode", is_registed));
    }

    @Override
    public Observable<RegisterModel> doRegisterNew(String phone, String password, String userName) {
        // userName goes under "username", and no checkCode is sent.
        return getApiService(MyDataProvider.class).doRegisterNew(getBasicTransBody().put("mobile", phone)
                .put("password", password).put("username", userName)
                .put("type", 1).put("source", SystemUtil.getAppChannel()));
    }
}
