package com.weldefen.model.vo;

/**
 * The goods of an order row (OrderListConditionBean.OrderListBean): the same entity as
 * OrderGoodsEntity, under the name the order list uses.
 */
public class Goods extends OrderGoodsEntity {
}
