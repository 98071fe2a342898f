package com.sellavik.app.wxapi;

/**
 * Process-wide holder for the current WeChat payment's purpose and order id, which the
 * payment-result activity reads back.
 */
public class WeChatPayManager {

    public enum PayForType {
        order,
        orderPay,
        orderVideo;
    }

    /**
     * Stays null until payType is called, so the result handler matches no purpose.
     */
    private PayForType type;

    private String orderId;
    public void setOrderId(String orderId) {
        this.orderId=orderId;
    }

    public static WeChatPayManager getInstance(){
        return WeChatPayHelper.instance;
    }

    /**
     * Holder class; the JVM creates the single instance on the first getInstance call.
     */
    private static class WeChatPayHelper{
        public static WeChatPayManager instance = new WeChatPayManager();
    }

    public void payType(PayForType type){
        this.type=type;
    }

    public PayForType getType(){
        return type;
    }

    public String getOrderId() {
        return orderId;
    }
}
