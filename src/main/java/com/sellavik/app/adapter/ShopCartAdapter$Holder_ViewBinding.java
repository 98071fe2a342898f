/*
 * Binds a ShopCartAdapter.Holder to its cart row. The constructor fills eight view fields and
 * routes taps on the image, minus and plus views to doImage, doReduce and doAdd. The three
 * clickable views are also kept in private fields so unbind can detach their listeners before
 * clearing the holder's fields, leaving it with neither views nor callbacks.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class ShopCartAdapter$Holder_ViewBinding<T extends ShopCartAdapter.Holder> implements Unbinder {
  protected T target;

  /**
   * These three fields exist only so unbind can reach the clickable views again.
   */
  private View view2131624250;

  private View view2131624254;

  private View view2131624256;

  public ShopCartAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup throws if the layout lacks the id or the view has another class. The message
    // names the field and, for clickable views, the method.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'doImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131624250 = view;
    // Debouncing ignores a repeat tap that lands before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doImage();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'doReduce'");
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", TextView.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReduce();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'doAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPoints = null;
    target.btnReduce = null;
    target.tvCount = null;
    target.btnAdd = null;

    // Listeners are removed as well as fields, because each anonymous listener holds the holder.
    view2131624250.setOnClickListener(null);
    view2131624250 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;

    this.target = null;
  }
}
