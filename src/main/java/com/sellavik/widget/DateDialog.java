/*
 * Bottom dialog with year and month wheels, reusing the area wheel layout, that returns the choice
 * as a "year-MM" string. getView builds 99 year labels counting back from the current year and 12
 * month labels. On confirm, the suffix characters are stripped from both labels and the numbers
 * are formatted.
 */
package com.sellavik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gghl.view.wheelcity.WheelView;
import com.sellavik.base.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateDialog extends BottomDialog {


  Callback callback;
  private SimpleDateFormat format;

  WheelView wheelYear, wheelMonth;
  List<String> years;
  String[] months;


  public DateDialog(Context context) {
    super(context);
  }

  @Override
  public View getView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.wheelcity_cities_layout, null);

    InputStream inputStream = getContext().getResources().openRawResource(R.raw.location);
    try {
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // 从今年起往前的 99 个年份
    years = new ArrayList<>();
    Calendar calendar = Calendar.getInstance();
    format = new SimpleDateFormat("yyyy年");

    // Index 0 is the current year; if that is Y, index 98 is Y-98.
    for (int i = 0; i < 99; i++) {
      years.add(format.format(calendar.getTime()));
      calendar.add(Calendar.YEAR, -1);
    }

    wheelYear = (WheelView) view.findViewById(R.id.wheel_province);
    wheelMonth = (WheelView) view.findViewById(R.id.wheel_city);


    wheelYear.setViewAdapter(new DateAdapter(getContext(), years));
    months = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    List<String> areas = Arrays.asList(months);
    wheelMonth.setViewAdapter(new DateAdapter(getContext(), areas));




    wheelYear.setVisibleItems(3);
    wheelMonth.setVisibleItems(3);


    // Opens on the second entries: the previous year and the second month.
    wheelYear.setCurrentItem(1);
    wheelMonth.setCurrentItem(1);


    view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        cancel();
      }
    });
    view.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onResult();
      }
    });

    return view;
  }


  private void updateWheel2(WheelView wheel2, List<Area> areas) {
    AreaAdapter adapter = new AreaAdapter(getContext(), areas);
    wheel2.setViewAdapter(adapter);
    wheel2.setCurrentItem(0);
  }

  private void updateWheel3(WheelView wheel3, List<Area> areas) {
    AreaAdapter adapter = new AreaAdapter(getContext(), areas);
    wheel3.setViewAdapter(adapter);
    wheel3.setCurrentItem(0);
  }

  public void onCancel() {
    dismiss();
  }

  /**
   * Reads both wheels after dismiss; they still report their current items.
   */
  public void onResult() {

    dismiss();
    if (callback != null) {

      int currentYear = wheelYear.getCurrentItem();
      int currentMonth = wheelMonth.getCurrentItem();
      // E.g. month index 8 gives "9月", then 9, then "09"; with year label "Y年" the result is
      // "Y-09".
      int month = Integer.valueOf(months[currentMonth].replace("月", ""));
      String year = years.get(currentYear).replace("年", "");

      callback.onCallback(String.format("%s-%02d", year,month));

    }
  }

  public Callback getCallback() {
    return callback;
  }


  public void setCallback(Callback callback) {
    this.callback = callback;
  }


  public interface Callback {
    /**
     * Receives the date as year, a dash and a two-digit month.
     */
    public void onCallback(String date);
  }
}
