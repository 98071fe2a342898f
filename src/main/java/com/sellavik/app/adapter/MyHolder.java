/*
 * Base recycler holder that stores the item given to bind in data and then passes it to the
 * subclass's onBind.
 */
package com.sellavik.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MyHolder<T> extends RecyclerView.ViewHolder {
    T data;

    public MyHolder(View itemView) {
        super(itemView);
    }

    public void bind(final T data) {
        this.data = data;
        onBind(data);
    }

    protected abstract void onBind(final T data);
}
