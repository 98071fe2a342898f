/*
 * Stand-in for the (customised) EasyRecyclerView library's RecyclerArrayAdapter (not served by
 * Maven Central): only the members this app calls. The work is done in BaseArrayAdapter, which
 * SwipeAdapter shares.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerArrayAdapter<T> extends BaseArrayAdapter<T> {

    /** A header or footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    /** Asked for the next page when the load-more row is shown. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerArrayAdapter(Context context) {
        super(context);
    }
}
