/*
 * Serializable pair of an order id String and a nested SendChouseOrderInfo. Serializing it also
 * writes that object, which must be Serializable whenever it is set.
 */
package com.raldeno.data;

import java.io.Serializable;

public class SendChouse implements Serializable {
    private String order_id;
    private SendChouseOrderInfo order_info;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public SendChouseOrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(SendChouseOrderInfo order_info) {
        this.order_info = order_info;
    }
}
