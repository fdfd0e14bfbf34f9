/*
 * Declares the data contract for customer, contact-book, reward and topic calls. Each method
 * returns an RxJava Observable of ApiResponse. The five queries carry typed payloads. The three
 * write calls, for comments, likes and topic publishing, return a raw response with no typed body.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.FlowerCustomerResponse;
import com.weldefen.model.vo.BonusAndThanksDetailsVO;
import com.weldefen.model.vo.BookUserAndOrgVO;
import com.weldefen.model.vo.RewardListVO;
import com.weldefen.model.vo.WhetherReadInfoVO;

import io.reactivex.Observable;

public interface BossDataSource {

    Observable<ApiResponse<FlowerCustomerResponse>> queryCustomerFlowerData();

    Observable<ApiResponse<BookUserAndOrgVO>> queryBookList(String userId, String queryString);

    Observable<ApiResponse<WhetherReadInfoVO>> queryUnReadData();

    /**
     * Paged by an int pageNo with no page size; the start and end times are strings whose format
     * is set outside this contract.
     */
    Observable<ApiResponse<RewardListVO>> queryRewardList(String flowerCustomerId, int pageNo, String startTime, String endTime);

    Observable<ApiResponse<BonusAndThanksDetailsVO>> queryBonusAndThanksDetails(String transOrderNo);

    Observable<ApiResponse> addComments(String commentContent, String topicId);

    /**
     * One method covers both adding and removing. The type string is passed through unchanged, and
     * its accepted values are not defined here.
     */
    Observable<ApiResponse> addOrRemoveLikes(String topicId, String type);

    /**
     * Five string arguments of the same type, so swapping title, content or imageUrl would compile
     * without error.
     */
    Observable<ApiResponse> publishTopic(String title, String content, String imageUrl, String topicId, String mobile);
}
