/*
 * Carries one purchase to Channel.pay: an integer amount, the order id and the product id, each
 * set through a setter and read back unchanged.
 */
package com.velvonex.base.bean;

public class Order {
    private int money;
    private String velvonexOrderId;
    private String productId;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getVelvonexOrderId() {
        return velvonexOrderId;
    }

    public void setVelvonexOrderId(String velvonexOrderId) {
        this.velvonexOrderId = velvonexOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
