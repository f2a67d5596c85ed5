/*
 * A plain holder for one order's pay type, order number and URL parameter text; accessors do no
 * checks, and each field starts null.
 */
package com.weldatra.paysdk.bean;

public class OrderInfo {
    private String payType;
    private String orderNumber;
    private String urlParams;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }
}
