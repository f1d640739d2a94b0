/*
 * Carries one income record rather than a list: data is a single DataBean with no page, holding
 * counts, BigDecimal amounts and a nested term with its prices, icons and time strings. The
 * amounts use BigDecimal, which keeps decimal values exact instead of rounding them as double
 * would. The fields have no setters, so they keep their Java defaults unless written by
 * reflection.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

public class MineIncomeBean {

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
        private int repertoryId;
        private int count;
        /**
         * price, holdIncome and allForestry are null when absent, so arithmetic on them, such as
         * price.multiply(...), needs a null check first.
         */
        private BigDecimal price;
        private BigDecimal holdIncome;
        private BigDecimal allForestry;
        private TermBean term;

        public int getRepertoryId() {
            return repertoryId;
        }

        public int getCount() {
            return count;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getHoldIncome() {
            return holdIncome;
        }

        public BigDecimal getAllForestry() {
            return allForestry;
        }

        public TermBean getTerm() {
            return term;
        }

        public static class TermBean {
            private int state;
            private String termName;
            private String url;
            private String icon;
            private String capacityIcon;
            private BigDecimal price;
            /**
             * price and nowPrice are kept as two separate values and nothing here relates them, so
             * any difference between them is for the caller to compute.
             */
            private BigDecimal nowPrice;
            private int buyMaxCount;
            private int fixForestry;
            private String fixForestryUnits;
            /**
             * The four time fields stay raw Strings; parsing or formatting them is left to whoever
             * reads this bean.
             */
            private String transactionTime;
            private String balanceDate;
            private String deliveryTime;
            private String expireTime;

            public int getState() {
                return state;
            }

            public String getTermName() {
                return termName;
            }

            public String getUrl() {
                return url;
            }

            public String getIcon() {
                return icon;
            }

            public String getCapacityIcon() {
                return capacityIcon;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public BigDecimal getNowPrice() {
                return nowPrice;
            }

            public int getBuyMaxCount() {
                return buyMaxCount;
            }

            public int getFixForestry() {
                return fixForestry;
            }

            public String getFixForestryUnits() {
                return fixForestryUnits;
            }

            public String getTransactionTime() {
                return transactionTime;
            }

            public String getBalanceDate() {
                return balanceDate;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public String getExpireTime() {
                return expireTime;
            }
        }
    }
}
