/*
 * Stand-in for the (customised) EasyRecyclerView library's BaseViewHolder (not served by Maven
 * Central): only the members this app calls. A holder inflates its row layout, keeps the bound
 * item and draws it in bindData().
 */
package com.jude.easyrecyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    private M data;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Wraps an already built view (header, footer and load-more rows). */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Stores the row's item, then draws it. */
    public void setData(M data) {
        this.data = data;
        bindData();
    }

    public M getData() {
        return data;
    }

    /** Draws getData() into the row's views. */
    protected abstract void bindData();
}
