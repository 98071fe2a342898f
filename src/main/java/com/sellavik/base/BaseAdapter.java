package com.sellavik.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List of T for ListView, GridView, Spinner and LinearListView. Subclasses
 * write getView. The list given to the constructor or setData is used as is (not copied), so
 * changes made through mDataList show on the next refresh.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    protected List<T> mDataList;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mDataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the data (null counts as empty) and refreshes the views.
     */
    public void setData(List<T> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    /**
     * Inflates a row layout with the parent's layout params, without attaching it.
     */
    public View inflaterView(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
