/*
 * Provides RxJava helpers for network calls. Transformers move work to the IO scheduler and
 * deliver results on the Android main thread. An observer base unwraps ApiResponse, shows and
 * hides a progress dialog and toasts error causes. The observer adds each subscription to a
 * CompositeDisposable taken from the host screen, so the host can dispose it, or to its own
 * composite when the host is a DialogFragment. Subclasses supply onSuccess and may override
 * onNotSuccess and showErrorToast.
 */
package com.weldefen.nypay.http

import android.app.Activity
import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.nypay.framework.BaseActivity
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.utils.NyProgressDialog

import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object RxUtils {
    /**
     * Upstream work subscribes on the IO pool and items reach downstream on the main thread. Apply
     * it with compose before subscribing a BaseObserver.
     */
    fun <T> io_main(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> main(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.observeOn(AndroidSchedulers.mainThread())
        }
    }

    abstract class BaseObserver<T>(val any: Any?, val isShowProgress: Boolean = false) :
        Observer<ApiResponse<out T>> {
        constructor(any: Any?) : this(any, false)

        lateinit var context: Context
        lateinit var compositeDisposable: CompositeDisposable

        /**
         * The branches are tested in order, so a DialogFragment that is also a BaseFragment gets a
         * new composite of its own. For any other type, including null, or for a fragment without
         * a context, context is left unset. It must be set before a toast or the progress dialog
         * reads it.
         */
        init {
            when (any) {
                is DialogFragment -> {
                    any.context?.let {
                        context = it
                    }
                    compositeDisposable = CompositeDisposable()
                }
                is BaseFragment -> {
                    any.context?.let {
                        context = it
                    }
                    compositeDisposable = any.mCompositeDisposable
                }
                is BaseActivity -> {
                    context = any
                    compositeDisposable = any.mCompositeDisposable
                }
            }
        }

        abstract fun onSuccess(it: T?)

        open fun onNotSuccess(it: ApiResponse<out T>) {
            val error = com.weldefen.model.api.Error.adapt(it)
            error?.let {
                if (!CommonUtils.isEmpty(it.mRawErrorCause)) {
                    ToastUtil.toastShort(context, error.mRawErrorCause)
                }
            }
        }

        open fun showErrorToast(e: Throwable): Boolean {
            return true
        }

        override fun onComplete() {
            NyProgressDialog.dismiss()
            // Only the DialogFragment composite is cleared, because this observer created it.
            // Activity and fragment composites belong to the host.
            if (any is DialogFragment) {
                compositeDisposable.clear()
            }
        }

        override fun onSubscribe(d: Disposable) {
            if (this::compositeDisposable.isInitialized) {
                compositeDisposable.add(d)
            }
            // The dialog is shown only when the caller asked for it and the subscription has not
            // already been disposed.
            if (!d.isDisposed && isShowProgress) {
                NyProgressDialog.show(context)
            }
        }

        /**
         * A successful response passes only its payload t to onSuccess, which may be null. Any
         * other response goes whole to onNotSuccess, whose default toasts the adapted error cause
         * when it is not empty.
         */
        override fun onNext(it: ApiResponse<out T>) {
            if (it.isSuccess()) {
                onSuccess(it.t)
            } else {
                onNotSuccess(it)
            }
        }

        override fun onError(e: Throwable) {
            // onComplete runs first, so the progress dialog is dismissed and any DialogFragment
            // composite is cleared before the toast.
            onComplete()
            // Subclasses return false to suppress the toast. The dialog is still dismissed either
            // way.
            if (showErrorToast(e)) {
                val error = com.weldefen.model.api.Error.adapt(e)
                error?.let {
                    if (!CommonUtils.isEmpty(it.mRawErrorCause)) {
                        ToastUtil.toastShort(context, error.mRawErrorCause)
                    }
                }
            }
        }
    }

    abstract class ObserverActivity<T> @JvmOverloads constructor(val activity: Activity, isShowProgress: Boolean = false) :
        BaseObserver<T>(activity, isShowProgress)

    abstract class ObserverFragment<T> @JvmOverloads constructor(val fragment: Fragment?, isShowProgress: Boolean = false) :
        BaseObserver<T>(fragment, isShowProgress)

    abstract class ObserverDialogFragment<T> @JvmOverloads constructor(
        val dialogFragment: DialogFragment,
        isShowProgress: Boolean = false
    ) : BaseObserver<T>(dialogFragment, isShowProgress)
}
