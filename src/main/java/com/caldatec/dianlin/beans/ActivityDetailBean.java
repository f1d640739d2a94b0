/*
 * Holds one activity's detail fields behind getters only; nothing here sets them.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

public class ActivityDetailBean {

    private int state;
    /**
     * Unlike the int fields, type is an Integer, so it can be null, and unboxing it without a
     * check would throw.
     */
    private Integer type;
    private int activityMaxUser;
    private BigDecimal presentPrice;
    private String activityTime;

    public int getState() {
        return state;
    }

    public Integer getType() {
        return type;
    }

    public int getActivityMaxUser() {
        return activityMaxUser;
    }

    public BigDecimal getPresentPrice() {
        return presentPrice;
    }

    public String getActivityTime() {
        return activityTime;
    }
}
