/*
 * Stand-in for the wheelcity (android-wheel) library's OnWheelChangedListener (not served by Maven
 * Central): only the members this app calls. Told whenever the wheel's current item changes.
 */
package com.gghl.view.wheelcity;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
