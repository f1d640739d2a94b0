/*
 * Holds a paged list response: success and msg report the call's outcome, and data wraps a page
 * descriptor of the HeadLinesBean.PageBean type with a list of entries. Each entry nests a term
 * object that carries one more icon. No type here has setters or a value-taking constructor, so
 * every field keeps its Java default (false, null or 0) unless it is written by reflection.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineGiveGoodsBean {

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
            private int repertoryId;
            private String termName;
            private String icon;
            /**
             * count and hasCount are primitives, so a value missing from the source reads as 0
             * rather than null and cannot be told apart from a real 0.
             */
            private int count;
            private int hasCount;
            private TermBean term;

            public int getRepertoryId() {
                return repertoryId;
            }

            public String getTermName() {
                return termName;
            }

            public String getIcon() {
                return icon;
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
                private String capacityIcon;

                public String getCapacityIcon() {
                    return capacityIcon;
                }
            }
        }
    }
}
