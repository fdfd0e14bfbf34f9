/*
 * Declares the requests and the View callback for menu, reward, topic, like, comment, bonus and
 * balance screens. The Presenter methods are void, so results come back only through
 * View.responseSuccess as an int code plus an Object that the View must cast.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

public class BossContract {

    public interface Presenter extends PresenterIn {


        void queryFunctionMenu(String custId);

        void queryRewardList(String customerId, int pageNo, String startTime, String endTime);

        void addOrRemoveLikes(String topicId, String type);


        void addComments(String topicId, String content);

        void publishTopic(String mCustomerId, String mTitle, String mContext, String mTopicId, String mSphereId);

        void queryCustomerFlowerData();

        void queryBonusAndThanksDetails(String custId);

        void queryUnReadData();

        void  queryAccountBalance(String custId);

        void queryBookList(String custId,String type);

    }


    public interface View extends CommonView {

        /**
         * The same int-and-Object callback serves every request listed above, so the int decides
         * how the Object is read.
         */
        void responseSuccess(int what, Object object);

    }





}
