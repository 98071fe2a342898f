package com.sellavik.app.module.bean;

/**
 * Answer to creating or paying an order: the order code and what the payment SDKs need.
 */
public class CreateOrderBean {

    String orderCode;
    /**
     * False when no payment is needed, so callers skip the payment SDKs.
     */
    boolean needPay;
    /**
     * Signed Alipay order string.
     */
    String alipay;
    /**
     * WeChat Pay request fields, up to sign.
     */
    String partnerid;
    String prepayid;
    String noncestr;
    String timestamp;
    String packageName;
    String sign;

    public String getOrderCode() {
        return orderCode;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSign() {
        return sign;
    }
}
