/*
 * Base RxJava subscriber that turns errors and server result codes into user-facing messages.
 * onError maps exception types to a toast or a log line, onNext inspects BaseModel results, and
 * onCompleted does nothing. Subclasses such as SSLCheckSubscriber call super to keep this
 * handling.
 */
package com.sylevel.services.subscriber;

import android.util.Log;

import com.google.gson.stream.MalformedJsonException;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.model.BaseModel;
import com.sylevel.services.LoginService;
import com.sylevel.utils.ErrorUtil;
import com.sylevel.utils.ToastUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 订阅者基类
 */
public class SafeOnlyNextSubscriber<T> extends Subscriber<T> {
    private final static String TAG = "SafeOnlyNextSubscriber";
    /**
     * Free-form label with a getter and setter; nothing in this class reads it.
     */
    private String tag;
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SafeOnlyNextSubscriber() {
        // Per rx.Subscriber's constructor, this shares the created subscriber's subscription list
        // and backpressure, so unsubscribing either one affects both.
        super(CommonSubscriber.create());
    }

    public SafeOnlyNextSubscriber(Subscriber<? super T> subscriber) {
        super(subscriber);
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Unsupported operations are only logged and show nothing to the user.
        if(e instanceof UnsupportedOperationException) {
            Log.d(TAG, e.getMessage());
        } else if(e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof SocketException) {
            ToastUtil.showShortToast(DmApp.getInstance().getString(R.string.network_connect_out));
        } else if(e instanceof MalformedJsonException) {
            ToastUtil.showShortToast("服务器响应异常，请稍后重试");
        } else {
            // Every other error type is passed to ErrorUtil.showError.
            ErrorUtil.showError(e);
        }

    }

    @Override
    public void onNext(T t) {
        // Values that are not a BaseModel are ignored. Code 100 passes silently, 405 triggers
        // re-login, and any other code shows the result message.
        if (t instanceof BaseModel) {
            int code = ((BaseModel) t).getCode();

            if (code == 405) {
                DmApp.getInstance().getService(LoginService.class).getReLogin();
            } else if (code != 100) {
                // String.valueOf turns a null message into "null", so contains cannot throw. A
                // message with this balance phrase opens a message on the last activity instead of
                // a toast.
                if(String.valueOf(((BaseModel) t).getResultMsg()).contains("帐户余额不足")) {
                    ContextHelper.getLastActivity().showMessage(DmApp.getInstance().getString(R.string.buy_stock_balance_not_enough));
                } else {
                    ToastUtil.showShortToast(((BaseModel) t).getResultMsg());
                }
            }
        }
    }
}
