/*
 * Binds the name, value and divider views of OptionTextView by id from the source view into the
 * target's fields, and sets them to null again on unbind. A missing or wrongly typed view fails at
 * bind time through findRequiredViewAsType. Unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class OptionTextView_ViewBinding<T extends OptionTextView> implements Unbinder {
  protected T target;

  public OptionTextView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvValue = null;
    target.divider = null;

    this.target = null;
  }
}
