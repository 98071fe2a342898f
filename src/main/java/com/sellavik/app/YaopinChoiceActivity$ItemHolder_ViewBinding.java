/*
 * Connects one drug row's views to an ItemHolder. The constructor looks up each view by id in the
 * row and stores it in the holder's fields. It also attaches click listeners to the title, minus
 * and plus views, which call the holder's doTvTitle, doReduce and doAdd. The three clicked views
 * are kept here so unbind can detach their listeners. unbind clears the holder's view fields and
 * the listeners, and a second call throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class YaopinChoiceActivity$ItemHolder_ViewBinding<T extends YaopinChoiceActivity.ItemHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the title's click listener; the two fields below serve the same
   * purpose for minus and plus.
   */
  private View tvTitleClickView;

  private View btnReduceClickView;

  private View btnAddClickView;

  public YaopinChoiceActivity$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, so a layout that drops one of these ids fails here, at construction.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'doTvTitle'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleClickView = view;
    // The debouncing listener drops extra taps that arrive before the first one has been handled,
    // so a quick double tap does not open the detail page twice or add two units.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTvTitle();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'doReduce'");
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", TextView.class);
    btnReduceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReduce();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'doAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddClickView = view;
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
    // target also serves as the bound flag and is nulled last, so a repeat call fails here instead
    // of touching the already cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.checkBox = null;
    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.btnReduce = null;
    target.tvCount = null;
    target.btnAdd = null;
    target.tvPastDue = null;

    tvTitleClickView.setOnClickListener(null);
    tvTitleClickView = null;
    btnReduceClickView.setOnClickListener(null);
    btnReduceClickView = null;
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;

    this.target = null;
  }
}
