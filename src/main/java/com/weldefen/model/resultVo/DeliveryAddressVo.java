/*
 * Serializable response pairing one AddressVo.ListBean with a total count.
 */
package com.weldefen.model.resultVo;

import com.weldefen.model.vo.AddressVo;

import java.io.Serializable;

public class DeliveryAddressVo implements Serializable {
    public AddressVo.ListBean list;
    public int total;
}
