/*
 * Wheel adapter that shows plain strings, each in a new TextView inflated from the item layout.
 */
package com.sellavik.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;
import com.sellavik.base.R;

import java.util.List;

public class DateAdapter extends AbstractWheelAdapter {

  List<String> data;
  Context context;

  public DateAdapter(Context context, List<String> data) {
    this.data = data;

    this.context = context;
  }

  @Override
  public int getItemsCount() {
    // A null list gives zero items.
    return data == null ? 0 : data.size();
  }

  @Override
  public View getItem(int index, View cachedView, ViewGroup parent) {

    TextView wheelItem = (TextView) View.inflate(context, R.layout.item_area_choice, null);

    wheelItem.setText(data.get(index));
    return wheelItem;
  }

}
