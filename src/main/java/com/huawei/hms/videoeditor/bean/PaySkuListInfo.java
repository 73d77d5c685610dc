/*
 * Groups a product list with four integer discount settings, one for each user situation: first
 * app open, previously cancelled subscription, price judged too expensive, and new user. None of
 * its getters wrap fields through BaseBean helpers, so getSkuListData returns whatever list was
 * set, including null.
 */
package com.huawei.hms.videoeditor.bean;

import java.util.List;

/**
 *  商品列表和打折信息
 */

public class PaySkuListInfo extends BaseBean{
    private int firstOpenApp;//首次打开app
    private int discountForCanceledUser;//给取消过订阅的用户的折扣
    private int tooExpensive;//用户觉得价格贵时给出的折扣
    private int newUserDiscount;//新用户的商品折扣
    /**
     * Each entry is one SkuListData, which holds its own list of SubscriptionOfferDetails.
     */
    private List<SkuListData> skuListData;

    public void setFirstOpenApp(int firstOpenApp) {
        this.firstOpenApp = firstOpenApp;
    }

    public int getFirstOpenApp() {
        return firstOpenApp;
    }

    public int getDiscountForCanceledUser() {
        return discountForCanceledUser;
    }

    public void setDiscountForCanceledUser(int discountForCanceledUser) {
        this.discountForCanceledUser = discountForCanceledUser;
    }

    public void setTooExpensive(int tooExpensive) {
        this.tooExpensive = tooExpensive;
    }

    public int getTooExpensive() {
        return tooExpensive;
    }

    public void setNewUserDiscount(int newUserDiscount) {
        this.newUserDiscount = newUserDiscount;
    }

    public int getNewUserDiscount() {
        return newUserDiscount;
    }

    public void setSkuListData(List<SkuListData> skuListData) {
        this.skuListData = skuListData;
    }

    public List<SkuListData> getSkuListData() {
        return skuListData;
    }
}
