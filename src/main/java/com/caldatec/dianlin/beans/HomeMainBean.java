/*
 * Models the home screen reply. It holds a banner list, a headline list, a term list, a single
 * inspect banner and a flag for pending messages. Each nested class is Serializable and exposes
 * only getters. Navigation for a banner depends on its type and model together, and the term
 * entries carry pricing and labels.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HomeMainBean implements Serializable {

    /**
     * The three lists may be null when absent, so callers must check before iterating.
     */
    private List<BannerBean> banner;
    private List<HeadlineBean> headline;
    private List<TermListBean> termList;
    /**
     * A single object rather than a list, unlike banner.
     */
    private InspectBannerBean inspectBanner;
    /**
     * Primitive, so a missing flag reads as false.
     */
    private boolean hasMessage;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<HeadlineBean> getHeadline() {
        return headline;
    }

    public List<TermListBean> getTermList() {
        return termList;
    }

    public InspectBannerBean getInspectBanner() {
        return inspectBanner;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public static class BannerBean implements Serializable {
        private String url;
        private String title;
        /**
         * 1 means the banner navigates; model then picks the target and requestUrl carries the
         * web address (model 1) or the id (models 2 to 4).
         */
        private int type;
        /**
         * Primitive, so a missing model reads as 0, which falls outside the 1 to 4 range described
         * above.
         */
        private int model;
        /**
         * Holds either a web address or an id as text. An id must be parsed before use, for
         * example "42" becomes 42.
         */
        private String requestUrl;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getModel() {
            return model;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }

    public static class HeadlineBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class InspectBannerBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Shares termId, state, termName, icon, url and price with DianLinListBean.DataBean, but adds
     * a description, three labels and a province. The two are separate classes and are not
     * interchangeable.
     */
    public static class TermListBean implements Serializable {
        private int termId;
        private int state;
        private String termName;
        private String icon;
        private String url;
        /**
         * BigDecimal keeps the price exact. It may be null, unlike termId and state.
         */
        private BigDecimal price;
        private String fruitDescribe;
        /**
         * Three fixed label slots, each of which may be null on its own.
         */
        private String treeLabelOne;
        private String treeLabelTwo;
        private String treeLabelThree;
        private String province;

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

        public String getFruitDescribe() {
            return fruitDescribe;
        }

        public String getTreeLabelOne() {
            return treeLabelOne;
        }

        public String getTreeLabelTwo() {
            return treeLabelTwo;
        }

        public String getTreeLabelThree() {
            return treeLabelThree;
        }

        public String getProvince() {
            return province;
        }
    }
}
