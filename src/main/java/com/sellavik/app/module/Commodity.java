package com.sellavik.app.module;

import java.util.List;

public class Commodity {

    int itemCateId;
    String title;
    List<Item> items;

    public static class Item {
        String image;
        String title;
        int itemId;
    }

}
