/*
 * Event object carrying an OrderDetailEntity in a public field.
 */
package com.weldefen.nypay.listener.event;

import com.weldefen.model.vo.OrderDetailEntity;

public class PayResultEvent {

    public OrderDetailEntity entity;

    public PayResultEvent(OrderDetailEntity entity) {
        this.entity = entity;
    }
}
