/*
 * Wraps a paid show order's details and exposes only its id, boxed so it can be null.
 */
package com.caldatec.dianlin.beans;

public class YPayOrderDetailBean {

    private PayShoworderBean payShoworder;

    public PayShoworderBean getPayShoworder() {
        return payShoworder;
    }

    public static class PayShoworderBean {
        private Integer showOrderId;

        public Integer getShowOrderId() {
            return showOrderId;
        }
    }
}
