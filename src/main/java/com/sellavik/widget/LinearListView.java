package com.sellavik.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * LinearLayout that shows every row of a ListAdapter as a child (no scrolling, no recycling), for
 * short lists inside scrolling screens. Rows are rebuilt whenever the adapter notifies a change;
 * taps on a row are reported through OnItemClickListener. An optional empty view is shown, and
 * this list hidden, while the adapter has no rows.
 */
public class LinearListView extends LinearLayout {

    private ListAdapter adapter;
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        setupChildren();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The view to show instead of this list while the adapter is empty.
     */
    public void setEmpty(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyStatus();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Rows built before the listener was set get their click handlers now.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    private void setupChildren() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                addView(child);
                bindClick(child, i);
            }
        }
        updateEmptyStatus();
    }

    private void bindClick(View child, final int position) {
        if (onItemClickListener == null || adapter == null || !adapter.isEnabled(position)) {
            return;
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && adapter != null && position < adapter.getCount()) {
                    onItemClickListener.onItemClick(LinearListView.this, v, position, adapter.getItemId(position));
                }
            }
        });
    }

    private void updateEmptyStatus() {
        if (emptyView == null) {
            return;
        }
        boolean empty = adapter == null || adapter.isEmpty();
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public interface OnItemClickListener {
        /**
         * @param parent   the list holding the row
         * @param view     the row that was tapped
         * @param position the row's position in the adapter
         * @param id       the adapter's id for that row
         */
        void onItemClick(LinearListView parent, View view, int position, long id);
    }
}
