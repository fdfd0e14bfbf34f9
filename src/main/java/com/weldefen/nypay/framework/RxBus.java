/*
 * Process-wide event bus: post pushes any object into one PublishSubject, and toObserverable hands
 * out a stream filtered to a single class.
 */
package com.weldefen.nypay.framework;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * RxJava 实现消息传递封装
 *
 */

public class RxBus {

    private static volatile RxBus mInstance = null;

    /**
     * A PublishSubject gives subscribers only the events posted after they subscribe, and delivery
     * runs on the posting thread.
     */
    private final Subject mBus = PublishSubject.create();

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(Object o) {
        mBus.onNext(o);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public void destroy(Disposable disposable) {
        // Null or already disposed subscriptions are ignored.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
