/*
 * A plain value holder: the constructor sets both public fields, and nothing here checks or copies
 * them.
 */
package com.weldefen.nypay.bean;

/**
 * One key of the safe number keyboard: the code it types and, for icon keys, its drawable (0 = text).
 */
public class KeyBoardBean {

    public String code;
    public int iconId;

    public KeyBoardBean(String code, int iconId) {
        this.code = code;
        this.iconId = iconId;
    }
}
