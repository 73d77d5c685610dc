/*
 * Describes one subscription offer from the pay configuration: product id, billing period,
 * free-trial days, basic and discount text tags, its position and a countdown. productId and
 * billingPeriod go through BaseBean's optString. The tag lists are returned as stored, so unlike
 * GooglePayGoodsListItem's tag getters they come back null when never set.
 */
package com.huawei.hms.videoeditor.bean;

import java.util.List;

public class SubscriptionOfferDetails extends BaseBean{
    private String productId;
    private String billingPeriod;//订阅周期
    private int freeTrialDays;//体验天数
    //基础文字描述
    private List<String> basicTags;
    //折扣文字描述
    private List<String> discountTags;
    private int index;//当前位置
    private int countDown;//倒计时

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getProductId() {
        return optString(productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this offer; getDiscountTags
     * behaves the same way.
     */
    public List<String> getBasicTags() {
        return basicTags;
    }

    public void setBasicTags(List<String> basicTags) {
        this.basicTags = basicTags;
    }

    public List<String> getDiscountTags() {
        return discountTags;
    }

    public void setDiscountTags(List<String> discountTags) {
        this.discountTags = discountTags;
    }

    public int getFreeTrialDays() {
        return freeTrialDays;
    }

    public void setFreeTrialDays(int freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }

    public String getBillingPeriod() {
        return optString(billingPeriod);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }
}
