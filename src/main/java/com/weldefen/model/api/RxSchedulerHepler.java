/*
 * Supplies a reusable Rx transformer, applied with compose, that moves subscription work onto the
 * io scheduler and delivers results on the Android main thread.
 */
package com.weldefen.model.api;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler and delivers on the main thread (as nypay's RxUtils.io_main,
 * which the model module cannot see).
 */
public class RxSchedulerHepler {

    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
