/*
 * Connects EditAddressActivity's view fields to the inflated layout and routes clicks on llArea,
 * checkBox and tvDelete to the activity's single onClick, which switches on the view id. The
 * constructor does the lookups and attaches debouncing listeners, keeping each clicked view in a
 * field. unbind reverses this: it nulls the activity's fields, removes the three listeners and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here only so unbind can detach their listeners.
   */
  private View view2131296738;

  private View view2131296446;

  private View view2131297036;

  public EditAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.etReceiver, "field 'etReceiver'", EditText.class);
    target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.etReceiverPhone, "field 'etReceiverPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    // The required lookup fails with an exception naming the field if the layout lacks this id;
    // the view is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.llArea, "field 'llArea' and method 'onClick'");
    target.llArea = Utils.castView(view, R.id.llArea, "field 'llArea'", LinearLayout.class);
    view2131296738 = view;
    // DebouncingOnClickListener drops quick repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etReceiverAddress = Utils.findRequiredViewAsType(source, R.id.etReceiverAddress, "field 'etReceiverAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    view2131297036 = view;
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
    // Guards against unbinding twice, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etReceiver = null;
    target.etReceiverPhone = null;
    target.tvArea = null;
    target.llArea = null;
    target.etReceiverAddress = null;
    target.checkBox = null;
    target.tvDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;

    this.target = null;
  }
}
