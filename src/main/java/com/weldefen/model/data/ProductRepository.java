/*
 * Product repository that holds a Context and the @Remote ProductDataSource; it declares no
 * overrides, so for it to compile ProductDataSource can have no abstract methods.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.ProductDataSource;
import com.weldefen.model.di.Remote;

import javax.inject.Inject;

/**
 * 产品相关Repository 层
 */
public class ProductRepository implements ProductDataSource {

    private final Context mContext;
    private final ProductDataSource mRds;

    @Inject
    public ProductRepository(Context context,@Remote ProductDataSource repository) {
        this.mContext = context;
        this.mRds = repository;
    }
}
