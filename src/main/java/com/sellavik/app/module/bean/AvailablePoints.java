package com.sellavik.app.module.bean;

/**
 * The doctor's available points.
 */
public class AvailablePoints {

    double points;

    public double getPoints() {
        return points;
    }
}
