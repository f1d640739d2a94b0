/*
 * Models a paged list of the user's activity orders inside the success, msg and data wrapper, with
 * paging from HeadLinesBean.PageBean. Each entry holds the order figures and an ActivityBean that
 * itself wraps an ActivityInfoBean. The activity fields therefore sit two levels down, as in
 * entry.getActivity().getActivity().getNickName(). Here the activity hangs off each order, whereas
 * in MineActivityDetailBean the activity and order sit side by side.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineActivityListBean {

    private boolean success;
    private String msg;
    /**
     * Holds the page info and the entries, and its own list is also called data, so the reply
     * nests data within data.
     */
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private HeadLinesBean.PageBean page;
        private List<DataBean> data;

        public HeadLinesBean.PageBean getPage() {
            return page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int activityOrderId;
            /**
             * Primitive, so a missing state reads as 0.
             */
            private int state;
            private int count;
            private BigDecimal coin;
            private BigDecimal orderMoney;
            private String inputDate;
            /**
             * Either level of the nested activity may be null, so callers must check both
             * getActivity() results before reading fields.
             */
            private ActivityBean activity;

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

            public String getInputDate() {
                return inputDate;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public static class ActivityBean {
                private ActivityInfoBean activity;

                public ActivityInfoBean getActivity() {
                    return activity;
                }

                /**
                 * Has the same fields as MineActivityDetailBean.DataBean.ActivityBean but is a
                 * separate class, so a change to one is not picked up by the other.
                 */
                public static class ActivityInfoBean {
                    private String nickName;
                    private String typeTag;
                    private String surface;
                    private BigDecimal originalPrice;
                    private BigDecimal presentPrice;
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
            }
        }
    }
}
