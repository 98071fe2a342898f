package com.sellavik.app.module.bean;

/**
 * Exchange rate: points per yuan of consultation fee (or per point used).
 */
public class PointExchage {

    double value;

    public double getValue() {
        return value;
    }
}
