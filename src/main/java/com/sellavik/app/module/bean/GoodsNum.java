package com.sellavik.app.module.bean;

/**
 * Number of goods in the shopping cart.
 */
public class GoodsNum {

    int num;

    public int getNum() {
        return num;
    }
}
