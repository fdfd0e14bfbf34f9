/*
 * Result holding only a package-private tid string, with no accessors.
 */
package com.weldefen.model.resultVo;

public class CouponGiveVo {

    String tid;
}
