/*
 * Holds a data string, a nullable Integer configurationId and an order number, all read-only
 * through getters.
 */
package com.caldatec.dianlin.beans;

public class OrderBean {

    private String data;
    private Integer configurationId;
    private String orderNo;

    public String getData() {
        return data;
    }

    public Integer getConfigurationId() {
        return configurationId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
