/*
 * Stand-in for the wheelcity (android-wheel) library's OnWheelScrollListener (not served by Maven
 * Central): only the members this app calls. Told when a wheel starts moving and when it has come
 * to rest on an item.
 */
package com.gghl.view.wheelcity;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
