/*
 * Home page repository: each query method forwards its arguments unchanged to the @Remote
 * HomeDataSource given to the constructor, and returns that source's Observable as it is. The
 * repository adds no caching, threading or error mapping. When the request runs and how failures
 * arrive depend on the remote source and on whoever subscribes.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.HomeResponse;
import com.weldefen.model.data.contract.HomeDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.model.vo.Category;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Home 首页Repository 层
 */
public class HomeRepository implements HomeDataSource {

    private final Context mContext;
    private final HomeDataSource mHomeRds;

    @Inject
    public HomeRepository(Context context, @Remote HomeDataSource homeRds) {
        this.mContext = context;
        this.mHomeRds = homeRds;
    }

    @Override
    public Observable<ApiResponse<HomeResponse>> queryHomePage(int version, int userType) {
        return mHomeRds.queryHomePage(version, userType);
    }

    @Override
    public Observable<ApiResponse<List<Category>>> queryFunctionMenuListNew(String userType) {
        return mHomeRds.queryFunctionMenuListNew(userType);
    }

    @Override
    public Observable<ApiResponse<List<Category>>> queryMoreServiceList(String userType) {
        return mHomeRds.queryMoreServiceList(userType);
    }

    @Override
    public Observable<ApiResponse<List<Category>>> queryFunctionMenuNew(String version) {
        return mHomeRds.queryFunctionMenuNew(version);
    }

    @Override
    public Observable<ApiResponse<HomeResponse>> queryHomePNewage(int version, int age) {
        return mHomeRds.queryHomePNewage(version,age);
    }
}
