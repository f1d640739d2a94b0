/*
 * Carries a paged list of records behind the success and msg envelope. Each record has a goods
 * name, an icon, a user name, a phone, an address, a count and a creation time string.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MinePickedUpBean {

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
            private String icon;
            /**
             * userName, phone and address can't be changed through this class, since it has no
             * setters; a caller that needs altered values must keep its own copy.
             */
            private String userName;
            private String phone;
            private String address;
            /**
             * count is an int and reads 0 when absent, while every other field of the entry is a
             * String and reads null.
             */
            private int count;
            private String createTime;

            public String getGoodsName() {
                return goodsName;
            }

            public String getIcon() {
                return icon;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public int getCount() {
                return count;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
