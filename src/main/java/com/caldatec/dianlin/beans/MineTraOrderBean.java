/*
 * Carries a paged list of trade entries behind the success and msg envelope. Each entry pairs the
 * coded direction and state with a term name, a BigDecimal price, two counts and a creation time.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineTraOrderBean {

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

        /**
         * direction: 1 buy, 0 sell. state: 0 trading, 1 stopped, 2 done.
         */
        public static class DataBean {
            private int transactionId;
            private String termName;
            private int direction;
            private int state;
            /**
             * price is null when absent, while the int fields read 0. Since 0 is a real code for
             * both direction and state, an absent direction reads as sell and an absent state
             * reads as trading.
             */
            private BigDecimal price;
            private int count;
            /**
             * count and dealCount are stored separately, and nothing here computes from them.
             */
            private int dealCount;
            private String createTime;

            public int getTransactionId() {
                return transactionId;
            }

            public String getTermName() {
                return termName;
            }

            public int getDirection() {
                return direction;
            }

            public int getState() {
                return state;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }

            public int getDealCount() {
                return dealCount;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
