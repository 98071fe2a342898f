/*
 * Wraps one Commodity. Instances are made only through create, since the constructor is private.
 */
package com.sellavik.app.event;

import com.sellavik.app.module.bean.Commodity;

public class CommodityFavouriteChangedEvent {
    Commodity commodity;

    private CommodityFavouriteChangedEvent(Commodity commodity) {
        this.commodity = commodity;
    }

    public static CommodityFavouriteChangedEvent create(Commodity product) {
        return new CommodityFavouriteChangedEvent(product);
    }
}
