/*
 * Wires an ADDialog to its inflated views: the constructor finds the required ivAD and ivDelete
 * views in the source, stores ivAD on the target, and sends clicks on both through debounced
 * listeners to the target's single onClick, which must tell them apart by the view passed in.
 * unbind undoes this, and the two view fields keep the views only so their listeners can be
 * cleared.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class ADDialog_ViewBinding<T extends ADDialog> implements Unbinder {
  protected T target;

  private View view2131296682;

  private View view2131296690;

  public ADDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivAD, "field 'ivAD' and method 'onClick'");
    target.ivAD = Utils.castView(view, R.id.ivAD, "field 'ivAD'", ImageView.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onClick'");
    view2131296690 = view;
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
    // A second unbind call ends here, because the last step of a successful unbind sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAD = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;

    this.target = null;
  }
}
