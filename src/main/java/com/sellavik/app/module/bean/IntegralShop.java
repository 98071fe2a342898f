package com.sellavik.app.module.bean;

import java.util.List;

/**
 * Home data of the points shop: the doctor's points, the banner adverts and the goods categories.
 */
public class IntegralShop {

    /**
     * The doctor's available points.
     */
    double points;
    /**
     * Points a daily sign-in earns.
     */
    double signPoint;
    /**
     * Points that expire at the end of the year.
     */
    int zeroClearing;
    List<AdvertsBean> adverts;
    List<CatesBean> cates;

    public double getPoints() {
        return points;
    }

    public double getSignPoint() {
        return signPoint;
    }

    public int getZeroClearing() {
        return zeroClearing;
    }

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    /**
     * A banner advert.
     */
    public static class AdvertsBean {

        String image;
        /**
         * Page opened on a tap; may be empty.
         */
        String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A goods category.
     */
    public static class CatesBean {

        int appCateId;
        String title;

        public int getAppCateId() {
            return appCateId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A product of the points shop.
     */
    public static class GoodsItemsBean {

        int appItemId;
        String title;
        String image;
        /**
         * Money part of the price.
         */
        double price;
        /**
         * Points part of the price.
         */
        double points;
        double orginalPrice;

        public int getAppItemId() {
            return appItemId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public double getPoints() {
            return points;
        }

        public double getOrginalPrice() {
            return orginalPrice;
        }
    }
}
