/*
 * Models a paged list reply with page info, item entries, a list of message strings and an
 * IsForestBean that has no fields. Every class is Serializable and exposes getters only.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DianLinListBean implements Serializable {

    /**
     * Reuses HeadLinesBean.PageBean, so changing that class also changes the paging read here.
     */
    private HeadLinesBean.PageBean page;
    private List<DataBean> data;
    private List<String> messageList;
    private IsForestBean isForest;

    public HeadLinesBean.PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<String> getMessageList() {
        return messageList;
    }

    public IsForestBean getIsForest() {
        return isForest;
    }

    public static class IsForestBean implements Serializable {
    }

    public static class DataBean implements Serializable {
        private int termId;
        /**
         * Primitive, so a missing state reads as 0.
         */
        private int state;
        private String termName;
        private String icon;
        private String url;
        /**
         * price is BigDecimal to keep decimal amounts exact. It may be null, unlike the int fields
         * above.
         */
        private BigDecimal price;
        /**
         * Both forestry fields are strings, so any number inside must be parsed by the caller.
         */
        private String forestry;
        private String forestryUnits;

        public int getTermId() {
            return termId;
        }

        public int getState() {
            return state;
        }

        public String getTermName() {
            return termName;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getForestry() {
            return forestry;
        }

        public String getForestryUnits() {
            return forestryUnits;
        }
    }
}
