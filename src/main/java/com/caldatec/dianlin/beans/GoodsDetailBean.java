/*
 * Serializable holder for one goods listing: identifiers, display text and images, stock counts,
 * reserve and delivery time windows, prices and rates, and state flags. Money and rate fields are
 * BigDecimal, counts are mostly ints, and time values are kept as unparsed Strings. capacity and
 * incremental are boxed and may be null, while sellCount and nowTime are untyped Objects.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsDetailBean implements Serializable{

    private int goodsId;
    private String title;
    private String icon;
    private String url;
    private int type;
    private int termId;
    /**
     * Primitive, so it stays 0 until set.
     */
    private int minNumber;
    private String capacityIcon;
    private String latestTime;
    private int freezeCount;
    private int label;
    private int publishCount;
    private int residueCount;
    /**
     * The four reserve and delivery bounds are raw strings; nothing here checks that start comes
     * before end.
     */
    private String preReserveTime;
    private String endReserveTime;
    private String preDeliveryTime;
    private String endDeliveryTime;
    /**
     * Boxed, so null means not set, and unboxing a null capacity into an int throws
     * NullPointerException.
     */
    private Integer capacity;
    /**
     * Prices are exact decimals. Compare them with compareTo, since equals also checks scale, so
     * 1.0 and 1.00 differ.
     */
    private BigDecimal agentPrice;
    private BigDecimal carriage;
    private BigDecimal price;
    private Integer incremental;
    /**
     * Rates are kept as BigDecimal; nothing here constrains their range or scale.
     */
    private BigDecimal linRate;
    private BigDecimal depositRate;
    private int state;
    private String createTime;
    private String updateDate;
    private String enable;
    private int deleted;
    /**
     * Untyped, so whatever was stored comes back unchanged and must be checked before use as a
     * number.
     */
    private Object sellCount;
    private Object nowTime;

    public String getCapacityIcon() {
        return capacityIcon;
    }

    public void setCapacityIcon(String capacityIcon) {
        this.capacityIcon = capacityIcon;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    /**
     * This is the int overload; a literal such as setMinNumber(5) resolves here without boxing.
     */
    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    /**
     * Boxes the primitive field, so the result is never null and reads 0 when never set.
     */
    public Integer getMinNumber() {
        return minNumber;
    }

    /**
     * Integer overload; passing null throws NullPointerException when it unboxes into the int
     * field.
     */
    public void setMinNumber(Integer minNumber) {
        this.minNumber = minNumber;
    }

    public int getFreezeCount() {
        return freezeCount;
    }

    public void setFreezeCount(int freezeCount) {
        this.freezeCount = freezeCount;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    /**
     * Counts are plain ints, with no check that the residue stays within the published count.
     */
    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }

    public String getPreReserveTime() {
        return preReserveTime;
    }

    public void setPreReserveTime(String preReserveTime) {
        this.preReserveTime = preReserveTime;
    }

    /**
     * Returns the raw object with no conversion; its type depends on what was stored.
     */
    public Object getNowTime() {
        return nowTime;
    }

    public void setNowTime(Object nowTime) {
        this.nowTime = nowTime;
    }

    public String getEndReserveTime() {
        return endReserveTime;
    }

    public void setEndReserveTime(String endReserveTime) {
        this.endReserveTime = endReserveTime;
    }

    public String getPreDeliveryTime() {
        return preDeliveryTime;
    }

    public void setPreDeliveryTime(String preDeliveryTime) {
        this.preDeliveryTime = preDeliveryTime;
    }

    public String getEndDeliveryTime() {
        return endDeliveryTime;
    }

    public void setEndDeliveryTime(String endDeliveryTime) {
        this.endDeliveryTime = endDeliveryTime;
    }

    public BigDecimal getAgentPrice() {
        return agentPrice;
    }

    public void setAgentPrice(BigDecimal agentPrice) {
        this.agentPrice = agentPrice;
    }

    public BigDecimal getCarriage() {
        return carriage;
    }

    public void setCarriage(BigDecimal carriage) {
        this.carriage = carriage;
    }

    /**
     * May return null if never set.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getIncremental() {
        return incremental;
    }

    public void setIncremental(Integer incremental) {
        this.incremental = incremental;
    }

    public BigDecimal getLinRate() {
        return linRate;
    }

    public void setLinRate(BigDecimal linRate) {
        this.linRate = linRate;
    }

    public BigDecimal getDepositRate() {
        return depositRate;
    }

    public void setDepositRate(BigDecimal depositRate) {
        this.depositRate = depositRate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * enable is a String while deleted is an int, so test each by its own type.
     */
    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    /**
     * Primitive, so an unset value reads as 0.
     */
    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * Like nowTime, this returns an Object that callers must cast before treating it as a count.
     */
    public Object getSellCount() {
        return sellCount;
    }

    public void setSellCount(Object sellCount) {
        this.sellCount = sellCount;
    }
}
