/*
 * Holds one list of IntegralShop.GoodsItemsBean rows; getRows returns it as stored, so it is null
 * until setRows is called.
 */
package com.sellavik.app.module.bean;

import java.util.List;

public class IntegralShopItem {

    /**
     * rows
     * 积分商品
     */

    private List<IntegralShop.GoodsItemsBean> rows;

    public List<IntegralShop.GoodsItemsBean> getRows() {
        return rows;
    }

    public void setRows(List<IntegralShop.GoodsItemsBean> rows) {
        this.rows = rows;
    }
}
