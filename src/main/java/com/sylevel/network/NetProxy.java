/*
 * Wraps a Retrofit service interface in a dynamic proxy. Each call first checks connectivity, then
 * runs the call's Observable on an IO thread and delivers results on the Android main thread. A
 * BaseModel response with code 405 starts a re-login and is retried up to three times with growing
 * delays.
 */
package com.sylevel.network;

import android.util.Log;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.model.BaseModel;
import com.sylevel.services.LoginService;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NetProxy implements InvocationHandler {

    private static final String TAG = "NetProxy";
    /**
     * Holds a single Retrofit-made implementation that each getProxy call replaces. Every proxy
     * from one NetProxy therefore forwards to the interface last passed in.
     */
    private Object target;
    private Retrofit retrofit;

    public NetProxy(Retrofit retrofit){
        this.retrofit = retrofit;
    }

    @Override
    public Object invoke(Object proxy, final Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            try {
                if (!SystemUtil.isNetworkConnected()){
                    Log.d(TAG, "the network error");
                    ToastUtil.showShortToast(DmApp.getInstance().getString(R.string.network_error));
                    // When offline, the caller gets an Observable that never emits, completes or
                    // errors, so its subscriber receives no callback at all.
                    return Observable.never();
                }
                // The target method's result is cast to Observable, and any other return type
                // fails the cast and drops to the catch below.
                return ((Observable) method.invoke(target, args)).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        if (o instanceof BaseModel) {
                            BaseModel model = (BaseModel) o;
                            if (model != null) {
                                // Only a BaseModel with code 405 is intercepted, and other codes
                                // and values pass through unchanged. The re-login is started
                                // before the marker exception that retryWhen looks for is thrown.
                                if (model.getCode() == 405) {
                                    DmApp.getInstance().getService(LoginService.class).getReLogin();
                                    throw new UnsupportedOperationException("HackReLogin");
                                }
                            }
                        }
                        return o;
                    }
                }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Only the marker exception is turned into a retry count from 1 to 3. Any
                        // other error, and the marker a fourth time, is passed through and ends the
                        // stream as an error.
                        return observable.zipWith(Observable.range(1, 4), new Func2<Throwable, Integer, Object>() {
                            @Override
                            public Object call(Throwable throwable, Integer integer) {
                                if(throwable instanceof UnsupportedOperationException && integer <= 3){
                                    Log.d(TAG, "retry count is:" + integer);
                                    return integer;
                                }
                                return throwable;
                            }
                        }).flatMap(new Func1<Object, Observable<? extends Long>>() {
                            @Override
                            public Observable<? extends Long> call(Object o) {
                                if (o instanceof Integer) {
                                    //重试2的N次方秒
                                    return Observable.timer((long) Math.pow(2, (int) o), TimeUnit.SECONDS);
                                } else if (o instanceof Throwable) {
                                    return Observable.error((Throwable) o);
                                }
                                return Observable.never();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } catch (Exception e){
                // If building the chain throws, the target method is invoked again and its raw
                // result returned. If that call throws too, the exception reaches the caller.
                e.printStackTrace();
                Log.d(TAG, "invoke error");
                return method.invoke(target, args);
            }
    }

    public <T> T getProxy(final Class<T> clazz){
        // Must run before any proxied call, because invoke forwards to this target.
        // Proxy.newProxyInstance then sends every interface method, including those inherited from
        // Object, to invoke.
        target = retrofit.create(clazz);
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, this);
    }
}
