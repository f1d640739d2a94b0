/*
 * Models the goods record reply. It holds page info, a repertory flag, owned items, a list of
 * terms and a list of goods. Every class is Serializable, and only DataBean has setters.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The data of forest/tree/goodsRecord (see MineGiveGoodsBean). repertory 0 means the basket is
 * locked.
 */
public class MineExchangeBean implements Serializable {

    private HeadLinesBean.PageBean page;
    /**
     * Primitive, so a missing value reads as 0, which counts as locked under the rule above.
     */
    private int repertory;
    private List<DataBean> data;
    private List<TermListBean> termList;
    private List<GoodsListBean> goodsList;

    public HeadLinesBean.PageBean getPage() {
        return page;
    }

    public int getRepertory() {
        return repertory;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<TermListBean> getTermList() {
        return termList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * The only mutable class here, so icon and hasCount can be changed on the client after the
     * reply is read.
     */
    public static class DataBean implements Serializable {
        private String icon;
        private int hasCount;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getHasCount() {
            return hasCount;
        }

        public void setHasCount(int hasCount) {
            this.hasCount = hasCount;
        }
    }

    public static class TermListBean implements Serializable {
        private int termId;
        /**
         * Primitive, so a missing state reads as 0.
         */
        private int state;
        private String termName;
        private String url;

        public int getTermId() {
            return termId;
        }

        public int getState() {
            return state;
        }

        public String getTermName() {
            return termName;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class GoodsListBean implements Serializable {
        private int goodsId;
        /**
         * Primitive, so a missing type reads as 0.
         */
        private int type;
        private String title;
        private String url;
        private String icon;
        /**
         * Boxed and may be null, unlike the int fields beside it.
         */
        private Integer capacity;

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

        public String getIcon() {
            return icon;
        }

        public Integer getCapacity() {
            return capacity;
        }
    }
}
