/*
 * Node of an area tree built from JSON: id, a display name, and child areas held in data.
 */
package com.sellavik.widget;

import android.text.TextUtils;

import java.util.List;

public class Area {
  String id, name;

  String place;

  public Area(String id, String name) {
    this.id = id;
    this.name = name;
  }

  List<Area> data;

  public String getId() {
    return id;
  }

  public List<Area> getData() {
    return data;
  }

  public void setData(List<Area> data) {
    this.data = data;
  }

  public void setId(String id) {
    this.id = id;

  }

  /**
   * Falls back to place when name is null or empty, e.g. name "" and place "X" gives "X".
   */
  public String getName() {
    if (!TextUtils.isEmpty(name)){
      return name;
    }
    return place;
  }

  public void setName(String name) {
    this.name = name;
  }
  @Override
  public String toString() {
    // Reports the child count as 0 when data is null.
    return "Item{" +
        "id=" + id +
        ", name='" + getName() + '\'' +
        ", data=" + (data==null?0:data.size()) +
        '}';
  }

}
