/*
 * Data holder for a category with an id, a title and a list of items, each with an image, a title
 * and an id; only the titles and the item list have getters.
 */
package com.sellavik.app.module.bean;

import java.util.List;

public class Commodity {

    int itemCateId;
    String title;
    List<Item> items;

    public static class Item {
        String image;
        String title;
        int itemId;

        public String getTitle() {
            return title;
        }
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

}
