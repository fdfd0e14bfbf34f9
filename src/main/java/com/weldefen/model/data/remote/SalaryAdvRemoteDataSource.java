/*
 * Injected holder of an ApiService and a Context that implements SalaryAdvDataSource but declares
 * no request methods of its own.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.SalaryAdvDataSource;

import javax.inject.Inject;

public class SalaryAdvRemoteDataSource implements SalaryAdvDataSource {

    private final ApiService mApiService;

    private Context mContext;

    @Inject
    public SalaryAdvRemoteDataSource(Context context, ApiService apiService) {
        this.mContext = context;
        mApiService = apiService;
    }
}
