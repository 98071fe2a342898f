/*
 * Holds the points balance, the points exchange coefficient and the video points figure in an enum
 * singleton, so every caller reads and writes the same values.
 */
package com.sellavik.app.util;

public enum IntegralManager {
    instance;
    //积分值
    private double integralValue;
    //积分兑换系数
    private double pointUseValue;
    //视频可使用积分数
    private double videoPointUseValue;

    public static IntegralManager getInstance() {
        return instance;
    }

    public void update(double integralValue) {
        this.integralValue = integralValue;
    }

    public double getIntegralValue() {
        return integralValue;
    }

    public void updatePointUse(double pointUse) {
        this.pointUseValue = pointUse;
    }

    public double getPointUseValue() {
        return pointUseValue;
    }

    /**
     * Balance times coefficient: 200 points at 0.5 gives 100. Both values are 0 until update and
     * updatePointUse are called.
     */
    public double getCanUsePoint() {
        return this.integralValue * this.pointUseValue;
    }

    public void updateVideoPointUse(double videoPointUse) {
        this.videoPointUseValue = videoPointUse;
    }

    public double getVideoPointUseValue() {
        return videoPointUseValue;
    }
}
