/*
 * Public fields only: isNeedSign is a real boolean, while the ids and protocol number stay
 * strings.
 */
package com.weldefen.model.vo;

/**
 * What a direct freight withdrawal needs (queryDrawInfo): merchant, goods and signed protocol.
 */
public class DrawInfo {
    public String merId;
    public String goodsId;
    public String protocolNum;   //代扣协议号，未签约为空
    public boolean isNeedSign;
}
