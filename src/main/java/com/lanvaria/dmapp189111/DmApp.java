package com.lanvaria.dmapp189111;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.igexin.sdk.PushManager;
import com.lanvaria.dmapp189111.services.PushIntentService;
import com.sylevel.constant.System;
import com.sylevel.services.BaseService;
import com.sylevel.task.IndexTradeTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: the services, the main-thread handler and the set-up the rest of the app
 * relies on.
 */
public class DmApp extends Application {
    private static DmApp instance;

    private final Map<Class<?>, Object> services = new HashMap<>();
    private Handler mainHandler;

    public static DmApp getInstance() {
        return instance;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // static initialisers across the app read the instance, so it is set before anything runs
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        // Fresco must be set up before any drawee view is inflated. Its images load through
        // BaseService.IMAGE_CLIENT.
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, BaseService.IMAGE_CLIENT).build());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        System.SCREEN_WIDTH = metrics.widthPixels;
        System.SCREEN_DENSITY = metrics.density;
        System.SCREEN_SCALEDDENSITY = metrics.scaledDensity;
        // This is the screen width in dp over a 360 dp base. For example, 1080 px at density 3
        // gives 1.0, and 1440 px at density 3.5 gives about 1.14. The float constant keeps the
        // division in floating point.
        System.SCALE_WIDTH = metrics.widthPixels / (360f * metrics.density);

        // push: the SDK hands the client id and messages to PushIntentService
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);

        // the daily index refresh at the call auction; DmService schedules each next day
        IndexTradeTask.startTask();
    }

    /**
     * The implementation of a service interface of com.sylevel.services: the class of the same
     * name plus "Imp" in its Impl package, one instance per interface.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceInterface) {
        // Synchronized, so two threads never create two instances for one interface. A failed
        // lookup is not cached and is tried again on the next call.
        Object service = services.get(serviceInterface);
        if (service == null) {
            // For com.sylevel.services.UserService this is
            // com.sylevel.services.Impl.UserServiceImp. The class needs an accessible no-argument
            // constructor.
            String name = serviceInterface.getPackage().getName() + ".Impl." + serviceInterface.getSimpleName() + "Imp";
            try {
                service = Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no implementation of " + serviceInterface, e);
            }
            services.put(serviceInterface, service);
        }
        return (T) service;
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns. From any other thread it runs
        // later, in order with other posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
