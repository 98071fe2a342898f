/*
 * Holds one points-shop product as read-only values. Each field has a getter and no setter, so the
 * object only carries the values given to it and computes nothing.
 */
package com.sellavik.app.module.bean;

/**
 * A points-shop product in detail.
 */
public class GoodsDetail {

    String title;
    String description;
    /**
     * Photo paths separated by ','.
     */
    String photos;
    double price;
    /**
     * The field and its getter both use the spelling orginalPrice, so callers must use that exact
     * name.
     */
    double orginalPrice;
    double points;
    int salesVolume;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotos() {
        return photos;
    }

    public double getPrice() {
        return price;
    }

    public double getOrginalPrice() {
        return orginalPrice;
    }

    public double getPoints() {
        return points;
    }

    public int getSalesVolume() {
        return salesVolume;
    }
}
