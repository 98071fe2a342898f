package com.sellavik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for BerCommonAdapter: inflates the row layout once and keeps itself in the row's tag,
 * so a recycled row is reused with its helper. It also carries the row's current item.
 */
public class BaseAdapterHelper {

    private final View convertView;
    private Object associatedObject;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Returns the helper of a recycled row, or inflates layoutId for a new one.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        return (BaseAdapterHelper) convertView.getTag();
    }

    public View getView() {
        return convertView;
    }

    public <T> void setAssociatedObject(T associatedObject) {
        this.associatedObject = associatedObject;
    }
}
