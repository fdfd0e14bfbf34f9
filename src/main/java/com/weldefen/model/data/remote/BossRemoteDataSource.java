/*
 * Forwards the social and reward calls (address book lookup, rewards, unread status, topics,
 * likes, comments, flower data) to the injected ApiService. Each method keeps its arguments in the
 * same order and returns the Observable as is.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.FlowerCustomerResponse;
import com.weldefen.model.data.contract.BossDataSource;
import com.weldefen.model.vo.BonusAndThanksDetailsVO;
import com.weldefen.model.vo.BookUserAndOrgVO;
import com.weldefen.model.vo.RewardListVO;
import com.weldefen.model.vo.WhetherReadInfoVO;

import io.reactivex.Observable;

import javax.inject.Inject;

public class BossRemoteDataSource implements BossDataSource {

    /**
     * Assigned once in the constructor; each method delegates to it.
     */
    private final ApiService mApiService;

    private Context mContext;

    @Inject
    public BossRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<BookUserAndOrgVO>> queryBookList(String phoneNo, String custName) {
        return mApiService.queryBookList(phoneNo,custName);
    }

    @Override
    public Observable<ApiResponse<RewardListVO>> queryRewardList(String phoneNo, int pageNo, String rewardAmottype, String rewardAmotfg) {
        // pageNo is an int passed without checks; the two reward filter strings follow it
        // unchanged.
        return mApiService.queryRewardList(phoneNo,pageNo,rewardAmottype,rewardAmotfg);
    }

    @Override
    public Observable<ApiResponse<WhetherReadInfoVO>> queryUnReadData() {
        return mApiService.queryUnReadData();
    }

    @Override
    public Observable<ApiResponse> publishTopic(String phoneNo, String topicTxt, String topicTyp, String messReady, String thinkShare) {
        // Five strings are passed by position, so phoneNo must stay first and thinkShare last to
        // match ApiService.
        return mApiService.publishTopic(phoneNo,topicTxt,topicTyp,messReady,thinkShare);
    }

    @Override
    public Observable<ApiResponse<BonusAndThanksDetailsVO>> queryBonusAndThanksDetails(String messId) {
        return mApiService.queryBonusAndThanksDetails(messId);
    }

    @Override
    public Observable<ApiResponse> addOrRemoveLikes(String messId, String supportTyp) {
        // supportTyp is forwarded as given; this layer does not decide between adding and removing
        // a like.
        return mApiService.addOrRemoveLikes(messId,supportTyp);
    }

    @Override
    public Observable<ApiResponse> addComments(String messId, String commentTxt) {
        // The comment text is sent as is, with no trimming or empty check here.
        return mApiService.addComments(messId,commentTxt);
    }

    @Override
    public Observable<ApiResponse<FlowerCustomerResponse>> queryCustomerFlowerData() {
        return mApiService.queryCustomerFlowerData();
    }
}
