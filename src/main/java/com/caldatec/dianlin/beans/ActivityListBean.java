/*
 * Holds one page of activities: paging info typed as HeadLinesBean.PageBean and a list of DataBean
 * rows. Each field is exposed through a getter only.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class ActivityListBean {

    private HeadLinesBean.PageBean page;
    private List<DataBean> data;

    public HeadLinesBean.PageBean getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when nothing has filled it, since the
     * field has no initializer.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int activityId;
        private int state;
        private int type;
        private String nickName;
        private String surface;
        private String typeTag;
        /**
         * Prices are BigDecimal, so equals also compares scale (2.0 is not equal to 2.00), while
         * compareTo ignores scale.
         */
        private BigDecimal originalPrice;
        private BigDecimal presentPrice;
        /**
         * Start and end times are kept as plain strings; nothing here parses them.
         */
        private String activityTime;
        private String activityEndTime;

        public int getActivityId() {
            return activityId;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSurface() {
            return surface;
        }

        public String getTypeTag() {
            return typeTag;
        }

        public BigDecimal getOriginalPrice() {
            return originalPrice;
        }

        public BigDecimal getPresentPrice() {
            return presentPrice;
        }

        public String getActivityTime() {
            return activityTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }
    }
}
