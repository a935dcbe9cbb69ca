package com.sylevel.services.subscriber;

import rx.Subscriber;

/**
 * The inner subscriber a SafeOnlyNextSubscriber is built on. It ignores every event; a new one is
 * made for each caller, because the two share their subscription list.
 */
public class CommonSubscriber {

    /**
     * Each call returns a fresh subscriber, so no two callers share one subscription list.
     */
    public static <T> Subscriber<T> create() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
