/*
 * Stand-in for the wheelcity (android-wheel) library's AbstractWheelAdapter (not served by Maven
 * Central): only the members this app calls. Supplies the wheel's item count and one view per
 * item.
 */
package com.gghl.view.wheelcity.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    /** The view showing item {@code index}. */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
