/*
 * Holds a created order's id and price, with the price kept exact as BigDecimal.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

public class CreatOrderDetail {

    private Integer orderId;
    private BigDecimal price;

    public Integer getOrderId() {
        return orderId;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
