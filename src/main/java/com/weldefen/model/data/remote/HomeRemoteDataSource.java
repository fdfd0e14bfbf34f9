/*
 * Forwards home-page and service-menu queries to the injected ApiService and returns each
 * Observable unchanged; no state beyond the ApiService reference is kept.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.HomeResponse;
import com.weldefen.model.data.contract.HomeDataSource;
import com.weldefen.model.vo.Category;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class HomeRemoteDataSource implements HomeDataSource {

    private final ApiService mApiService;

    private Context mContext;

    @Inject
    public HomeRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<HomeResponse>> queryHomePage(int pageNum, int pageSize) {
        // pageNum and pageSize are ints forwarded without bounds checks.
        return mApiService.queryHomePage(pageNum,pageSize);
    }

    @Override
    public Observable<ApiResponse<List<Category>>> queryFunctionMenuListNew(String serviceMartCode) {
        return mApiService.queryFunctionMenuListNew(serviceMartCode);
    }

    @Override
    public Observable<ApiResponse<List<Category>>>  queryMoreServiceList(String serviceMartCode) {
        // Uses the same serviceMartCode argument as the function-menu query but calls
        // queryMoreServiceList.
        return mApiService.queryMoreServiceList(serviceMartCode);
    }

    @Override
    public Observable<ApiResponse<List<Category>>>  queryFunctionMenuNew(String serviceMartCode) {
        // Calls queryFunctionMenuListNew, the same ApiService method used by
        // queryFunctionMenuListNew above, so both issue the same request for a given
        // serviceMartCode.
        return mApiService.queryFunctionMenuListNew(serviceMartCode);
    }

    @Override
    public Observable<ApiResponse<HomeResponse>>  queryHomePNewage(int businessType, int offset) {
        return mApiService.queryHomePageNew();
    }
}
