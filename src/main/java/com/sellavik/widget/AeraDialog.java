/*
 * Bottom dialog with two linked wheels for choosing a top-level area and one of its children.
 * getView, which BottomDialog's constructor calls, parses a JSON list of Area from a raw resource
 * with Gson and loads it into the first wheel. Each change on that wheel rebuilds the second wheel
 * from the chosen area's children, or from the area itself when it has none. Confirming dismisses
 * the dialog and passes both selections to the callback.
 */
package com.sellavik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellavik.base.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AeraDialog extends BottomDialog {


  Callback callback;

  /**
   * Assigned inside getView during the superclass constructor; these fields have no initializers,
   * so those values are kept.
   */
  WheelView wheelProvince, wheelCity;

  public AeraDialog(Context context) {
    super(context);
  }

  @Override
  public View getView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.wheelcity_cities_layout, null);

    InputStream inputStream = getContext().getResources().openRawResource(R.raw.location);



    try {
      // Gson fills Area by field name (id, name, place, data), reading the resource as UTF-8.
      areas = new Gson().fromJson(new InputStreamReader(inputStream,"utf-8"),new TypeToken<List<Area>>(){}.getType());
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }




    wheelProvince = (WheelView) view.findViewById(R.id.wheel_province);
    wheelCity = (WheelView) view.findViewById(R.id.wheel_city);


    wheelProvince.setViewAdapter(new AreaAdapter(getContext(), areas));



    wheelProvince.setVisibleItems(3);
    wheelCity.setVisibleItems(0);


    wheelProvince.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // This local list shadows the field: it holds the chosen area's children, not the
        // top-level list.
        Area area = areas.get(newValue);
        List<Area> areas = area.getData();
        if (areas!=null&&!areas.isEmpty()){

        }else {
          // 没有下级城市时，用省份本身作为唯一的城市项
          areas=new ArrayList<>(1);
          areas.add(area);
        }
        // The city wheel gets its adapter only here, so it stays empty until the first wheel fires
        // a change.
        updateWheel2(wheelCity,areas);
      }
    });

    // Starts on the second top-level entry (index 1), not the first.
    wheelProvince.setCurrentItem(1);
    wheelCity.setCurrentItem(1);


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

  List<Area> areas;


  /**
   * Uses a new adapter for each change, then resets to index 0 so that the selection is valid for
   * the new list.
   */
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
   * Maps wheel indexes straight into the tree, e.g. province index 2 and city index 1 give
   * areas.get(2) and areas.get(2).getData().get(1). When the province's data is null, the second
   * wheel shows the province itself, but the callback receives null.
   */
  public void onResult() {

    // Dismissing first is harmless; the wheel views still report their current items afterwards.
    dismiss();
    if (callback != null) {

      int currentProvince = wheelProvince.getCurrentItem();
      int currentCity = wheelCity.getCurrentItem();
      List<Area> provinceData = areas;
      List<Area> cityData = provinceData.get(currentProvince).getData();

      callback.onCallback(provinceData.get(currentProvince),cityData==null?null:cityData.get(currentCity));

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
     * The first argument is the top-level area; the second is its chosen child, or null when it
     * has no child list.
     */
    public void onCallback(Area area1, Area arae2);
  }
}
