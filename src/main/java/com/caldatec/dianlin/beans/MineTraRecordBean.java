/*
 * Carries a paged list of trade records behind the success and msg envelope. Each record holds an
 * order type, a BigDecimal price and a deal count. The term name and creation time sit one level
 * down in a nested transaction object, reached by getTransaction().getTermName().
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineTraRecordBean {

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
             * orderType is an int and reads 0 when absent.
             */
            private int orderType;
            private BigDecimal price;
            private int dealCount;
            /**
             * transaction is null when absent, so reading the term name or the time needs a null
             * check on getTransaction() first.
             */
            private TransactionBean transaction;

            public int getOrderType() {
                return orderType;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public int getDealCount() {
                return dealCount;
            }

            public TransactionBean getTransaction() {
                return transaction;
            }

            public static class TransactionBean {
                private String termName;
                private String createTime;

                public String getTermName() {
                    return termName;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
