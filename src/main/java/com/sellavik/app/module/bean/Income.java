/*
 * Plain holder of income figures, with three float amounts, three int counts, a points string and
 * a zeroClearing int, each with a getter and setter. toString hand-builds a JSON-shaped object
 * from five of these values.
 */
package com.sellavik.app.module.bean;

public class Income {
    float canDrawCash;
    float monthIncome;
    int monthItems;
    int monthWares;
    float totalIncome;
    String points;
    int zeroClearing;

    /**
     * Every value, the ints included, is wrapped in quotes, and floats print through
     * Float.toString, so a totalIncome of 100 appears as "100.0" and monthItems 3 as "3". points
     * and zeroClearing are not part of the output.
     */
    @Override
    public String toString() {
        return "{" +
                "\"totalIncome\":" + "\"" + totalIncome + "\"" +
                ", \"monthIncome\":" + "\"" + monthIncome + "\"" +
                ", \"canDrawCash\":" + "\"" + canDrawCash + "\"" +
                ", \"monthItems\":" + "\"" + monthItems + "\"" +
                ", \"monthWares\":" + "\"" + monthWares + "\"" +
                '}';
    }

    public int getMonthWares() {
        return monthWares;
    }

    public void setMonthWares(int monthWares) {
        this.monthWares = monthWares;
    }

    public float getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(float monthIncome) {
        this.monthIncome = monthIncome;
    }

    public float getCanDrawCash() {
        return canDrawCash;
    }

    public void setCanDrawCash(float canDrawCash) {
        this.canDrawCash = canDrawCash;
    }

    public int getMonthItems() {
        return monthItems;
    }

    public void setMonthItems(int monthItems) {
        this.monthItems = monthItems;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getZeroClearing() {
        return zeroClearing;
    }

    public void setZeroClearing(int zeroClearing) {
        this.zeroClearing = zeroClearing;
    }
}
