/*
 * Models the user's assets reply inside the success, msg and data wrapper. It holds summary
 * counts, a total price and a per-term list of holdings. Each holding has its held count,
 * yesterday's income, a price and the term it belongs to.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineAssetsBean {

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
        /**
         * The int counts read as 0 when absent, so a zero cannot be told apart from a missing
         * value.
         */
        private int count;
        private int treeCount;
        /**
         * Unlike the other counts, this one is BigDecimal, so it can hold fractional amounts and
         * may be null.
         */
        private BigDecimal absenceCount;
        private int bringCount;
        private int hasCount;
        private List<TreeListBean> treeList;
        /**
         * May be null; nothing here sums it from the holdings.
         */
        private BigDecimal allPrice;

        public int getCount() {
            return count;
        }

        public int getTreeCount() {
            return treeCount;
        }

        public BigDecimal getAbsenceCount() {
            return absenceCount;
        }

        public int getBringCount() {
            return bringCount;
        }

        public int getHasCount() {
            return hasCount;
        }

        public List<TreeListBean> getTreeList() {
            return treeList;
        }

        public BigDecimal getAllPrice() {
            return allPrice;
        }

        public static class TreeListBean {
            /**
             * termId appears both here and in the nested TermBean. The two are read separately,
             * and nothing here checks that they match.
             */
            private int termId;
            private int holdCount;
            private BigDecimal yesterdayIncome;
            private BigDecimal preciprice;
            private TermBean term;

            public int getTermId() {
                return termId;
            }

            public int getHoldCount() {
                return holdCount;
            }

            public BigDecimal getYesterdayIncome() {
                return yesterdayIncome;
            }

            public BigDecimal getPreciprice() {
                return preciprice;
            }

            public TermBean getTerm() {
                return term;
            }

            public static class TermBean {
                private int termId;
                /**
                 * Boxed, so unlike the int state in other term classes it can be null.
                 */
                private Integer state;
                private String termName;

                public int getTermId() {
                    return termId;
                }

                public Integer getState() {
                    return state;
                }

                public String getTermName() {
                    return termName;
                }
            }
        }
    }
}
