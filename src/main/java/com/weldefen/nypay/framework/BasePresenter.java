/*
 * Base for presenters that hold their view weakly and collect RxJava subscriptions so both can be
 * released together. attachView must run first, because getView dereferences mView without a null
 * check and throws before attachView or after detachView.
 */
package com.weldefen.nypay.framework;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends CommonView> {

    protected WeakReference<V> mView;
    private CompositeDisposable mCompositeDisposable;
    protected Context mContext;

    public V attachView(V view) {
        mView = new WeakReference<>(view);
        initContext(view);
        return getView();
    }

    public V getView() {
        return mView.get();
    }

    /**
     * Picks the context by view kind: an Activity is its own context, a Fragment gives its host
     * activity (null while detached), and any other view answers through CommonView.getContext.
     */
    protected void initContext(V view) {
        if (view instanceof Activity) {
            this.mContext = (Activity) view;
        } else if (view instanceof Fragment) {
            this.mContext = ((Fragment) view).getActivity();
        } else {
            this.mContext = view.getContext();
        }
    }

    public boolean addRx(Disposable disposable) {
        // Created lazily, so an add after clearRx starts a fresh composite instead of adding to a
        // disposed one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
        return true;
    }

    public void clearRx() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void detachView() {
        // Subscriptions are disposed before the view is dropped, so no pending callback reaches a
        // released view.
        clearRx();
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
