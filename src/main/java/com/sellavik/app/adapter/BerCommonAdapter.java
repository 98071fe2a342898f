/*
 * Base for ListView adapters that keeps its own copy of the item list. getView gets a
 * BaseAdapterHelper for the row layout, attaches the item to it, and lets the subclass fill it in
 * convert. Every mutator changes the list and then calls notifyDataSetChanged.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sellavik.app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BerCommonAdapter<T> extends BaseAdapter {

    protected static final String TAG = BerCommonAdapter.class.getSimpleName();
    protected List<T> datas;
    protected Context context;
    protected LayoutInflater inflater;
    protected final int mItemLayoutId;

    public BerCommonAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BerCommonAdapter(Context context, int layoutId, List<T> datas) {
        // A shallow copy, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        this.datas = (datas == null ? new ArrayList<T>() : new ArrayList<T>(datas));
        this.context = context;
        mItemLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position, convertView and layout id all go to the helper, which supplies the row
        // view returned at the end.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, mItemLayoutId, position);
        T item = getItem(position);
        helper.setAssociatedObject(item);
        convert(helper, item);
        return helper.getView();
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 0.
        return !EmptyUtils.isNotEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // An empty list gives null, but an out-of-range position on a non-empty list still throws.
        return datas.isEmpty() ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Returns the live list; changes made through it are not shown until a notify method runs.
     */
    public List<T> getDatas() {
        return datas;
    }


    public void addAll(List<T> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addFirstItem(T data) {
        datas.add(0, data);
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void removeItem(T data) {
        // Removes only the first equal element and notifies even when nothing matched.
        datas.remove(data);
        notifyDataSetChanged();
    }

    /**
     * The list is cleared before the new items are added, so the result holds exactly the given
     * items.
     */
    public void replaceAll(List<T> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public boolean contains(T item) {
        return datas.contains(item);
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);
}
