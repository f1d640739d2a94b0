/*
 * Holds one term's details: id, state, name, link, list and current prices, rate, purchase cap and
 * trading time, read through getters only. It implements Serializable, which RxCache checks before
 * it writes a reply to ACache.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class TermDetailBean implements Serializable {

    private int termId;
    /**
     * Primitive, so a value absent when the object is built reads as 0.
     */
    private int state;
    private String termName;
    private String url;
    private BigDecimal price;
    /**
     * The current trading price; when set it replaces price as the unit price.
     */
    private BigDecimal nowPrice;
    private BigDecimal linRate;
    /**
     * Boxed, so an absent cap stays null rather than 0; check it before unboxing to int.
     */
    private Integer buyMaxCount;
    private String transactionTime;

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

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getNowPrice() {
        return nowPrice;
    }

    public BigDecimal getLinRate() {
        return linRate;
    }

    public Integer getBuyMaxCount() {
        return buyMaxCount;
    }

    public String getTransactionTime() {
        return transactionTime;
    }
}
