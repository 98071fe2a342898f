/*
 * Connects an OrderGoodsItemView to the views of its inflated layout through ButterKnife. The
 * constructor looks up five views by id, stores each in the matching field of the target, and
 * sends a click on any of them to the target's single onClick. Each clickable view is also kept in
 * a private field so that unbind can detach its listener later. Construct first, then call unbind
 * exactly once, because unbind nulls the target and a second call fails its check.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class OrderGoodsItemView_ViewBinding<T extends OrderGoodsItemView> implements Unbinder {
  /**
   * Kept so that unbind can clear the target's fields; it becomes null after unbind, which marks
   * the binding as used up.
   */
  protected T target;

  private View view2131296614;

  private View view2131297076;

  private View view2131297059;

  private View view2131297034;

  private View view2131296381;

  public OrderGoodsItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not of the requested class, so a layout missing these views fails at bind time rather
    // than on first use.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131296614 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending.
    // Each view passes itself, so the target's onClick can branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = Utils.castView(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCount, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.tvCount, "field 'tvCount'", TextView.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btReturnStatus, "field 'btReturnStatus' and method 'onClick'");
    target.btReturnStatus = Utils.castView(view, R.id.btReturnStatus, "field 'btReturnStatus'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null here and throws instead of dereferencing the already
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's references means the host object no longer keeps the layout's views
    // reachable once it is unbound.
    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.btReturnStatus = null;

    // Removing each listener drops the anonymous listener's hold on the target before the stored
    // view itself is released.
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;

    this.target = null;
  }
}
