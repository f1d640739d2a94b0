/*
 * Holds a paged goods list with no success or msg envelope: page and data sit directly on this
 * class. Both levels implement Serializable so that instances can be written with Java
 * serialization. That also requires the page's type and the list's runtime class to be
 * serializable.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ShopListBean implements Serializable {

    private HeadLinesBean.PageBean page;
    private List<DataBean> data;

    public HeadLinesBean.PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int goodsId;
        private String title;
        private String url;
        private BigDecimal price;
        private BigDecimal carriage;
        private BigDecimal linRate;
        /**
         * publishCount and residueCount are Integer and null when absent, while goodsId reads 0;
         * price, carriage and linRate are BigDecimal and are also null when absent.
         */
        private Integer publishCount;
        private Integer residueCount;
        private String preDeliveryTime;

        public int getGoodsId() {
            return goodsId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getCarriage() {
            return carriage;
        }

        public BigDecimal getLinRate() {
            return linRate;
        }

        public Integer getPublishCount() {
            return publishCount;
        }

        public Integer getResidueCount() {
            return residueCount;
        }

        public String getPreDeliveryTime() {
            return preDeliveryTime;
        }
    }
}
