/*
 * Models a paged list of terms the user can pick up, inside the success, msg and data wrapper.
 * Each term has a title, an icon, a fixed amount with its unit and a delivery time.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineCanPickUpBean {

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
            private int termId;
            private String title;
            private String icon;
            /**
             * An int amount paired with a unit string, so the unit comes from the reply rather
             * than from code. A missing amount reads as 0.
             */
            private int fixForestryAccount;
            private String fixForestryUnits;
            /**
             * Kept as raw text, with no parsing here.
             */
            private String deliveryTime;

            public int getTermId() {
                return termId;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public int getFixForestryAccount() {
                return fixForestryAccount;
            }

            public String getFixForestryUnits() {
                return fixForestryUnits;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }
        }
    }
}
