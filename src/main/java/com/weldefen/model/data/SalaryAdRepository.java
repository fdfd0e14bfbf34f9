/*
 * Salary advance repository that only stores a Context and the @Remote SalaryAdvDataSource; it has
 * no overrides, so for it to compile SalaryAdvDataSource must declare no abstract methods.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.SalaryAdvDataSource;
import com.weldefen.model.di.Remote;

import javax.inject.Inject;

/**
 * 薪资预支相关Repository 层
 */
public class SalaryAdRepository implements SalaryAdvDataSource {

    private final Context mContext;
    private final SalaryAdvDataSource mRds;

    @Inject
    public SalaryAdRepository(Context context,@Remote SalaryAdvDataSource repository) {
        this.mContext = context;
        this.mRds = repository;
    }


}
