/*
 * Plain mutable holder with no checks: setters store values as given, so the id and name stay null
 * and the quantity stays 0 until they are set.
 */
package com.plugin.sdk;

/**
 * 激励视频的奖励物品
 */
public class ADParams {
    private String goodsId;
    private String goodsName;
    private int quantity;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
