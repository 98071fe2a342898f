/*
 * Groups items under a category id and title.
 */
package com.sellavik.app.module.bean;

import java.util.List;

public class DrugType {

    int itemCateId;
    String title;
    /**
     * Unlike CityBean and DeliveryBean, the getter returns this list as it is, so it can be null
     * when it was never set.
     */
    List<Hufupin> items;

    public int getItemCateId() {
        return itemCateId;
    }

    public void setItemCateId(int itemCateId) {
        this.itemCateId = itemCateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Hufupin> getItems() {
        return items;
    }

    public void setItems(List<Hufupin> items) {
        this.items = items;
    }
}
