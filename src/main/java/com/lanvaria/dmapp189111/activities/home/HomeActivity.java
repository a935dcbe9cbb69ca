/*
 * Hosts the app's main screen: a non-swipeable pager of four fragments driven by a bottom
 * RadioGroup, plus a fifth "trade" button that opens a separate page and never becomes the checked
 * tab. Each onResume refreshes user and index data, checks for an app update or patch, reloads the
 * two sale-strategy lists the trade button reads, and, when a gesture pattern is stored for the
 * current user, shows a lock dialog after one second. Login state lives in the shared
 * NetHelper.isLogin flag; openLoginPage starts login with request code 10001, and onActivityResult
 * uses that code to reset the My-tab counter. A login broadcast receiver is registered in
 * initViews and unregistered in onDestroy.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.activities.find.GeneralizeActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.adapter.TradingRankingAdapter;
import com.lanvaria.dmapp189111.broadcasts.LoginStateReceiver;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.GestureDialog;
import com.lanvaria.dmapp189111.dialog.GestureForgetDialog;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.dialog.TitleAlertDialog;
import com.lanvaria.dmapp189111.dialog.UpdateProgressDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.dialog.callback.OnSureListener;
import com.lanvaria.dmapp189111.fragments.home.FindFragment;
import com.lanvaria.dmapp189111.fragments.home.IndexFragment;
import com.lanvaria.dmapp189111.fragments.home.MineFragment;
import com.lanvaria.dmapp189111.fragments.home.MyFragment;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;
import com.sylevel.constant.System;
import com.sylevel.model.DownloadModel;
import com.sylevel.model.FreeModel;
import com.sylevel.model.SaleStrategyModel;
import com.sylevel.model.TDSaleStrategyModel;
import com.sylevel.model.TradingInfoModel;
import com.sylevel.model.VersionModel;
import com.sylevel.network.NetConst;
import com.sylevel.network.NetHelper;
import com.sylevel.network.response.ProgressListener;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.pojo.VersionInfo;
import com.sylevel.services.subscriber.SSLCheckSubscriber;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;
import com.sylevel.widgets.NoSwipeViewPager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 这个页面是 Activity
 */
public class HomeActivity extends ImmersiveBaseActivity implements LoginStateReceiver.LoginCallback {
    /**
     * Created in initViews but attached to viewPager only in afterInit, once the views exist.
     */
    private HomeFragmentAdapter pagerAdapter;

    private NoSwipeViewPager viewPager;
    private RadioGroup tabs;

    /**
     * Id of the last tab whose page is on screen; the trade button never gets stored here, so
     * checking it can be undone by re-checking this id.
     */
    private int checkedTabId;
    /**
     * Starts at 1 and is reset to 0 after a successful login, so the first My-tab visit after
     * login jumps without animation and later visits scroll smoothly.
     */
    private int myTabVisitCount = 1;
    /**
     * Set in onPause and compared in the lock timer to decide whether the gesture dialog should be
     * shown.
     */
    private long lastPauseTime;

    private LoginStateReceiver loginReceiver;
    /**
     * Cleared once the lock dialog is shown after a long pause, and set back to true only when the
     * pattern is entered correctly.
     */
    private boolean lockPromptAllowed = true;
    /**
     * Atomic flag that keeps a second update download from starting while one is still running;
     * reset when the download stream terminates.
     */
    private AtomicBoolean downloading = new AtomicBoolean(false);
    private GestureDialog gestureLockDialog = null;
    /**
     * Filled by the paged sale-strategy request in onResume; when non-empty and logged in, the
     * trade button opens the trade page with argument 1.
     */
    private List<SaleStrategy> saleStrategies = new ArrayList<>();
    /**
     * Second strategy list, consulted only when the first is empty.
     */
    private List<SaleStrategy> tdSaleStrategies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Listens for the same action that logout broadcasts; must be unregistered in onDestroy.
        loginReceiver = new LoginStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sylevel.login.action");
        registerReceiver(loginReceiver, intentFilter);

        showGuide("homePage", "icon_guide1", 1);

        pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());

        // Matches the tab that afterInit checks, so that first check returns early in the listener
        // instead of moving the pager.
        checkedTabId = R.id.tab_index;
    }

    @Override
    protected void initData() {
        // The listeners set up in initListeners use tabs, so these lookups must run before them.
        viewPager = (NoSwipeViewPager) findViewById(R.id.container);
        tabs = (RadioGroup) findViewById(R.id.tabs);
    }

    @Override
    protected void initListeners() {
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-checking the stored tab (done by openLoginPage and the trade branch) fires
                // this listener again; returning here stops that nested call from doing any work.
                if (checkedId == checkedTabId) return;

                // The case indices 0 to 3 must match the positions used in HomeFragmentAdapter.
                switch (checkedId) {
                    case R.id.tab_index:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.tab_mine:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.tab_my:
                        // Without a login the My page is not shown; openLoginPage re-checks the
                        // previous tab.
                        if (!NetHelper.isLogin) {
                            openLoginPage();
                        } else {
                            // Smooth scroll only when the counter is non-zero, so with a counter
                            // of 0 (just logged in) the pager jumps, then the counter becomes 1.
                            viewPager.setCurrentItem(2, myTabVisitCount != 0);
                            myTabVisitCount++;
                        }
                        break;
                    case R.id.tab_find:
                        viewPager.setCurrentItem(3, false);
                        break;
                    // The trade button has no pager page; it picks the first non-empty strategy
                    // list when logged in and otherwise opens the trade page with argument 0.
                    case R.id.tab_trade:
                        if(NetHelper.isLogin && saleStrategies.size() > 0){
                            openTradePage(1);
                        }else if(NetHelper.isLogin && tdSaleStrategies.size()>0){
                            openTdTradePage(1);
                        }else {
                            openTradePage(0);
                        }
                        break;
                }
                // The trade button is reverted by checking the stored tab again, which fires the
                // listener and returns early at the equality test.
                if (checkedId != R.id.tab_trade) {
                    checkedTabId = checkedId;
                } else {
                    tabs.check(checkedTabId);
                }
            }
        });
    }

    @Override
    protected void afterInit() {
        // 预加载四个
        viewPager.setOffscreenPageLimit(4);
        // Paging is switched off so pages change only through the tab listener.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        // Since checkedTabId already holds this id, the listener returns early and the pager stays
        // on its default position 0.
        tabs.check(R.id.tab_index);

        fetchTradingStrategies();
    }

    private void logout() {
        // Drops the stored gesture pattern first, so the lock dialog is not offered on the next
        // resume.
        SPUtils.remove("LockPattern" + Account.CURRENT_USER.getUserId());
        // doOnTerminate runs on both completion and error, so local logout, the login page and the
        // broadcast happen even when the server call fails.
        addSubscription(loginService.getLogout().doOnTerminate(new Action0() {
            @Override
            public void call() {
                // 管它是成功还是失败，都退出登录
                NetHelper.isLogin = false;
                openLoginPage();
                // The broadcast uses the action the receiver registered in initViews listens for.
                Intent broadcast = new Intent();
                broadcast.setAction("com.sylevel.login.action");
                sendBroadcast(broadcast);
            }
        }).subscribe(new SafeOnlyNextSubscriber()));
    }

    @Override
    public void onBackPressed() {
        Log.d("HomeActivity", "at home page, not finish");
        // Home is the root screen, so back sends the app to the background instead of finishing
        // the activity; pending analytics events are flushed.
        moveAppToBack();

        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so these data and update requests repeat each time
        // the activity resumes.
        refreshUserInfo();
        loginService.getKeepAlive();

        dataService.getIndex();
        dataService.getFreeExperience().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                onFreeExperience((FreeModel) o);
            }

            public void onFreeExperience(FreeModel freeModel) {
                super.onNext(freeModel);
                Log.v("HomeActivity", "Test getFreeExperience = " + new Gson().toJson(freeModel));
            }
        });

        dataService.getSchemeIndexWithCache().subscribe(new SafeOnlyNextSubscriber());

        // 检验更新
        addTaggedSubscription(appService.getCheckUpdate().doOnTerminate(new Action0() {
            @Override
            public void call() {
                removeSubscription("CheckUpdate");
            }
        }).subscribe(new SSLCheckSubscriber() {
            @Override
            public void onNext(Object o) {
                onVersionModel((VersionModel) o);
            }

            public void onVersionModel(final VersionModel versionModel) {
                Log.v("HomeActivity", "Test: " + new Gson().toJson(versionModel));
                // Only a response code of 100 is acted on; other codes leave the UI unchanged.
                if (versionModel.getCode() == 100) {
                    final VersionInfo versionInfo = versionModel.getData();
                    int curVersion = SystemUtil.getVersion();
                    int newVersion = versionInfo.getBuildVersion();
                    // No prompt unless the server's build number is higher than the installed one.
                    if (curVersion >= newVersion) return;
                    boolean updateDialog = false;
                    boolean promptDialog = false;
                    // A forced update always shows a dialog that cannot be dismissed by touching
                    // outside; an optional one is offered at most once per 86,400,000 ms (24
                    // hours).
                    if (versionInfo.getForceUpdate() == 1) {
                        // 强制更新
                        promptDialog = true;
                    } else {
                        long cur = System.currentTimeMillis();
                        long lastCheck = SPUtils.getLong("updateCheckTime");
                        // Example: last prompt stored at time T, now T + 23 hours, difference
                        // below 24 hours, so no dialog and the stored time is left unchanged.
                        if (cur - lastCheck > 86400000L) {
                            SPUtils.put("updateCheckTime", cur);
                            updateDialog = true;
                        }
                    }
                    String dialogTitle = "发现新版本\n\n";
                    String message = dialogTitle + versionInfo.getDescription();
                    if (promptDialog) {
                        SimpleAlertDialog dialog = new SimpleAlertDialog(HomeActivity.this, message, new OnSureListener() {
                            @Override
                            public void onSure() {
                                downloadApk(versionModel.getData().getDownloadUrl());
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else if (updateDialog) {
                        new ConfirmDialog(HomeActivity.this, new OnConfirmListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                downloadApk(versionModel.getData().getDownloadUrl());
                            }
                        }).displayMessage(message);
                    }
                }
            }
        }), "CheckUpdate");

        // 检验补丁
        addTaggedSubscription(appService.getDownloadPatch().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                onPatchFile((File) o);
            }

            public void onPatchFile(File file) {
                super.onNext(file);
            }
        }), "DownloadPatch");

        // The pattern is stored per user id, so only a user who has set one is asked for it.
        if (SPUtils.contains("LockPattern" + Account.CURRENT_USER.getUserId())) {
            // The one-second timer delivers on the main thread, which dialog creation needs.
            Observable
                    .timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeOnlyNextSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onTimerTick((Long) o);
                        }

                        // onNext
                        public void onTimerTick(Long tick) {
                            super.onNext(tick);
                            gestureLockDialog = new GestureDialog(HomeActivity.this, new GestureDialog.OnGestureListener() {
                                @Override
                                public void onForgetClick() {
                                    new GestureForgetDialog(HomeActivity.this, new GestureForgetDialog.GestureForgetListener() {
                                        @Override
                                        public void onSure(String pwd) {
                                            // 忘记手势密码，密码检查
                                            if (gestureLockDialog != null && String.valueOf(pwd).equals(SPUtils.getString("password"))) {
                                                gestureLockDialog.cancel();
                                            } else {
                                                ToastUtil.showShortToast(getString(R.string.error_invalid_password));
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show();
                                }

                                @Override
                                public void onLoginClick() {
                                    logout();
                                }


                                @Override
                                public void onAttemptsExhausted() {
                                    // When all pattern attempts are used up, the user is marked
                                    // logged out and sent to the login page, and the lock dialog
                                    // is closed.
                                    TitleAlertDialog tipDialog = new TitleAlertDialog(HomeActivity.this, getString(R.string.gesture_empire), getString(R.string.gesture_empire_tips), new OnSureListener() {
                                        @Override
                                        public void onSure() {
                                            NetHelper.isLogin = false;
                                            openLoginPage();
                                            if (gestureLockDialog != null) {
                                                gestureLockDialog.cancel();
                                            }
                                        }
                                    }, getString(R.string.gesture_login));
                                    tipDialog.show();
                                    tipDialog.setCanceledOnTouchOutside(false);
                                }

                                @Override
                                public void onPatternSuccess() {
                                    // Re-enables the long-pause prompt checked below.
                                    lockPromptAllowed = true;
                                }
                            });
                            gestureLockDialog.show();

                            long cur = System.currentTimeMillis();
                            // 120000 ms is two minutes since the last onPause; example: paused 3
                            // minutes ago with prompts allowed, so the dialog is shown and further
                            // prompts are blocked until a correct pattern.
                            if (cur - lastPauseTime > 120000L && lockPromptAllowed) {
                                gestureLockDialog.show();
                                lockPromptAllowed = false;
                            }
                            gestureLockDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                    finish();
                                    gestureLockDialog.dismiss();
                                    return false;
                                }
                            });
                        }
                    });
        }

        // Requests page 1 with size 100 of strategies; the list is replaced only on code 100, so a
        // failed request keeps the previous contents.
        addSubscription(dataService.getSaleStrategyByPage(1,100).subscribe(new SafeOnlyNextSubscriber(){

            @Override
            public void onNext(Object o) {
                onSaleStrategyPage((SaleStrategyModel) o);
            }

            public void onSaleStrategyPage(SaleStrategyModel saleStrategyModel){
                super.onNext(saleStrategyModel);
                if(saleStrategyModel.getCode() == 100 ){
                    saleStrategies.clear();
                    saleStrategies.addAll(saleStrategyModel.getData().getDataList());

                }
            }
        }));

        addSubscription(dataService.getSaleStrategy().subscribe(new SafeOnlyNextSubscriber(){

            @Override
            public void onNext(Object o) {
                onTdSaleStrategy((TDSaleStrategyModel)o);
            }


            public void onTdSaleStrategy(TDSaleStrategyModel tdSaleStrategyModel){
                super.onNext(tdSaleStrategyModel);
                if(tdSaleStrategyModel.getCode() == 100){
                    tdSaleStrategies.clear();
                    // addAll throws if the data list is null; that is caught, leaving the list
                    // empty after the clear above.
                    try {
                        tdSaleStrategies.addAll(tdSaleStrategyModel.getData());
                    }catch (Exception e){

                    }
                }

            }
        }));

    }

    /**
     * Streams the APK with a progress dialog, then hands the downloaded file to installApk.
     */
    private void downloadApk(String url) {
        // 防止重复下载
        if (downloading.get()) return;
        // Set before the request starts and cleared in doOnTerminate, so both success and failure
        // allow a later retry.
        downloading.set(true);
        final UpdateProgressDialog progressDialog = new UpdateProgressDialog(HomeActivity.this);
        appService.getDownloadNewApk(url, new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength, boolean done) {
                // Progress is reported off the main thread, so the dialog is updated through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        double mPercent;
                        // Percentage of bytes read; example: 2,500,000 of 10,000,000 bytes gives
                        // 25.0.
                        mPercent = bytesRead * 100D / contentLength;
                        progressDialog.updateProgress(mPercent);
                    }
                });
            }
        }).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long requested) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown when the subscriber first requests items, that is, as soon as
                        // subscription starts.
                        progressDialog.show();
                    }
                });
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                downloading.set(false);
                progressDialog.cancel();
                removeSubscription("mPercent");
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                onDownloaded((DownloadModel) o);
            }

            // onNext
            public void onDownloaded(DownloadModel downloadModel) {
                super.onNext(downloadModel);
                installApk(downloadModel.getDownFile());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saved on every pause together with the pause time that the gesture-lock check compares
        // against.
        SPUtils.put("defaultStock", Settings.YZTZ_LOCAL_DEFAULT_STOCK);
        lastPauseTime = System.currentTimeMillis();
    }

    public void openLoginPage() {
        Intent toLogin = new Intent(HomeActivity.this, LoginActivity.class);
        toLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 10001 is the one onActivityResult treats as a finished login.
        startActivityForResult(toLogin, 10001);
        // Reverts the radio selection to the stored tab; the listener fires and returns early
        // because the ids match.
        tabs.check(checkedTabId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 其他页面跳回首页，跳转特定子页面
        super.onNewIntent(intent);
        // Other screens come back here with the simple class name of a target in this extra:
        // LoginActivity opens login, HomeActivity selects the index tab, any other value is
        // ignored.
        String clsName = intent.getStringExtra("yztz_home_jump");
        if (clsName != null) {
            if (clsName.equals(LoginActivity.class.getSimpleName())) {
                openLoginPage();
            } else if (clsName.equals(HomeActivity.class.getSimpleName())) {
                tabs.check(R.id.tab_index);
            }
        }
        // Cleared after handling so the intent no longer carries the jump request.
        intent.removeExtra("yztz_home_jump");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login request that ended with the user logged in resets the My-tab counter and
        // re-checks the stored tab.
        if (requestCode == 10001 && NetHelper.isLogin) {
            // 刚登陆上重置计数器
            myTabVisitCount = 0;
            tabs.check(checkedTabId);
        } else if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(HomeActivity.this, GeneralizeActivity.class));
            }
        }
    }

    /**
     * 轮询交易
     */
    @SuppressWarnings({"unchecked"})
    public void startTradingPolling(final TradingRankingAdapter tradingRankingAdapter) {
        // Polls trading info on dataService's interval of 60 and refreshes the given adapter; the
        // subscription is tagged "getTrading".
        addTaggedSubscription(dataService
            .interval(60)
            .flatMap(new Func1() {
                @Override
                public Object call(Object o) {
                    return fetchTradingInfo((Long) o);
                }


                public Observable<TradingInfoModel> fetchTradingInfo(Long tick) {
                    // 节假日非交易日不刷新
                    if (System.TRADE_INDEX_DATA.isHoliday() && !System.isInTradeTime()) {
                        return Observable.just(null);
                    } else {
                        return appService.getTradingStrategies();
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new Func1() {
                @Override
                public Object call(Object o) {
                    return retryAfterDelay((Observable<? extends Throwable>) o);
                }

                public Observable<?> retryAfterDelay(Observable<? extends Throwable> throwable) {
                    return throwable
                            .flatMap(new Func1() {
                                @Override
                                public Object call(Object o) {
                                    return delayRetry((Throwable) o);
                                }


                                public Observable<?> delayRetry(Throwable throwable) {
                                    throwable.printStackTrace();
                                    return Observable.timer(3, TimeUnit.SECONDS);
                                }
                            });
                }
            })
            .subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    onTradingInfo((TradingInfoModel) o);
                }


                public void onTradingInfo(TradingInfoModel tradingInfoModel) {
                    super.onNext(tradingInfoModel);
                    // A null tick result comes from the holiday branch; the adapter is redrawn
                    // with its current data.
                    if (tradingInfoModel == null) {
                        tradingRankingAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Code 100 replaces the adapter's list; any other code shows the server's
                    // message and leaves the list as it is.
                    if (tradingInfoModel.getCode() == 100) {
                        tradingRankingAdapter.getTrades().clear();
                        tradingRankingAdapter.getTrades().addAll(tradingInfoModel.getData());
                        tradingRankingAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast(tradingInfoModel.getResultMsg());
                    }
                }
            }), "getTrading");
    }

    // 按照 index 选择底部 RadioButton
    public void selectTab(int index) {
        // Index is the child position in the RadioGroup, so the order of buttons in the layout
        // decides which tab each index selects; checking it runs the tab listener.
        tabs.check(tabs.getChildAt(index).getId());
    }

    /**
     * Sends a GET to the strategy URL with OkHttp; enqueue returns at once and runs the callbacks
     * on a background thread, which is why UI work goes through runOnUiThread.
     */
    public void fetchTradingStrategies() {
        // 实例化 OKHttpClient
        OkHttpClient client = new OkHttpClient();
        // 构建 Builder
        Request.Builder requestBuilder = new Request
                .Builder();
        // 填充 url
        String strategyUrl = buildStrategyUrl();
        HttpUrl httpUrl = HttpUrl.parse(strategyUrl).newBuilder().build();
        requestBuilder.url(httpUrl);
        Request request = requestBuilder.build();
        // 封装 Call 对象
        Call call = client.newCall(request);
        // execute 为同步方法
        call.enqueue(new okhttp3.Callback() {
            // 失败时（联网失败）
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showShortToast("Get 失败");
            }

            // 成功时
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reads the whole response body.
                response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        });
    }

    private String buildStrategyUrl() {
        String STRATEGY_URL = NetConst.API_HOST + "/index/getTradingStrategies.json";
        String url = STRATEGY_URL + buildQueryParams();
        return url;
    }

    /**
     * 查询参数
     */
    private String buildQueryParams() {
        // Result is "?device=2&agentCode=CGW", appended directly to the endpoint path.
        StringBuilder builder = new StringBuilder("?");
        builder.append("device=2&");
        builder.append("agentCode=");
        builder.append("CGW");
        return builder.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onLoggedIn() {

    }

    @Override
    public void onLoggedOut() {

    }

    /**
     * All four fragments are created up front and kept by position, which afterInit's offscreen
     * limit of 4 keeps alive.
     */
    public class HomeFragmentAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> fragments = new SparseArray<>();

        public HomeFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.put(0, new IndexFragment());
            fragments.put(1, new MineFragment());
            fragments.put(2, new MyFragment());
            fragments.put(3, new FindFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Four, since the constructor fills positions 0 to 3.
            return fragments.size();
        }
    }
}
