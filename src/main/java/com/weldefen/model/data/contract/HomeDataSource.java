/*
 * Declares the asynchronous home-page and menu queries, each returning an RxJava Observable of
 * ApiResponse.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.HomeResponse;
import com.weldefen.model.vo.Category;

import io.reactivex.Observable;

import java.util.List;

public interface HomeDataSource {
    Observable<ApiResponse<HomeResponse>> queryHomePage(int pageNo, int pageSize);

    /**
     * Has the same parameters and payload type as queryHomePage.
     */
    Observable<ApiResponse<HomeResponse>> queryHomePNewage(int pageNo, int pageSize);

    Observable<ApiResponse<List<Category>>> queryFunctionMenuNew(String cityCode);

    /**
     * Has the same signature as queryFunctionMenuNew; only the method name selects between them.
     */
    Observable<ApiResponse<List<Category>>> queryFunctionMenuListNew(String cityCode);

    Observable<ApiResponse<List<Category>>> queryMoreServiceList(String customerId);
}
