/*
 * Assigns an address row holder's four view fields from views found by id, and nulls them on
 * unbind. Unbind throws if called a second time, because target is cleared after the first call.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class AddressAdapter$Holder_ViewBinding<T extends AddressAdapter.Holder> implements Unbinder {
  protected T target;

  public AddressAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here with the field name, rather than
    // leaving a null field for bindData to hit.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.checkBox = null;
    target.tvAddress = null;
    target.rlAddress = null;

    // Clearing target marks the binding as used, which the null check at the top of unbind relies
    // on.
    this.target = null;
  }
}
