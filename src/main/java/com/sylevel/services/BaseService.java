/*
 * Base class for the app's services. It holds one static OkHttp client with persistent cookies, a
 * Retrofit instance built on that client, and one SqlBrite database, and every subclass instance
 * shares all three. Subclasses get API interfaces from getApiService and use tag timestamps to
 * limit repeat fetches. They register their Rx subscriptions so these can be cancelled by tag or
 * all together. Every API response also updates a static offset between server and phone clocks.
 */
package com.sylevel.services;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvaria.dmapp189111.DmApp;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.sylevel.database.DmSQLiteOpenHelper;
import com.sylevel.database.SqlProvider;
import com.sylevel.network.NetConst;
import com.sylevel.network.NetProxy;
import com.sylevel.network.response.ProgressListener;
import com.sylevel.network.response.ProgressResponseBody;
import com.sylevel.network.store.PersistentCookieStore;
import com.sylevel.pojo.BasePojo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.structs.HttpParam;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseService {

    private static final String TAG = "BaseService";

    /**
     * Holds server time minus phone time in milliseconds. For example, a server Date of 1,000,500
     * against a phone reading of 1,000,000 stores 500. The value stays 0 until a Date header
     * parses to a positive value.
     */
    private static long mApiTimeDiff;

    /**
     * Both clients use this store, so cookies saved from API responses are also sent with image
     * requests.
     */
    private static PersistentCookieStore cookieStore = new PersistentCookieStore(DmApp.getInstance());

    /**
     * This client carries every Retrofit API call. It allows 10 s to connect or write and 60 s to
     * read.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Null or empty cookie lists are skipped, and each cookie is stored under the
                    // response URL.
                    if (cookies != null && cookies.size() > 0) {
                        for (Cookie item : cookies) {
                            cookieStore.add(url, item);
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return cookieStore.get(url);
                }
            })
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Log.d(TAG, "request url is:" + request.url().encodedPath());
                    Response response = chain.proceed(request);
                    // On every response, the default time zone of the whole process is set to
                    // GMT+8 before the Date header is parsed.
                    TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                    TimeZone.setDefault(timeZone);
                    long networkTime = FormatUtil.formatDateTime(response.header("Date"));
                    long phoneTime = System.currentTimeMillis();
                    // A missing or unparsable Date header leaves the last known offset in place.
                    if (networkTime > 0) {
                        mApiTimeDiff = networkTime - phoneTime;
                    }
                    return response;
                }
            })
            .build();

    /**
     * This client sends cookies stored by API calls but throws away any it receives. It has no
     * interceptor, so image responses never change the clock offset.
     */
    public static final OkHttpClient IMAGE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url);
                    return cookies;
                }
            })
            .build();

    /**
     * Every interface from getApiService goes through this instance, so all of them share the
     * client above, Gson parsing and Observable return types.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(NetConst.API_HOST)
            .callFactory(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * Returns an offset, not a timestamp; add it to System.currentTimeMillis() to estimate server
     * time.
     */
    public static long getApiTime() {
        return mApiTimeDiff;
    }

    /**
     * One database wrapper serves every service, and SqlBrite delivers query notifications on the
     * io scheduler.
     */
    private static BriteDatabase db = SqlBrite.create().wrapDatabaseHelper(
            new DmSQLiteOpenHelper(DmApp.getInstance()), Schedulers.io());

    public static BriteDatabase getDb() {
        return db;
    }

    /**
     * NetProxy creates each interface proxy once. After that it is reused from the static _caches,
     * keyed by the interface's simple name, across all service instances. A null class returns
     * null.
     */
    protected <T> T getApiService(Class<T> service) {
        if (service == null) return null;
        T t;

        String className = service.getSimpleName();

        t = (T) _caches.get(service.getSimpleName());
        if(t == null){
            t = new NetProxy(retrofit).getProxy(service);
            _caches.put(className, t);
        }
        return t;
    }

    private static Map<String, Object> _caches = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * Maps each tag to its last refresh time in milliseconds. The map is static, so every service
     * shares it.
     */
    private static Map<String, Long> _timeCaches = new HashMap<String, Long>();

    /**
     * Tests and stamps in one step. It returns true and records now when the tag is null, unseen,
     * or at least interval ms old. For example, with interval 60000 and a stamp at 100000, a call
     * at 150000 returns false, while a call at 160000 returns true and restamps.
     */
    protected boolean needRefresh(String tag, long interval){
        long now = System.currentTimeMillis();

        if(tag == null || !_timeCaches.containsKey(tag) || now - _timeCaches.get(tag) >= interval){
            _timeCaches.put(tag, now);
            return true;
        }

        return false;
    }

    /**
     * Runs the same test as needRefresh without stamping, so a failed fetch does not block the
     * next try; call endRefresh once the fetch succeeds.
     */
    protected boolean doRefresh(String tag, long interval){
        long now = System.currentTimeMillis();

        return tag == null || !_timeCaches.containsKey(tag) || now - _timeCaches.get(tag) >= interval;
    }

    protected void endRefresh(final String tag){
        _timeCaches.put(tag, System.currentTimeMillis());
    }

    /**
     * Removing the stamp makes the next check for this tag return true.
     */
    public void removeRefresh(String tag){
        _timeCaches.remove(tag);
    }

    /**
     * Builds a new, uncached client and Retrofit instance on every call, with default timeouts, no
     * cookie jar and no Gson converter. Only Retrofit's built-in body types therefore work. Only
     * the first listener is used, and with none the body is left unwrapped.
     */
    protected <T> T getDownloadService(Class<T> service, final ProgressListener... listeners){
        if(service == null) return null;

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Log.d(TAG, "download url is:" + request.url());
                        Response originalResponse = chain.proceed(request);
                        if(listeners != null && listeners.length > 0){
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), listeners[0]))
                                    .build();
                        }

                        return originalResponse;
                    }
                }).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetConst.API_HOST)
                .callFactory(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(service);
    }

    /**
     * 获取api基本参数
     */
    protected HttpParam getBasicTransBody(){
        // device is always "2". agentCode is the app channel, or a fixed code when isBasePackage()
        // returns true.
        HttpParam body = new HttpParam();
        body.put("device", "2");
        if (!SystemUtil.isBasePackage()) {
            body.put("agentCode", SystemUtil.getAppChannel());
        } else {
            body.put("agentCode", "YZTZ");
        }
        Log.v(TAG,"Test:agentCode = " + body.get("agentCode"));
        return body;
    }

    /**
     * 获取自定义参数集合，用户继承重写
     */
    protected HttpParam getTransBody(){
        HttpParam body = new HttpParam();
        return body;
    }


    /************************ 订阅管理 *****************************/
    private List<Subscription> mSubscribers = new ArrayList<>();

    /**
     * Only SafeOnlyNextSubscriber instances are indexed here. A repeated tag replaces the map
     * entry, while the older subscription stays in mSubscribers.
     */
    private Map<String, SafeOnlyNextSubscriber> mSubscribersCache = new HashMap<>();

    public Subscription addSubscription(Subscription subscription) {
        mSubscribers.add(subscription);
        return subscription;
    }

    public Subscription addSubscription(Subscription subscription, @NonNull String tag) {
        mSubscribers.add(subscription);
        if(subscription instanceof SafeOnlyNextSubscriber) {
            SafeOnlyNextSubscriber safeSubscriber = (SafeOnlyNextSubscriber) subscription;
            safeSubscriber.setTag(tag);
            mSubscribersCache.put(tag, safeSubscriber);
        }
        return subscription;
    }

    /**
     * Cancels every tracked subscription that is still active, skipping nulls, then forgets all of
     * them along with their tags.
     */
    public void clearSubscriptions() {
        for(Subscription subscription : mSubscribers) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscribers.clear();
        mSubscribersCache.clear();
    }

    /**
     * The argument must not be null. It is unsubscribed even if it was never tracked.
     */
    public void removeSubscription(Subscription subscription) {
        subscription.unsubscribe();
        mSubscribers.remove(subscription);
        if(subscription instanceof SafeOnlyNextSubscriber) {
            mSubscribersCache.remove(((SafeOnlyNextSubscriber)subscription).getTag());
        }
        Log.d(TAG, "subs remain count is:" + mSubscribers.size());
    }

    public void removeSubscriptionByTag(String tag) {
        Subscription subscription = mSubscribersCache.get(tag);
        if(null != subscription) {
            this.removeSubscription(subscription);
        }
    }

    /**
     * Replaces the table's rows in one transaction: all rows are deleted, then each item is
     * inserted. If anything throws, markSuccessful is skipped and end() rolls back, so the old
     * rows remain. A null list does nothing, while an empty list clears the table.
     */
    public <T extends BasePojo> void saveListToDb(List<T> list, SqlProvider provider) {
        if(list != null) {
            final BriteDatabase.Transaction trans = getDb().newTransaction();
            try {
                BriteDatabase db = getDb();
                db.delete(provider.getTable(), null);
                for(T base : list) {
                    db.insert(provider.getTable(), BasePojo.Marshal(base));
                }
                trans.markSuccessful();
            } catch (Exception e) {
                Log.v("Test", "Test: " + e.getMessage());
                e.printStackTrace();
            } finally {
                Log.v("Test", "Test: finally");
                trans.end();
            }
        }
    }

    /**
     * Emits 0 at once, then 1, 2, ... every delay seconds. With delay 5, it emits 0 at the start,
     * 1 at 5 s and 2 at 10 s; the +1 is needed because interval's own count starts at 0.
     */
    public Observable<Long> interval(long delay) {
        return Observable.concat(Observable.just(0L),Observable.interval(delay, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return aLong+1;
            }
        }));
    }


}
