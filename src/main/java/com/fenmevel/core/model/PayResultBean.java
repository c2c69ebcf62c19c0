/*
 * Mutable order result that IChannle.pay can take whole. A fresh instance has status 0, which is
 * not the paid value, so an unfilled bean never reads as paid.
 */
package com.fenmevel.core.model;

/**
 * 订单查询结果：status 为 1 表示已支付
 */
public class PayResultBean {
    private String order;
    private int status;
    private int money;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
