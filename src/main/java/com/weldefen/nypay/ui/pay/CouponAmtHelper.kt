/*
 * Keeps one shared running discount total, current_amt, checked against max_amt, built from a
 * common coupon list, an assigned coupon list and a bean amount. Each add method swaps out its
 * list by first subtracting the old list's sum, so the total stays the sum of the current parts.
 * resetAmt sets the cap and clears everything except maxAmtForType.
 */
package com.weldefen.nypay.ui.pay

import com.weldefen.model.vo.Coupon

object CouponAmtHelper {

    var bean_amt = 0
    var max_amt = 0.0
    var current_amt = 0.0
    var commonList = mutableListOf<Coupon>()
    var assignList = mutableListOf<Coupon>()
    var maxAmtForType = mutableMapOf<String, Double>()

    fun resetAmt(max: Double){
        max_amt = max
        current_amt = 0.0
        commonList  = mutableListOf()
        assignList  = mutableListOf()
        bean_amt = 0
    }

    fun isMax():  Boolean{
        return current_amt >= max_amt
    }

    fun addCoupon(list: List<Coupon>){
        // Removing the old sum first makes repeat calls replace rather than add: an old list of 5
        // and 3 replaced by one of 4 takes the total from 8 to 4.
        current_amt -= commonList.sumOf { it.discountFee.toDouble() }
        commonList.clear()
        commonList.addAll(list)
        current_amt += list.sumOf { it.discountFee.toDouble() }
    }

    fun addAssignCoupon(list: List<Coupon>){
        current_amt -= assignList.sumOf { it.discountFee.toDouble() }
        assignList.clear()
        assignList.addAll(list)
        current_amt += list.sumOf { it.discountFee.toDouble() }
    }

    // Sums discounts per coupon category, each category capped by its entry in maxAmtForType
    fun addMulAssignCoupon(list: List<Coupon>){
        val map = mutableMapOf<String, Double>()
        assignList.forEach {
            if (map.containsKey(it.couponcate)){
                map[it.couponcate] = map[it.couponcate]!!.plus(it.discountFee.toDouble())
            }else{
                map[it.couponcate] = it.discountFee.toDouble()
            }
        }
        map.forEach {
            // Every category in the lists needs a maxAmtForType entry, or this throws.
            current_amt -=  it.value.coerceAtMost(maxAmtForType[it.key]!!)
        }


        assignList.clear()
        assignList.addAll(list)
        map.clear()
        list.forEach {
            if (map.containsKey(it.couponcate)){
                map[it.couponcate] = map[it.couponcate]!!.plus(it.discountFee.toDouble())
            }else{
                map[it.couponcate] = it.discountFee.toDouble()
            }
        }
        map.forEach {
            current_amt +=  it.value.coerceAtMost(maxAmtForType[it.key]!!)
        }
    }

    fun addBean(bean: Double, add: Boolean) {
        if (add){
            current_amt += bean
            // Overwrites bean_amt with the truncated value while current_amt gets the full one, so
            // 2.7 adds 2.7 but stores 2.
            bean_amt = bean.toInt()
        }else{
            bean_amt -= bean.toInt()
            current_amt -= bean
        }
    }
}
