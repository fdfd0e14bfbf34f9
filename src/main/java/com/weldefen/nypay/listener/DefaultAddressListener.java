/*
 * Callback that passes back the address entry the user tapped again to set as default.
 */
package com.weldefen.nypay.listener;

import com.weldefen.model.vo.AddressVo;

public interface DefaultAddressListener {
    /**
     * 重新点击设置默认 回调
     */
    void listener(AddressVo.ListBean bean);
}
