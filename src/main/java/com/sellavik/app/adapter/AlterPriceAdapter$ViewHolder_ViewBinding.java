/*
 * Binds the price row holder's four view fields and routes taps on the delete action to doDelete.
 * Unbind nulls the fields and removes that click listener. Like the other bindings, unbind works
 * only once.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sellavik.app.R;
import com.sellavik.app.widget.ItemView;

public class AlterPriceAdapter$ViewHolder_ViewBinding<T extends AlterPriceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Keeps the delete action view so unbind can detach its listener.
   */
  private View view2131296297;

  public AlterPriceAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.checkDefault = Utils.findRequiredViewAsType(source, R.id.checkDefault, "field 'checkDefault'", CheckBox.class);
    target.itemPicture = Utils.findRequiredViewAsType(source, R.id.itemPicture, "field 'itemPicture'", ItemView.class);
    target.itemMonthlyPayment = Utils.findRequiredViewAsType(source, R.id.itemMonthlyPayment, "field 'itemMonthlyPayment'", ItemView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_delete, "method 'doDelete'");
    view2131296297 = view;
    // Repeated taps within the debounce window are dropped, so a quick double tap calls doDelete
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final target captured by the constructor, not the field, which unbind sets to
        // null.
        target.doDelete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkDefault = null;
    target.itemPicture = null;
    target.itemMonthlyPayment = null;
    target.swipe = null;

    // Removing the listener stops the delete view from keeping the unbound holder reachable.
    view2131296297.setOnClickListener(null);
    view2131296297 = null;

    this.target = null;
  }
}
