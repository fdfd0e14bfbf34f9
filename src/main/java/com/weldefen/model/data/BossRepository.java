/*
 * A repository for the topic and reward feature that forwards each BossDataSource call to the data
 * source injected under the @Remote qualifier, with the same arguments in the same order. It adds
 * no caching or transformation. Each returned Observable is the remote one, so its errors and
 * threading come from that source.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.FlowerCustomerResponse;
import com.weldefen.model.data.contract.BossDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.model.vo.BonusAndThanksDetailsVO;
import com.weldefen.model.vo.BookUserAndOrgVO;
import com.weldefen.model.vo.RewardListVO;
import com.weldefen.model.vo.WhetherReadInfoVO;

import io.reactivex.Observable;

import javax.inject.Inject;

public class BossRepository implements BossDataSource {
    private final Context mContext;
    private final BossDataSource mRds;

    @Inject
    public BossRepository(Context mContext, @Remote BossDataSource mRds) {
        this.mContext = mContext;
        this.mRds = mRds;
    }

    @Override
    public Observable<ApiResponse<BookUserAndOrgVO>> queryBookList(String memberID, String orgID) {
        return mRds.queryBookList(memberID, orgID);
    }

    /**
     * rewardType is the only int in this call and sits second. The two Strings around it must keep
     * their positions, because swapping memberID and queryTime would still compile.
     */
    @Override
    public Observable<ApiResponse<RewardListVO>> queryRewardList(String memberID, int rewardType,
                                                                 String queryTime, String orgID) {
        return mRds.queryRewardList(memberID, rewardType, queryTime, orgID);
    }

    @Override
    public Observable<ApiResponse<WhetherReadInfoVO>> queryUnReadData() {
        return mRds.queryUnReadData();
    }

    /**
     * All five arguments are Strings, and topicImage is forwarded as a String rather than as file
     * data. The order must match the remote signature exactly.
     */
    @Override
    public Observable<ApiResponse> publishTopic(String topicType, String topicContent,
                                                String topicImage, String topicStatus, String orgID) {
        return mRds.publishTopic(topicType, topicContent, topicImage, topicStatus, orgID);
    }

    @Override
    public Observable<ApiResponse<BonusAndThanksDetailsVO>> queryBonusAndThanksDetails(String topicId) {
        return mRds.queryBonusAndThanksDetails(topicId);
    }

    /**
     * isLike is a String flag, passed through without checking its value. Whether the like is
     * added or removed depends entirely on how the remote side reads it.
     */
    @Override
    public Observable<ApiResponse> addOrRemoveLikes(String topicId, String isLike) {
        return mRds.addOrRemoveLikes(topicId, isLike);
    }

    @Override
    public Observable<ApiResponse> addComments(String content, String topicID) {
        return mRds.addComments(content, topicID);
    }

    @Override
    public Observable<ApiResponse<FlowerCustomerResponse>> queryCustomerFlowerData() {
        return mRds.queryCustomerFlowerData();
    }
}
