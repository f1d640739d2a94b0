/*
 * Models the detail reply for one of the user's activity entries. It pairs the activity itself
 * (name, tag, cover image, original and present prices, start and end times) with the user's order
 * for it. It sits inside the same success, msg and data wrapper as the other beans here. Either
 * part may be null, so callers must check both before reading fields.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

public class MineActivityDetailBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ActivityBean activity;
        private ActivityOrderBean activityOrder;

        public ActivityBean getActivity() {
            return activity;
        }

        public ActivityOrderBean getActivityOrder() {
            return activityOrder;
        }

        public static class ActivityBean {
            private String nickName;
            private String typeTag;
            private String surface;
            /**
             * Both prices are kept as given, and nothing here derives one from the other.
             */
            private BigDecimal originalPrice;
            private BigDecimal presentPrice;
            /**
             * Times are raw strings, with no parsing applied here.
             */
            private String activityTime;
            private String activityEndTime;

            public String getNickName() {
                return nickName;
            }

            public String getTypeTag() {
                return typeTag;
            }

            public String getSurface() {
                return surface;
            }

            public BigDecimal getOriginalPrice() {
                return originalPrice;
            }

            public BigDecimal getPresentPrice() {
                return presentPrice;
            }

            public String getActivityTime() {
                return activityTime;
            }

            public String getActivityEndTime() {
                return activityEndTime;
            }
        }

        /**
         * state: 1 awaiting payment, 2 signed up, other closed. downTime: milliseconds left to pay.
         */
        public static class ActivityOrderBean {
            private int activityOrderId;
            /**
             * Primitive, so a missing state reads as 0, which falls into the "other" branch of the
             * state rule above.
             */
            private int state;
            /**
             * Primitive, so it reads 0 when absent.
             */
            private int count;
            /**
             * coin and orderMoney are both BigDecimal and may be null.
             */
            private BigDecimal coin;
            private BigDecimal orderMoney;
            private String orderNo;
            private String payWay;
            private String inputDate;
            private String updateDate;
            /**
             * Boxed, so null means no countdown was sent, and unboxing it without a check throws
             * NullPointerException. Since the value is in milliseconds, 90000 means 90 seconds.
             */
            private Long downTime;

            public int getActivityOrderId() {
                return activityOrderId;
            }

            public int getState() {
                return state;
            }

            public int getCount() {
                return count;
            }

            public BigDecimal getCoin() {
                return coin;
            }

            public BigDecimal getOrderMoney() {
                return orderMoney;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPayWay() {
                return payWay;
            }

            public String getInputDate() {
                return inputDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public Long getDownTime() {
                return downTime;
            }
        }
    }
}
