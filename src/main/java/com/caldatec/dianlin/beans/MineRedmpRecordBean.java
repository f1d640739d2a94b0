/*
 * Carries a paged list of records behind the success and msg envelope. Each record has a goods
 * name, a url and an icon string, a capacity, a submitted count and a date string.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineRedmpRecordBean {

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
            private String goodsName;
            private String url;
            private String icon;
            /**
             * capacity is an Integer and is null when absent, while submitCount below is a
             * primitive and reads 0, so callers must null-check capacity before unboxing it.
             */
            private Integer capacity;
            private int submitCount;
            private String inputDate;

            public String getGoodsName() {
                return goodsName;
            }

            public String getUrl() {
                return url;
            }

            public String getIcon() {
                return icon;
            }

            public Integer getCapacity() {
                return capacity;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            public String getInputDate() {
                return inputDate;
            }
        }
    }
}
