/*
 * Carries a paged list of goods entries plus one repertory summary in the same data object, behind
 * the success and msg envelope. The repertory holds counts and a nested term with a name and two
 * icons, reached by getRepertory().getTerm(). Only the entry icon has a setter; every other field
 * is read-only once built.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineTreeRewardBean {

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
        /**
         * Sits beside page and data rather than inside each entry, so each response has one
         * repertory, not one per entry.
         */
        private RepertoryBean repertory;

        public HeadLinesBean.PageBean getPage() {
            return page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public RepertoryBean getRepertory() {
            return repertory;
        }

        public static class DataBean {
            private int goodsId;
            private int type;
            private String title;
            private String url;
            /**
             * capacity is an Integer and null when absent, unlike goodsId and type, which read 0.
             */
            private Integer capacity;
            private String icon;

            public int getGoodsId() {
                return goodsId;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public Integer getCapacity() {
                return capacity;
            }

            public String getIcon() {
                return icon;
            }

            /**
             * The only setter in this file: it replaces an entry's icon in place, so every later
             * getIcon on that object returns the new value, including for any other code holding
             * the same list.
             */
            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        public static class RepertoryBean {
            private int termId;
            /**
             * state, count and hasCount are ints and read 0 when absent; the class computes
             * nothing from count and hasCount.
             */
            private int state;
            private int count;
            private int hasCount;
            private TermBean term;

            public int getTermId() {
                return termId;
            }

            public int getState() {
                return state;
            }

            public int getCount() {
                return count;
            }

            public int getHasCount() {
                return hasCount;
            }

            public TermBean getTerm() {
                return term;
            }

            public static class TermBean {
                private String termName;
                private String icon;
                private String capacityIcon;

                public String getTermName() {
                    return termName;
                }

                public String getIcon() {
                    return icon;
                }

                public String getCapacityIcon() {
                    return capacityIcon;
                }
            }
        }
    }
}
