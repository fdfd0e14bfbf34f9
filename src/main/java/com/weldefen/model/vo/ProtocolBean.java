package com.weldefen.model.vo;

import android.text.TextUtils;

public class ProtocolBean {

    //<code>: 0000
    //<message>:success
    //<result> :
    //<protocolNum> : 协议号
    //<isNeedSign> : Y/N Y 需要签约新的协议 N:不需要签约新的协议
    public String protocolNum; // 协议号
    public String isNeedSign; // Y/N Y 需要签约新的协议 N:不需要签约新的协议

    /**
     * True only for exactly "Y"; null, "N" or any other value means no new signing is needed.
     */
    public boolean isNeedSign(){
        return TextUtils.equals(isNeedSign,"Y");
    }

}
