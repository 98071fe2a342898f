/*
 * Stand-in for the AndroidSwipeLayout library's BaseSwipeAdapter (not served by Maven Central):
 * only the members this app calls. A ListView adapter whose rows each hold a SwipeLayout (found by
 * getSwipeLayoutResourceId): rows are made by generateView, filled by fillValues, a reused row
 * starts closed, and closeAllItems() closes every open row.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Set<SwipeLayout> swipeLayouts =
            Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

    /** Id of the SwipeLayout inside the row at {@code position}. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Creates the view of a new row. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Fills a (new or reused) row with the item at {@code position}. */
    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        View swipe = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) {
            swipeLayouts.add((SwipeLayout) swipe);
            if (convertView != null) {
                ((SwipeLayout) swipe).close();
            }
        }
        fillValues(position, view);
        return view;
    }

    /** Closes every row that is swiped open. */
    public void closeAllItems() {
        for (SwipeLayout swipeLayout : new ArrayList<>(swipeLayouts)) {
            swipeLayout.close();
        }
    }
}
