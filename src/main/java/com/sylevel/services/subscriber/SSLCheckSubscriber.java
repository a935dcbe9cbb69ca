/*
 * Adds to the base subscriber's error handling. After the usual toast or log, a TLS handshake
 * failure replaces the static Retrofit instance held in BaseService with a new one built on
 * BaseService's existing static OkHttpClient, and then asks LoginService to log in again.
 */
package com.sylevel.services.subscriber;

import android.util.Log;

import com.lanvaria.dmapp189111.DmApp;
import com.sylevel.network.NetConst;
import com.sylevel.services.BaseService;
import com.sylevel.services.LoginService;

import java.lang.reflect.Field;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SSLCheckSubscriber<T> extends SafeOnlyNextSubscriber<T> {
    private final static String TAG = "SSLCheckSubscriber";
    @Override
    public void onError(Throwable e) {
        // The base handling runs first, so the user still sees its message before the client is
        // rebuilt.
        super.onError(e);
        if(e instanceof SSLHandshakeException) {
            Log.d(TAG, "ssl trust error, rebuild api client");
            try {
                // The rebuild happens only when the API host equals this exact URL, but the
                // re-login below runs for every handshake failure.
                if(NetConst.API_HOST.equals("https://api.service.example")) {
                    Field field = BaseService.class.getDeclaredField("retrofit");
                    field.setAccessible(true);
                    Field fieldHttps = BaseService.class.getDeclaredField("client");
                    fieldHttps.setAccessible(true);
                    // get(null) reads a static field, so the same client is reused and only the
                    // Retrofit converter and call-adapter setup are recreated.
                    OkHttpClient okHttpClient  = (OkHttpClient) fieldHttps.get(null);
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(NetConst.API_HOST)
                            .callFactory(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    field.set(null, retrofit);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            DmApp.getInstance().getService(LoginService.class).getReLogin();
        }
    }
}
