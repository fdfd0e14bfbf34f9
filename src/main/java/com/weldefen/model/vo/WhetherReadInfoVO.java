/*
 * Serializable holder for a count of unread items, which is 0 until set.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class WhetherReadInfoVO implements Serializable {
    private int haveNotReadNum;

    public int getHaveNotReadNum() {
        return haveNotReadNum;
    }

    public void setHaveNotReadNum(int haveNotReadNum) {
        this.haveNotReadNum = haveNotReadNum;
    }
}
