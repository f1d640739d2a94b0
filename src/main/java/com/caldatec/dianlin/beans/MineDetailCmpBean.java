/*
 * Models the detail reply for one term entry inside the success, msg and data wrapper. It holds
 * the name, image, price, total and dealt counts, frozen and deal amounts, dates, and a list of
 * individual deals. Each deal carries its own date, price and count.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineDetailCmpBean {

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
        private String termName;
        private String url;
        private BigDecimal price;
        private int count;
        /**
         * This is a single figure, while each OrderListBean has its own dealCount. Nothing here
         * sums the entries or checks them against this one.
         */
        private int dealCount;
        /**
         * Two frozen amounts, both BigDecimal; neither is derived from the other here.
         */
        private BigDecimal freezeAllMoney;
        private BigDecimal freezeMoney;
        private BigDecimal dealPrice;
        private String createTime;
        private String updateDate;
        /**
         * May be null or empty, so callers must check before iterating.
         */
        private List<OrderListBean> orderList;

        public String getTermName() {
            return termName;
        }

        public String getUrl() {
            return url;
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

        public BigDecimal getFreezeAllMoney() {
            return freezeAllMoney;
        }

        public BigDecimal getFreezeMoney() {
            return freezeMoney;
        }

        public BigDecimal getDealPrice() {
            return dealPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            private String inputDate;
            private BigDecimal price;
            private int dealCount;

            public String getInputDate() {
                return inputDate;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public int getDealCount() {
                return dealCount;
            }
        }
    }
}
