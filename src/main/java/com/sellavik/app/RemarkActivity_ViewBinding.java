/*
 * Binds RemarkActivity's action time row and content field, routes taps on the row to pickTime,
 * and undoes all of it on unbind.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;

public class RemarkActivity_ViewBinding<T extends RemarkActivity> implements Unbinder {
  protected T target;

  private View actionTimeView;

  public RemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.action_time, "field 'actionTime' and method 'pickTime'");
    target.actionTime = Utils.castView(view, R.id.action_time, "field 'actionTime'", ItemView.class);
    // The raw view is kept so that unbind can remove the click listener set on it.
    actionTimeView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so rapid taps open only one
    // date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionTime = null;
    target.etContent = null;

    actionTimeView.setOnClickListener(null);
    actionTimeView = null;

    this.target = null;
  }
}
