/*
 * Binds a QuickAnswerAdapter.ItemHolder to its row view. The constructor looks up each required
 * child, stores it in the holder's fields, and routes taps on the delete and edit views to
 * doDelete and doEdit. unbind undoes both the fields and the listeners.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sellavik.app.R;

public class QuickAnswerAdapter$ItemHolder_ViewBinding<T extends QuickAnswerAdapter.ItemHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the delete listener; the same view is also stored in
   * actionDelete.
   */
  private View view2131624254;

  private View view2131624255;

  public QuickAnswerAdapter$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a layout change
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.action_delete, "field 'actionDelete' and method 'doDelete'");
    target.actionDelete = Utils.castView(view, R.id.action_delete, "field 'actionDelete'", TextView.class);
    view2131624254 = view;
    // The debouncing listener ignores a repeat tap that lands before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    // The edit view is not stored on the holder; only its listener is needed.
    view = Utils.findRequiredView(source, R.id.action_edit, "method 'doEdit'");
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEdit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionDelete = null;
    target.tvContent = null;
    target.swipe = null;

    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;

    this.target = null;
  }
}
