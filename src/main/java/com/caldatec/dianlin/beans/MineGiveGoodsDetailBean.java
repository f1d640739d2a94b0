/*
 * Holds a paged list of detail records behind a success flag and message; data pairs a
 * HeadLinesBean.PageBean with the entries. With no setters, the entries cannot be changed through
 * this class once built.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineGiveGoodsDetailBean {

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
             * orderType, state and submitCount are int, so a missing value reads as 0; inputDate
             * stays a raw String and is not parsed here.
             */
            private int orderType;
            private int state;
            private int submitCount;
            private String phone;
            private String inputDate;

            public int getOrderType() {
                return orderType;
            }

            public int getState() {
                return state;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            public String getPhone() {
                return phone;
            }

            public String getInputDate() {
                return inputDate;
            }
        }
    }
}
