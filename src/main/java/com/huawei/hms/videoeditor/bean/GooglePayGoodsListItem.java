/*
 * Holds one purchasable product as a pay list shows it: identity, prices, discount, free-trial
 * days, offer tokens and tag lists, plus flags for selection and display. Most string, number and
 * boolean getters pass the raw field through BaseBean's optString, optDouble, optLong or
 * optBoolean. The three tag-list getters return a new empty list instead of the field when
 * ValueUtils.isListEmpty reports it empty. compareTo lets a list of items be sorted so higher
 * discounts come first and, among equal discounts, cheaper unit prices come first.
 */
package com.huawei.hms.videoeditor.bean;

import com.huawei.hms.videoeditor.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordering uses only discount and unit price, so two items that compare as 0 may still differ in
 * product id, name or any other field.
 */
public class GooglePayGoodsListItem extends BaseBean implements Comparable<GooglePayGoodsListItem> {
    private String name;
    private String key;
    private String productId;
    /**
     * Kept as a string, unlike unitPrice which is a double; it is returned through optString and
     * never parsed here.
     */
    private String originalPrice;

    // 折扣率
    private double discount;

    // 单价
    private double unitPrice;

    // 单价类型
    private String unitPriceType;

    private String currencyUnit;

    //试用天数
    private int freeTrialDays;

    //信息性文本 (可选)
    private String additionalInformation;

    private List<String> offerTag;

    //付款周期
    private String billingPeriod;

    //订阅商品的价格代码
    private String priceCurrencyCode;

    //订阅商品的价格金额
    private long priceAmountMicros;

    //选中的订阅优惠令牌
    private String selectedOfferToken;

    //订单号
    private String orderId;

    private List<String> discountTag;

    /**
     * Read back directly, with no BaseBean wrapper, unlike isShow below.
     */
    private boolean isSelected;

    private List<String> associatedOfferTag;

    //是否显示不需要支付现在标记信息
    private boolean isShowNoPaymentNow;

    /**
     * Read through optBoolean rather than returned directly.
     */
    private boolean isShow;

    private String adSloganType;
    private String payGoods;

    public boolean isShowNoPaymentNow() {
        return isShowNoPaymentNow;
    }

    public void setShowNoPaymentNow(boolean showNoPaymentNow) {
        isShowNoPaymentNow = showNoPaymentNow;
    }

    /**
     * Returns the stored list itself when it has entries, so a caller that adds to it changes this
     * item. When ValueUtils.isListEmpty reports it empty, a fresh ArrayList is returned, and
     * anything added to that list is lost unless it is passed back through setAssociatedOfferTag.
     */
    public List<String> getAssociatedOfferTag() {
        if(ValueUtils.isListEmpty(associatedOfferTag)){
            return new ArrayList<>();
        }
        return associatedOfferTag;
    }

    public String getPayGoods() {
        return optString(payGoods);
    }

    public void setPayGoods(String payGoods) {
        this.payGoods = payGoods;
    }

    public void setAssociatedOfferTag(List<String> associatedOfferTag) {
        this.associatedOfferTag = associatedOfferTag;
    }

    public String getAdSloganType() {
        return optString(adSloganType);
    }

    public boolean isShow() {
        return optBoolean(isShow);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setAdSloganType(String adSloganType) {
        this.adSloganType = adSloganType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * First sort key in compareTo, read through optDouble.
     */
    public double getDiscount() {
        return optDouble(discount);
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUnitPriceType() {
        return optString(unitPriceType);
    }

    public void setUnitPriceType(String unitPriceType) {
        this.unitPriceType = unitPriceType;
    }

    /**
     * Plain int with no wrapper; it stays 0 until set.
     */
    public int getFreeTrialDays() {
        return freeTrialDays;
    }

    public void setFreeTrialDays(int freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }

    public String getCurrencyUnit() {
        return optString(currencyUnit);
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public String getOrderId() {
        return optString(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getKey() {
        return optString(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBillingPeriod() {
        return optString(billingPeriod);
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public String getPriceCurrencyCode() {
        return optString(priceCurrencyCode);
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /**
     * Read through optLong.
     */
    public long getPriceAmountMicros() {
        return optLong(priceAmountMicros);
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getSelectedOfferToken() {
        return optString(selectedOfferToken);
    }

    public void setSelectedOfferToken(String selectedOfferToken) {
        this.selectedOfferToken = selectedOfferToken;
    }

    /**
     * Second sort key in compareTo, consulted only when the two discounts are equal.
     */
    public double getUnitPrice() {
        return optDouble(unitPrice);
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getName() {
        return optString(name);
    }

    public String getAdditionalInformation() {
        return optString(additionalInformation);
    }

    public String getProductId() {
        return optString(productId);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalPrice() {
        return optString(originalPrice);
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Same empty-list substitution as getAssociatedOfferTag: the stored list when it has entries,
     * otherwise a new one that is not kept.
     */
    public List<String> getOfferTag() {
        if(ValueUtils.isListEmpty(offerTag)){
            return new ArrayList<>();
        }
        return offerTag;
    }

    public void setOfferTag(List<String> offerTag) {
        this.offerTag = offerTag;
    }

    /**
     * Same empty-list substitution as getOfferTag, so edits to the returned list persist only when
     * the stored list had entries.
     */
    public List<String> getDiscountTag() {
        if(ValueUtils.isListEmpty(discountTag)){
            return new ArrayList<>();
        }
        return discountTag;
    }

    public void setDiscountTag(List<String> discountTag) {
        this.discountTag = discountTag;
    }



    //折扣降序，折扣相同时单价升序
    @Override
    public int compareTo(GooglePayGoodsListItem o) {
        // Equal discounts fall through to ascending unit price: with both discounts at 0.8 and
        // unit prices of 3.5 here against 4.0 in o, this returns -1, so the 3.5 item sorts first.
        if(o.getDiscount() == this.getDiscount()){
         if(getUnitPrice() < o.getUnitPrice()){
             return -1;
         }else if(getUnitPrice() == o.getUnitPrice()){
             return 0;
         }else{
             return 1;
         }
        }
        // Different discounts sort in descending order: this at 0.5 against o at 0.8 returns 1,
        // placing this after o; with the values swapped it returns -1.
        return getDiscount() < o.getDiscount() ? 1 :(getDiscount() == o.getDiscount() ? 0 : -1);

    }
}
