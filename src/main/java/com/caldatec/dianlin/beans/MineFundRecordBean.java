/*
 * Models a paged list of fund records inside the success, msg and data wrapper. Each record has a
 * coin amount, an optional sub type, an order amount, a description and headline, an update date
 * and an icon.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineFundRecordBean {

    private boolean success;
    private String msg;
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
            /**
             * An int here, while coin is BigDecimal in the activity beans, so the values are not
             * interchangeable. A missing coin reads as 0.
             */
            private int coin;
            /**
             * Boxed, so null marks a record with no sub type.
             */
            private Integer subType;
            /**
             * BigDecimal keeps the amount exact, and it may be null.
             */
            private BigDecimal orderMoney;
            private String description;
            private String headline;
            private String updateDate;
            private String icon;

            public int getCoin() {
                return coin;
            }

            public Integer getSubType() {
                return subType;
            }

            public BigDecimal getOrderMoney() {
                return orderMoney;
            }

            public String getDescription() {
                return description;
            }

            public String getHeadline() {
                return headline;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
