/*
 * Carries a paged list of records inside the success and msg envelope; each record has an icon, a
 * remark, a date string, a subType and a coin amount.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineLdRecordBean {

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
            private String icon;
            private String remark;
            private String inputDate;
            /**
             * subType is an Integer, so it is null when absent, and unboxing it to an int without
             * a check throws NullPointerException; coin below is a primitive and reads 0 instead.
             */
            private Integer subType;
            private int coin;

            public String getIcon() {
                return icon;
            }

            public String getRemark() {
                return remark;
            }

            public String getInputDate() {
                return inputDate;
            }

            public Integer getSubType() {
                return subType;
            }

            public int getCoin() {
                return coin;
            }
        }
    }
}
