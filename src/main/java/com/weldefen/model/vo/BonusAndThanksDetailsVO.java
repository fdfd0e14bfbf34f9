/*
 * Holds one item as public fields: the header strings, two flag strings compared as text, the
 * names of likers and a list of CommentInfoVO entries. Amounts, counts and times are all strings,
 * so arithmetic or date handling happens in the caller.
 */
package com.weldefen.model.vo;

import java.util.List;

/**
 * Detail of one reward or thanks: who sent it to whom, the amount, likes and comments.
 */
public class BonusAndThanksDetailsVO {
    public String logoUrl;
    public String receiveName;
    public String sendName;
    public String sendPicUrl;
    public String content;
    public String position;
    public String createTime;
    public String goodsAmt;
    public String isLike;      //"1" 已点赞
    public String likesNum;
    public String isComment;   //"1" 可评论
    /**
     * Either list may be null when not filled.
     */
    public List<String> likesUserList;
    public List<CommentInfoVO> commentInfoList;

    public static class CommentInfoVO {
        public String commentUserName;
        public String commentText;
        public String commentTime;
        public String custPicUrl;
    }
}
