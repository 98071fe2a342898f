/*
 * Holds the checked cart items given at construction. The field is final, so the list reference
 * cannot be swapped later.
 */
package com.sellavik.app.event;

import com.sellavik.app.module.bean.ShopCartBean;

import java.util.ArrayList;

public class CreateGoodsOrderEvent {
    private final ArrayList<ShopCartBean.CartItemBean> checkItems;

    public CreateGoodsOrderEvent(ArrayList<ShopCartBean.CartItemBean> checkItems) {
        this.checkItems = checkItems;
    }
}
