/*
 * Connects EditPriceActivity's view fields to the layout and routes clicks on itemPicture,
 * itemMonthlyPayment and tvClose to the activity's onClick through debouncing listeners. etName is
 * only looked up and gets no listener. The three clicked views are kept so unbind can detach their
 * listeners. unbind then nulls the activity's fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;

public class EditPriceActivity_ViewBinding<T extends EditPriceActivity> implements Unbinder {
  protected T target;

  private View view2131296664;

  private View view2131296660;

  private View view2131297032;

  public EditPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // The lookup fails with an exception naming the field if the id is missing, and castView then
    // requires the view to be an ItemView.
    view = Utils.findRequiredView(source, R.id.itemPicture, "field 'itemPicture' and method 'onClick'");
    target.itemPicture = Utils.castView(view, R.id.itemPicture, "field 'itemPicture'", ItemView.class);
    view2131296664 = view;
    // Quick repeat clicks are dropped, so a double tap opens the price dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemMonthlyPayment, "field 'itemMonthlyPayment' and method 'onClick'");
    target.itemMonthlyPayment = Utils.castView(view, R.id.itemMonthlyPayment, "field 'itemMonthlyPayment'", ItemView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    view2131297032 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.itemPicture = null;
    target.itemMonthlyPayment = null;
    target.tvClose = null;

    // Detaching the listeners stops the views calling into the activity after unbind.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;

    this.target = null;
  }
}
