/*
 * Connects OrderDetailActivity's annotated fields to views under a given root and later clears
 * them. The constructor looks up each id with Utils.findRequiredViewAsType, which throws if the
 * view is missing or has the wrong type. unbind nulls the same ten fields and then the stored
 * target.
 */
package com.sellavik.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.widget.OptionTextView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The target is kept so that unbind can reach the same activity; it becomes null after the first
   * unbind.
   */
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", OptionTextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tvReceiver, "field 'tvReceiver'", OptionTextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tvReceiverPhone, "field 'tvReceiverPhone'", OptionTextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", OptionTextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", OptionTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", OptionTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStatus = null;
    target.tvReceiver = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.tvTotalCount = null;
    target.btn1 = null;
    target.btn2 = null;
    target.llParent = null;
    target.tvOrderNum = null;
    target.tvTime = null;

    // The target is cleared last, after all of its fields, so that the check above catches a
    // repeated call.
    this.target = null;
  }
}
