/*
 * A process-wide event bus over an RxJava PublishSubject. post emits to whoever is subscribed at
 * that moment, and toObservable filters by class, so earlier events are not replayed.
 */
package com.norberen.wlgmall.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：post的事件发给此刻订阅了该类型的订阅者
 */
public class RxBus {

    private static volatile RxBus sInstance;
    /**
     * SerializedSubject keeps onNext calls serial even when post is called from several threads.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getDefault() {
        // Double-checked locking: the volatile field plus the second check inside the lock ensure
        // a single instance is created.
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
