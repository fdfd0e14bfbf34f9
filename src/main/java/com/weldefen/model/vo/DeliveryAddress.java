package com.weldefen.model.vo;

/**
 * A delivery address as the older address calls (queryDeliveryAddrList, addDeliveryAddr) name it:
 * the same entity as an item of AddressVo.
 */
public class DeliveryAddress extends AddressVo.ListBean {
}
