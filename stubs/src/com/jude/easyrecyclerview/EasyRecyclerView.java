/*
 * Stand-in for the (customised) EasyRecyclerView library's EasyRecyclerView (not served by Maven
 * Central): only the members this app calls. A FrameLayout holding a RecyclerView inside a
 * SwipeRefreshLayout, plus progress, empty and error views built in code. After any change of the
 * adapter's rows it shows the list, or the empty view when there is nothing to show; a long press
 * on a row reports that row's item in a RecyclerContextMenuInfo.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    /** Context menu info of a long-pressed row: {@code mRecycleItemMarker.obj} is its item. */
    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final RecycleItemMarker mRecycleItemMarker;

        RecyclerContextMenuInfo(RecycleItemMarker marker) {
            this.mRecycleItemMarker = marker;
        }
    }

    /** The item behind a row (null for header, footer and load-more rows). */
    public static class RecycleItemMarker {
        public final Object obj;

        RecycleItemMarker(Object obj) {
            this.obj = obj;
        }
    }

    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private final View mProgressView;
    private final View mEmptyView;
    private final View mErrorView;

    private RecyclerView.Adapter<?> watchedAdapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    private RecyclerContextMenuInfo contextMenuInfo;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressView = new ProgressBar(context);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyView = messageView(context, "暂无数据");
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = messageView(context, "加载失败");
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showRecycler();
    }

    private static TextView messageView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    // ---------------------------------------------------------------- list

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    /** Shows the adapter's rows at once. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        watch(adapter);
        mRecycler.setAdapter(adapter);
        showRecycler();
    }

    /** Shows the progress view until the adapter's rows first change (unless it has rows). */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        watch(adapter);
        mRecycler.setAdapter(adapter);
        if (adapter != null && !isEmpty(adapter)) {
            showRecycler();
        } else {
            showProgress();
        }
    }

    private void watch(RecyclerView.Adapter<?> adapter) {
        if (watchedAdapter != null) {
            watchedAdapter.unregisterAdapterDataObserver(observer);
        }
        watchedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    private void update() {
        if (watchedAdapter == null) {
            return;
        }
        if (isEmpty(watchedAdapter)) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private static boolean isEmpty(RecyclerView.Adapter<?> adapter) {
        if (adapter instanceof BaseArrayAdapter) {
            BaseArrayAdapter<?> arrayAdapter = (BaseArrayAdapter<?>) adapter;
            return arrayAdapter.getCount() == 0 && arrayAdapter.getHeaderCount() == 0
                    && arrayAdapter.getFooterCount() == 0;
        }
        return adapter.getItemCount() == 0;
    }

    /** Turns pull-to-refresh on; the spinner stops when the list, empty or error view is shown. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    // ---------------------------------------------------------------- states

    private void hideAll() {
        mPtrLayout.setRefreshing(false);
        mRecycler.setVisibility(View.INVISIBLE);
        mProgressView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    public void showRecycler() {
        hideAll();
        mRecycler.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        hideAll();
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        hideAll();
        mErrorView.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------------------- context menu

    @Override
    public boolean showContextMenuForChild(View originalView) {
        contextMenuInfo = menuInfoFor(originalView);
        return super.showContextMenuForChild(originalView);
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        contextMenuInfo = menuInfoFor(originalView);
        return super.showContextMenuForChild(originalView, x, y);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    private RecyclerContextMenuInfo menuInfoFor(View originalView) {
        View row = mRecycler.findContainingItemView(originalView);
        Object item = null;
        if (row != null && mRecycler.getAdapter() instanceof BaseArrayAdapter) {
            BaseArrayAdapter<?> adapter = (BaseArrayAdapter<?>) mRecycler.getAdapter();
            int position = mRecycler.getChildAdapterPosition(row) - adapter.getHeaderCount();
            if (position >= 0 && position < adapter.getCount()) {
                item = adapter.getItem(position);
            }
        }
        return new RecyclerContextMenuInfo(new RecycleItemMarker(item));
    }
}
