/*
 * One group inside PaySkuListInfo: an integer skuList value, the subscription offers in it, an ad
 * slogan type and a countdown. Only getAdSloganType passes its field through BaseBean's optString;
 * the list and the ints are returned as stored.
 */
package com.huawei.hms.videoeditor.bean;

import java.util.List;

public class SkuListData extends BaseBean {
    private int skuList;
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private String adSloganType;
    /**
     * Separate from the countDown on each SubscriptionOfferDetails; nothing here copies one to the
     * other.
     */
    private int countDown;

    public void setSkuList(int skuList) {
        this.skuList = skuList;
    }

    public int getSkuList() {
        return skuList;
    }

    public void setSubscriptionOfferDetails(List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public void setAdSloganType(String adSloganType) {
        this.adSloganType = adSloganType;
    }

    public String getAdSloganType() {
        return optString(adSloganType);
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getCountDown() {
        return countDown;
    }
}
