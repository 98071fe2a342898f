/*
 * Fills the payment screen's check boxes, total row and submit text into a VideoPayActivity.
 * Submit clicks go to its no-argument onClick, which reads the check boxes itself. onViewCreated
 * uses checkPay, checkPayAli and tvTotalPrice, so those fields must already be set when it runs.
 * unbind clears every field and the submit listener.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPayActivity_ViewBinding<T extends VideoPayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the submit listener.
   */
  private View view2131297071;

  public VideoPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.checkPay = Utils.findRequiredViewAsType(source, R.id.checkPay, "field 'checkPay'", CheckBox.class);
    target.checkPayAli = Utils.findRequiredViewAsType(source, R.id.checkPayAli, "field 'checkPayAli'", CheckBox.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
    target.tvTotalName = Utils.findRequiredViewAsType(source, R.id.tvTotalName, "field 'tvTotalName'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view2131297071 = view;
    // The clicked view is dropped, because onClick decides from the check boxes, not from the
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkPay = null;
    target.checkPayAli = null;
    target.llTotal = null;
    target.tvTotalName = null;
    target.tvTotalPrice = null;
    target.tvSubmit = null;

    view2131297071.setOnClickListener(null);
    view2131297071 = null;

    this.target = null;
  }
}
