/*
 * Stand-in for the (customised) EasyRecyclerView library's array adapter (not served by Maven
 * Central): only the members this app calls on RecyclerArrayAdapter and SwipeAdapter.
 *
 * The code is shared here because SwipeAdapter cannot extend RecyclerArrayAdapter: that would
 * make RecyclerArrayAdapter.ItemView a member type of every swipe adapter and hide the app's own
 * com.sellavik.app.widget.ItemView inside AlterPriceAdapter.
 *
 * Rows are laid out as: headers, data rows, footers, then one load-more row while paging is on.
 * Positions handed to the app (getItem, OnBindViewHolder, getViewType, item clicks) are data
 * positions, i.e. without the headers.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_MORE = Integer.MIN_VALUE + 1;

    private static final int MORE_HIDDEN = 0;
    private static final int MORE_LOADING = 1;
    private static final int MORE_NONE = 2;

    private final Context context;
    protected List<T> mObjects = new ArrayList<>();
    /** The unfiltered rows while a filter result is shown, else null. */
    private List<T> mOriginalValues;
    private final Object lock = new Object();

    private final List<RecyclerArrayAdapter.ItemView> headers = new ArrayList<>();
    private final List<RecyclerArrayAdapter.ItemView> footers = new ArrayList<>();
    private final Map<RecyclerArrayAdapter.ItemView, Integer> itemViewTypes = new IdentityHashMap<>();
    private final SparseArray<RecyclerArrayAdapter.ItemView> itemViewsByType = new SparseArray<>();
    private int nextItemViewType = Integer.MIN_VALUE + 1000;

    protected AdapterView.OnItemClickListener onItemClickListener;

    private int moreLayout;
    private int noMoreLayout;
    private RecyclerArrayAdapter.OnLoadMoreListener moreListener;
    private int moreState = MORE_HIDDEN;
    private boolean loadingMore;
    private boolean moreRowVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Filter filter;

    public BaseArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // ---------------------------------------------------------------- rows the app implements

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Binds data row {@code position} (without headers): hands the item to the holder. */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** View type of data row {@code position} (without headers). */
    public int getViewType(int position) {
        return 0;
    }

    /** Whether {@code item} matches the filter text; used by getFilter(). */
    public boolean progressFilter(CharSequence constraint, T item) {
        return String.valueOf(item).toLowerCase().contains(constraint.toString().toLowerCase());
    }

    // ---------------------------------------------------------------- data

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getmObjects() {
        return mObjects;
    }

    public void add(T object) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                mOriginalValues.add(object);
            }
            mObjects.add(object);
        }
        notifyItemInserted(headers.size() + mObjects.size() - 1);
        onDataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            synchronized (lock) {
                if (mOriginalValues != null) {
                    mOriginalValues.addAll(collection);
                }
                mObjects.addAll(collection);
            }
            notifyItemRangeInserted(headers.size() + mObjects.size() - count, count);
        }
        onDataAdded(count);
    }

    /** Inserts {@code object} at data position {@code index}. */
    public void insert(T object, int index) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                mOriginalValues.add(object);
            }
            mObjects.add(index, object);
        }
        notifyItemInserted(headers.size() + index);
        onDataAdded(1);
    }

    /** Removes the first row equal to {@code object}. */
    public void remove(T object) {
        int index;
        synchronized (lock) {
            if (mOriginalValues != null) {
                mOriginalValues.remove(object);
            }
            index = mObjects.indexOf(object);
            if (index >= 0) {
                mObjects.remove(index);
            }
        }
        if (index >= 0) {
            notifyItemRemoved(headers.size() + index);
        }
    }

    /** Replaces data row {@code position} with {@code item}. */
    public void update(int position, T item) {
        T old;
        synchronized (lock) {
            old = mObjects.set(position, item);
            if (mOriginalValues != null) {
                int i = mOriginalValues.indexOf(old);
                if (i >= 0) {
                    mOriginalValues.set(i, item);
                }
            }
        }
        notifyItemChanged(headers.size() + position);
    }

    /** Redraws the row that holds an item equal to {@code item}. */
    public void notifyItemChanged(T item) {
        int index = mObjects.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(headers.size() + index);
        }
    }

    /** Replaces all rows with {@code newObjects} (and drops any filter result). */
    public void swipe(List<? extends T> newObjects) {
        List<T> rows = newObjects == null ? new ArrayList<T>() : new ArrayList<T>(newObjects);
        synchronized (lock) {
            mOriginalValues = null;
            mObjects.clear();
            mObjects.addAll(rows);
        }
        moreState = MORE_HIDDEN;
        loadingMore = false;
        changeMoreState(rows.size());
        moreRowVisible = isMoreRowShown();
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- headers and footers

    public void addHeader(RecyclerArrayAdapter.ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeader(RecyclerArrayAdapter.ItemView view) {
        int index = headers.indexOf(view);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addFooter(RecyclerArrayAdapter.ItemView view) {
        footers.add(view);
        notifyItemInserted(headers.size() + mObjects.size() + footers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---------------------------------------------------------------- clicks

    /**
     * Row taps are reported as {@code onItemClick(null, rowView, dataPosition, 0)}.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // ---------------------------------------------------------------- load more

    /**
     * Turns paging on: a row inflated from {@code layoutRes} ends the list once rows are added,
     * and showing it calls {@code listener.onLoadMore()} (once, until rows arrive or paging is
     * resumed).
     */
    public void setMore(int layoutRes, RecyclerArrayAdapter.OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        refreshMoreRow();
    }

    /**
     * Sets the row shown once there is nothing more to load. Without paging (no setMore) it is
     * shown at once.
     */
    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        if (moreListener == null) {
            moreState = MORE_NONE;
        }
        refreshMoreRow();
    }

    /** Ends paging: the no-more row replaces the load-more row. */
    public void stopMore() {
        moreState = MORE_NONE;
        loadingMore = false;
        refreshMoreRow();
    }

    /** Restarts paging: the load-more row is shown again and asks for the next page. */
    public void resumeMore() {
        moreState = MORE_LOADING;
        loadingMore = false;
        refreshMoreRow();
    }

    private void onDataAdded(int count) {
        loadingMore = false;
        changeMoreState(count);
        refreshMoreRow();
    }

    private void changeMoreState(int addedCount) {
        if (moreListener != null) {
            if (addedCount > 0) {
                moreState = MORE_LOADING;
            } else if (moreState != MORE_NONE) {
                moreState = MORE_NONE;
            }
        } else if (noMoreLayout != 0) {
            moreState = MORE_NONE;
        }
    }

    private boolean isMoreRowShown() {
        if (moreState == MORE_LOADING) {
            return moreLayout != 0 && moreListener != null;
        }
        return moreState == MORE_NONE && noMoreLayout != 0;
    }

    private void refreshMoreRow() {
        boolean show = isMoreRowShown();
        int position = headers.size() + mObjects.size() + footers.size();
        if (show && moreRowVisible) {
            notifyItemChanged(position);
        } else if (show) {
            moreRowVisible = true;
            notifyItemInserted(position);
        } else if (moreRowVisible) {
            moreRowVisible = false;
            notifyItemRemoved(position);
        }
    }

    private void bindMoreRow(FrameLayout container) {
        int layout = moreState == MORE_LOADING ? moreLayout : noMoreLayout;
        Object shown = container.getTag();
        if (!(shown instanceof Integer) || (Integer) shown != layout) {
            container.removeAllViews();
            if (layout != 0) {
                LayoutInflater.from(container.getContext()).inflate(layout, container, true);
            }
            container.setTag(layout);
        }
        if (moreState == MORE_LOADING && !loadingMore && moreListener != null) {
            loadingMore = true;
            final RecyclerArrayAdapter.OnLoadMoreListener listener = moreListener;
            // Not from inside the bind: the listener may change the adapter at once.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore();
                }
            });
        }
    }

    // ---------------------------------------------------------------- grid

    /** Lets headers, footers and the load-more row span all {@code maxCount} grid columns. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int data = position - headers.size();
                return data >= 0 && data < mObjects.size() ? 1 : maxCount;
            }
        };
    }

    // ---------------------------------------------------------------- filter

    /** Filters the rows with progressFilter; an empty text shows every row again. */
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> all;
                    synchronized (lock) {
                        all = new ArrayList<>(mOriginalValues != null ? mOriginalValues : mObjects);
                    }
                    List<T> matched;
                    if (constraint == null || constraint.length() == 0) {
                        matched = all;
                    } else {
                        matched = new ArrayList<>();
                        for (T item : all) {
                            if (progressFilter(constraint, item)) {
                                matched.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matched;
                    results.count = matched.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    synchronized (lock) {
                        if (mOriginalValues == null) {
                            mOriginalValues = new ArrayList<>(mObjects);
                        }
                        mObjects.clear();
                        mObjects.addAll((List<T>) results.values);
                        if (constraint == null || constraint.length() == 0) {
                            mOriginalValues = null;
                        }
                    }
                    moreRowVisible = isMoreRowShown();
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (moreRowVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return typeOf(headers.get(position));
        }
        position -= headers.size();
        if (position < mObjects.size()) {
            return getViewType(position);
        }
        position -= mObjects.size();
        if (position < footers.size()) {
            return typeOf(footers.get(position));
        }
        return TYPE_MORE;
    }

    private int typeOf(RecyclerArrayAdapter.ItemView view) {
        Integer type = itemViewTypes.get(view);
        if (type == null) {
            type = nextItemViewType++;
            itemViewTypes.put(view, type);
            itemViewsByType.put(type, view);
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(container);
        }
        RecyclerArrayAdapter.ItemView itemView = itemViewsByType.get(viewType);
        if (itemView != null) {
            return new RowHolder(itemView.onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (onItemClickListener != null && position >= 0 && position < mObjects.size()) {
                    onItemClickListener.onItemClick(null, v, position, 0);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        position -= headers.size();
        if (position < mObjects.size()) {
            OnBindViewHolder(holder, position);
            return;
        }
        position -= mObjects.size();
        if (position < footers.size()) {
            footers.get(position).onBindView(holder.itemView);
            return;
        }
        bindMoreRow((FrameLayout) holder.itemView);
    }

    /** Holder of header, footer and load-more rows. */
    private static class RowHolder extends BaseViewHolder<Object> {
        RowHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData() {
        }
    }
}
