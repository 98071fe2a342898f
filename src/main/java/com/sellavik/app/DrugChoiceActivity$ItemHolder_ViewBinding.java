/*
 * Connects a DrugChoiceActivity.ItemHolder to its row layout: the constructor looks up each
 * required child view by id, stores it in the holder's fields, and attaches click listeners that
 * forward taps on the image, reduce and add views to doImage, doReduce and doAdd. unbind reverses
 * this by clearing the holder's fields and the listeners, and it can run only once per binding.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrugChoiceActivity$ItemHolder_ViewBinding<T extends DrugChoiceActivity.ItemHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the holder, so unbind can still remove their
   * listeners after the holder's fields are nulled.
   */
  private View imageView;

  private View btnReduceView;

  private View btnAddView;

  public DrugChoiceActivity$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    View view;
    // The description string names the field and the method, and it is used in the error raised
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'doImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not call
    // doImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doImage();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'doReduce'");
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", TextView.class);
    btnReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReduce();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'doAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdd();
      }
    });
    target.tvPastDue = Utils.findRequiredViewAsType(source, R.id.tvPastDue, "field 'tvPastDue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.btnReduce = null;
    target.tvCount = null;
    target.btnAdd = null;
    target.tvPastDue = null;

    // Detaching the listeners stops the views from keeping a reference to the holder through the
    // anonymous listeners.
    imageView.setOnClickListener(null);
    imageView = null;
    btnReduceView.setOnClickListener(null);
    btnReduceView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;

    this.target = null;
  }
}
