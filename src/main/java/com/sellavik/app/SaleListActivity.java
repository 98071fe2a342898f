/*
 * Shows a month's sales orders, grouped under sticky date headers, for one of two product types.
 * onViewCreated fills the year and month lists, sets the current month as the default, and hooks
 * up the type spinner and the date label. A spinner selection or a choice in the date dialog calls
 * getData. getData turns the chosen month into first-day and last-day strings and asks one of two
 * endpoints for order groups. The callback flattens those groups into the outer Adapter. Each
 * order row nests an ItemAdapter for its line items.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellavik.app.module.bean.OrderGroup;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.DateChooseWheelViewDialog;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.LinearListView;
import com.seldario.mvp.annotation.ContentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ContentView(R.layout.activity_sale_list)
public class SaleListActivity extends TitleActivity {

  /**
   * These views are assigned by SaleListActivity_ViewBinding before onViewCreated uses them.
   */
  StickyListHeadersListView listSale;
  TextView spDate;
  Spinner spType;

  private Adapter adapter;

  @Override
  public void onViewCreated(Bundle bundle) {
    try {
      // The current time is formatted and split on "-", and the first two parts are taken as year
      // and month. Any exception in this block is swallowed, which leaves the lists partly filled
      // and currYear or currMonth null.
      String[] split = TimeUtil.formatTime8(System.currentTimeMillis()).split("-");

      currYear = split[0];
      currMonth = split[1];
      spDate.setText(currYear + "-" + currMonth);

      int parseInt = Integer.parseInt(currYear);
      // The loop runs for i from 0 to 50, so it adds 51 years counting back from the current one.
      // For a year Y, the list holds Y, Y-1, down to Y-50.
      for (int i = 0; i < 50 + 1; i++) {//近50年
        yearList.add((parseInt - i) + "");
      }
      int currentMonth = 12;
      // Months are added from 12 down to 1 without padding, so month 3 becomes "3".
      for (int i = currentMonth; i >= 1; --i) {
        monthList.add(i + "");
      }
    } catch (Exception e) {
    }
    // The spinner's position decides the endpoint in getData: position 0 is the first label and
    // position 1 the second.
    BaseAdapter sp_type = new BaseAdapter<String>(this, Arrays.asList("护肤品", "药品")) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
        textView.setText(getItem(position));
        return textView;
      }
    };

    // Any selection, including the initial one Android reports after the adapter is set, reloads
    // data for the month currently stored in currYear and currMonth.
    spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        getData(currYear, currMonth);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    spDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDateChooseWheelViewDialog();
      }
    });
    spType.setAdapter(sp_type);

    adapter = new Adapter(this);
    listSale.setAdapter(adapter);
  }

  List<String> yearList = new ArrayList<>();
  List<String> monthList = new ArrayList<>();
  String currYear;
  String currMonth;

  private void showDateChooseWheelViewDialog() {
    // A new dialog is built on each click, and its wheels are filled from the lists built in
    // onViewCreated.
    DateChooseWheelViewDialog mDateChooseDialog = new DateChooseWheelViewDialog(this);
    mDateChooseDialog.updateWheelYear(yearList);
    mDateChooseDialog.updateWheelMonth(monthList);

    mDateChooseDialog.setCallback(new DateChooseWheelViewDialog.Callback() {
      @Override
      public void onCallback(String year, String month) {
        // The chosen year and month are stored before reloading, so a later spinner change reuses
        // them.
        currYear = year;
        currMonth = month;
        getData(currYear, currMonth);
      }
    });
    mDateChooseDialog.show();

  }

  /**
   * Also rewrites the date label, so the label always shows the month that was last requested.
   */
  private void getData(String year, String month) {
    String yearAndMonth = year + "-" + month;
    spDate.setText(yearAndMonth);
    // The "yyyy-MM" pattern needs year and month separated by a dash; the unpadded month strings
    // from monthList are parsed by the same pattern.
    long time = TimeUtil.parseTime(yearAndMonth, new SimpleDateFormat("yyyy-MM"));

    int selectedItemPosition = spType.getSelectedItemPosition();
    Calendar instance = Calendar.getInstance();
    instance.setTimeInMillis(time);
    // The first day comes from setting the day to 1. The last day comes from adding one month and
    // stepping back one day. For February of a non-leap year, 1 Feb plus one month is 1 Mar, and
    // minus one day is 28 Feb.
    instance.set(Calendar.DAY_OF_MONTH, 1);
    String firstDay = TimeUtil.formatTime2(instance.getTimeInMillis());
    instance.add(Calendar.MONTH, 1);
    instance.add(Calendar.DAY_OF_MONTH, -1);
    String lastDay = TimeUtil.formatTime2(instance.getTimeInMillis());

    HttpCallback<ResultWrapper<OrderGroup>> httpCallback = new HttpCallback<ResultWrapper<OrderGroup>>() {
      @Override
      public void onResult(Result<ResultWrapper<OrderGroup>> result) {
        if (result.isSuccess()) {
          List<OrderGroup.Order> all = new ArrayList<OrderGroup.Order>();
          // Each group carries a single bizTime for all its orders. Copying that bizTime onto
          // every order lets the flat list know which header each row belongs to.
          for (OrderGroup orderGroup : result.getData().getRows()) {
            long bizTime = orderGroup.getBizTime();
            for (OrderGroup.Order order : orderGroup.getOrders()) {
              order.setBizTime(bizTime);
              all.add(order);
            }
          }
          // setData replaces the whole list, so results from a previous month or type are
          // discarded.
          adapter.setData(all);
        } else {
          toast(result.getMsg());
        }
      }
    };
    // Position 0 requests getSaleListByDate; any other position requests getSaleWareListByDate.
    // Both use the same callback and month bounds.
    if (selectedItemPosition == 0) {
      HttpClients.get().getSaleListByDate(firstDay, lastDay)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io()).subscribe(httpCallback);
    } else
      HttpClients.get().getSaleWareListByDate(firstDay, lastDay).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io()).subscribe(httpCallback);

  }

  /**
   * Rows are orders. The sticky-header list starts a new header wherever getHeaderId changes
   * between adjacent rows.
   */
  public class Adapter extends BaseAdapter<OrderGroup.Order> implements StickyListHeadersAdapter {

    public Adapter(Context context) {
      super(context);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
      View headerView = inflaterView(R.layout.listheader_order, parent);
      ((TextView) headerView.findViewById(R.id.tv_date)).setText(TimeUtil.formatTime3(getItem(position).getBizTime()));
      return headerView;
    }

    @Override
    public long getHeaderId(int position) {
      // The header id is the raw bizTime, so orders copied from one group share a header. Two
      // groups with equal bizTime that end up adjacent also merge under one header.
      return getItem(position).getBizTime();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call, and convertView is not used.
      View itemView = inflaterView(R.layout.listitem_order, parent);
      TextView tv_patient_name = (TextView) itemView.findViewById(R.id.tv_patient_name);
      TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
      TextView tv_price = (TextView) itemView.findViewById(R.id.tvTotalPrice);
      ImageView image_head = (ImageView) itemView.findViewById(R.id.image_head);
      LinearListView list_item = (LinearListView) itemView.findViewById(R.id.list_item);
      tv_patient_name.setText(getItem(position).getUserName());
      // A type of 1 gets the purchase label; every other value gets the return label.
      tv_type.setText(getItem(position).getType() == 1 ? "购买" : "退货");
      ImageUtil.disPlayImageWithCache(App.getImageUrl(getItem(position).getImage()), image_head);
      // Each row gets its own ItemAdapter over the order's line items, shown in a non-scrolling
      // LinearListView.
      list_item.setAdapter(new ItemAdapter(SaleListActivity.this, getItem(position).getItems()));

      tv_price.setText("订单金额合计：" + getItem(position).getPrice() + "元");

      return itemView;
    }
  }

  /**
   * Formats one order line as the item name followed by a count-times-price text.
   */
  public class ItemAdapter extends BaseAdapter<OrderGroup.Item> {

    public ItemAdapter(Context context, List<OrderGroup.Item> orderItems) {
      super(context, orderItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = inflaterView(R.layout.listitem_order_item, parent);
      TextView tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
      TextView tv_item_count = (TextView) itemView.findViewById(R.id.tv_item_count);
      // For a num of 2 and a price of 30 this yields "2件*30".
      String countPrice = getItem(position).getNum() + "件*" + getItem(position).getPrice();
      tv_item_name.setText(getString(R.string.saleListItem, getItem(position).getItemName(), countPrice));
      // highlight the item name at the start of the text
      SpannableStringBuilder span = new SpannableStringBuilder(tv_item_name.getText().toString());
      // The span covers characters 0 to the name's length, so it colours the name only when the
      // saleListItem string resource puts the name first in its output.
      span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.primary)), 0, getItem(position).getItemName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tv_item_name.setText(span);
      return itemView;
    }
  }

}
