/*
 * Injected holder of an ApiService and a Context that implements ProductDataSource but declares no
 * request methods of its own.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.ProductDataSource;

import javax.inject.Inject;

public class ProductRemoteDataSource implements ProductDataSource {
    private final ApiService mApiService;
    private Context mContext;

    @Inject
    public ProductRemoteDataSource(Context context, ApiService apiService) {
        this.mContext = context;
        mApiService = apiService;
    }
}
