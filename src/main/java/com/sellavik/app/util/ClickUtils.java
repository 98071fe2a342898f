/*
 * Throttles repeated taps with one timestamp shared by both isFastClick overloads, so a call to
 * either one resets the window for the other.
 */
package com.sellavik.app.util;

public class ClickUtils {
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;

    /**
     * 是否是快速点击(默认 1000毫秒)
     */
    public synchronized static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // A fast tap does not update lastClickTime. Taps at 0, 600 and 1100 ms give false, true,
        // false, because 1100 is measured from 0.
        if (curClickTime - lastClickTime < MIN_DELAY_TIME) {
            LogUtils.i(ClickUtils.class, "<<<<<<-------isFastClick-------->>>>>>> 重复点击.");
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }


    /**
     * @param minDelayTime 前后2次点击的间隔时间
     */
    public synchronized static boolean isFastClick(int minDelayTime) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < minDelayTime) {
            LogUtils.i(ClickUtils.class, "<<<<<<-------isFastClick-------->>>>>>> 重复点击.");
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

}
