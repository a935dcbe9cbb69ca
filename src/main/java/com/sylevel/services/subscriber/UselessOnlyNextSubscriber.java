/*
 * Abstract subscriber for callers that implement only onNext; completion is ignored and errors go
 * to ErrorUtil.
 */
package com.sylevel.services.subscriber;

import com.sylevel.utils.ErrorUtil;

import rx.Subscriber;

/**
 * 订阅者基类
 */
public abstract class UselessOnlyNextSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtil.showError(e);
    }
}
