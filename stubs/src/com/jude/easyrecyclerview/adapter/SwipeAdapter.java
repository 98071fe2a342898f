/*
 * Stand-in for the (customised) EasyRecyclerView library's SwipeAdapter (not served by Maven
 * Central): only the members this app calls. An array adapter whose rows each hold a daimajia
 * SwipeLayout (found by getSwipeLayoutResourceId); a rebound row starts closed and
 * closeAllItems() closes every open row.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SwipeAdapter<T> extends BaseArrayAdapter<T> {

    private final Set<SwipeLayout> swipeLayouts =
            Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

    public SwipeAdapter(Context context) {
        super(context);
    }

    /** Id of the SwipeLayout inside the row at data position {@code position}. */
    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int dataPosition = position - getHeaderCount();
        if (dataPosition >= 0 && dataPosition < getCount()) {
            View view = holder.itemView.findViewById(getSwipeLayoutResourceId(dataPosition));
            if (view instanceof SwipeLayout) {
                SwipeLayout swipeLayout = (SwipeLayout) view;
                swipeLayouts.add(swipeLayout);
                swipeLayout.close();
            }
        }
    }

    /** Closes every row that is swiped open. */
    public void closeAllItems() {
        for (SwipeLayout swipeLayout : new ArrayList<>(swipeLayouts)) {
            swipeLayout.close();
        }
    }
}
