/*
 * Connects a TipDialog to its layout through ButterKnife. Title and message are looked up and
 * stored in the dialog. The two buttons are also stored and given listeners that call the dialog's
 * onClick. The buttons are kept here so unbind can later remove those listeners, and unbind may
 * run only once.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class TipDialog_ViewBinding<T extends TipDialog> implements Unbinder {
  protected T target;

  private View view2131297049;

  private View view2131297069;

  public TipDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast in one call; it throws if the id is missing or the view is not a TextView,
    // so a wrong layout fails while binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", Button.class);
    view2131297049 = view;
    // Debounced, so a quick second tap does not call onClick again while the first is still
    // pending. onClick tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", Button.class);
    view2131297069 = view;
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
    // A second unbind throws here rather than failing on the cleared button fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvLeft = null;
    target.tvRight = null;

    // Removing the listeners drops their reference to the dialog, so the views no longer keep it
    // reachable.
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;

    this.target = null;
  }
}
