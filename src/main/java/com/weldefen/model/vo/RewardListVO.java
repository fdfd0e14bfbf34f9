/*
 * Two row shapes with public string fields. RewardInfoListBean rows make up a page, paired with a
 * PageInfo; UnReadListBean adds content and logoUrl but has no receivePicUrl.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rewards; UnReadListBean items also travel inside FlowerCustomerResponse's parcel.
 */
public class RewardListVO {
    public List<RewardInfoListBean> rewardInfoList;
    public PageInfo pageInfo;

    public static class RewardInfoListBean {
        public String subjectType;   //"0101" 悬赏
        public String subjectId;
        public String sendName;
        public String receiveName;
        public String receivePicUrl;
        public String createTime;
        public String position;
        public String goodsAmt;
    }

    /**
     * Serializable is what lets these items be written into a parcel; RewardInfoListBean does not
     * implement it.
     */
    public static class UnReadListBean implements Serializable {
        public String subjectType;
        public String subjectId;
        public String sendName;
        public String receiveName;
        public String content;
        public String position;
        public String logoUrl;
        public String createTime;
        public String goodsAmt;
    }
}
