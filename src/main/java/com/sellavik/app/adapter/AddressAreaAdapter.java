/*
 * Feeds area names to a wheel picker: the item count comes from the list size, and each item is a
 * newly inflated text view showing one area's name.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.ProvinceBean;

import java.util.List;

public class AddressAreaAdapter extends AbstractWheelAdapter {
    List<ProvinceBean.AreaData> data;
    Context context;

    public AddressAreaAdapter(Context context, List<ProvinceBean.AreaData> datas) {
        super();
        data = datas;
        this.context = context;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return data == null ? 0 : data.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // convertView is never reused; a view is inflated on every call, and the layout's root
        // must be a TextView or the cast below throws.
        convertView = View.inflate(context, R.layout.item_area_choice, null);
        TextView text = (TextView) convertView;
        text.setText(data.get(index).getName());
        return convertView;
    }
}
