/*
 * Connects CartCloseActivity's view fields to the layout: the constructor looks up each id in
 * source, casts it to the field's type and stores it in the target, failing on any missing view.
 * The four clickable views (address prompt, address card, delivery picker, submit) also get
 * listeners forwarding to target.onClick, and are kept in private fields so unbind can detach
 * them. unbind clears the target's fields and these listeners and may run only once after
 * construction.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CartCloseActivity_ViewBinding<T extends CartCloseActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  protected T target;

  /**
   * These four fields hold the clickable views only so unbind can remove their listeners.
   */
  private View tvCheckAddress;

  private View rlAddress;

  private View tvDelivery;

  private View tvSubmit;

  public CartCloseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so
    // every listed view must exist.
    view = Utils.findRequiredView(source, R.id.tvCheckAddress, "field 'tvCheckAddress' and method 'onClick'");
    target.tvCheckAddress = Utils.castView(view, R.id.tvCheckAddress, "field 'tvCheckAddress'", TextView.class);
    tvCheckAddress = view;
    // The debouncing listener drops a click that follows another too closely, then passes the view
    // on; target.onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivRightIn = Utils.findRequiredViewAsType(source, R.id.ivRightIn, "field 'ivRightIn'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAddress, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    rlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDelivery, "field 'tvDelivery' and method 'onClick'");
    target.tvDelivery = Utils.castView(view, R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
    tvDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.checkPay = Utils.findRequiredViewAsType(source, R.id.checkPay, "field 'checkPay'", CheckBox.class);
    target.checkPayAli = Utils.findRequiredViewAsType(source, R.id.checkPayAli, "field 'checkPayAli'", CheckBox.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
    target.tvTotalName = Utils.findRequiredViewAsType(source, R.id.tvTotalName, "field 'tvTotalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields first means any later use of those views from the activity fails
    // rather than touching a detached layout.
    target.tvCheckAddress = null;
    target.tvName = null;
    target.ivRightIn = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.llItem = null;
    target.etNote = null;
    target.tvDelivery = null;
    target.checkPay = null;
    target.checkPayAli = null;
    target.llTotal = null;
    target.tvTotalName = null;
    target.tvSubmit = null;

    // Removing the listeners drops each listener's reference to target along with the view
    // references.
    tvCheckAddress.setOnClickListener(null);
    tvCheckAddress = null;
    rlAddress.setOnClickListener(null);
    rlAddress = null;
    tvDelivery.setOnClickListener(null);
    tvDelivery = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;

    this.target = null;
  }
}
