/*
 * Three public strings shown as they arrive; time is not parsed here.
 */
package com.weldefen.model.vo;

/**
 * One trade message of the message centre (tradeMessageList).
 */
public class MessageListItem {
    public String title;
    public String content;
    public String time;
}
