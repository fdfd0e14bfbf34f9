/*
 * Links an injected product view and repository through the base presenter. Construction attaches
 * the view and keeps the reference that attachView returns, and onUnSubscribe detaches it again.
 */
package com.weldefen.nypay.presenter

import com.weldefen.model.data.ProductRepository
import com.weldefen.nypay.contract.ProductContract
import com.weldefen.nypay.framework.BasePresenter

import javax.inject.Inject

class ProductPresenter @Inject constructor(view: ProductContract.View, private val mRepository: ProductRepository) : BasePresenter<ProductContract.View>(), ProductContract.Presenter {

    private var mProductView: ProductContract.View? = null

    init {
        mProductView = attachView(view)
    }

    override fun queryCatInfo(goodsId: String) {
        //TODO 调用获取商品信息
    }

    override fun onUnSubscribe() {
        detachView()
    }
}
