/*
 * Carries a paged list of order entries behind the success and msg envelope. Each entry holds a
 * name, a url, a count, four BigDecimal amounts, a state, a subType and two date strings.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineOrdersBean {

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
            private int goodsOrderId;
            private String goodsName;
            private String url;
            private int submitCount;
            /**
             * price, coin, earnestMoney and arrearsMoney are exact BigDecimal values that are null
             * when absent, so formatting or adding them needs a null check.
             */
            private BigDecimal price;
            private BigDecimal coin;
            private BigDecimal earnestMoney;
            private BigDecimal arrearsMoney;
            /**
             * state and subType are int, so a missing value reads as 0 and cannot be told apart
             * from a real 0; code that switches on them takes its 0 branch for absent data.
             */
            private int state;
            private int subType;
            /**
             * Both dates are raw Strings; ordering or comparing them is left to the caller.
             */
            private String inputDate;
            private String updateDate;

            public int getGoodsOrderId() {
                return goodsOrderId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getUrl() {
                return url;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public BigDecimal getCoin() {
                return coin;
            }

            public BigDecimal getEarnestMoney() {
                return earnestMoney;
            }

            public BigDecimal getArrearsMoney() {
                return arrearsMoney;
            }

            public int getState() {
                return state;
            }

            public int getSubType() {
                return subType;
            }

            public String getInputDate() {
                return inputDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }
        }
    }
}
