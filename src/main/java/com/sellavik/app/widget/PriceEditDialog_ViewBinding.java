/*
 * Connects a PriceEditDialog to its layout through ButterKnife. Five views are looked up by id and
 * stored in the dialog's fields. Only the close icon and the confirm button get click listeners,
 * both of which call the dialog's onClick. Those two views are also kept here so unbind can detach
 * their listeners. unbind clears everything and may run only once.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class PriceEditDialog_ViewBinding<T extends PriceEditDialog> implements Unbinder {
  protected T target;

  private View view2131296690;

  private View view2131297069;

  public PriceEditDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view
    // has the wrong class, so a mismatched layout fails while binding.
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views take no clicks, so a single lookup-and-cast call is enough and no local
    // reference is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTipMsg = Utils.findRequiredViewAsType(source, R.id.tvTipMsg, "field 'tvTipMsg'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", Button.class);
    view2131297069 = view;
    // Debounced, so a quick second tap on the confirm button does not reach onClick twice while
    // the first is still pending.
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
    // Guards against a second unbind, which would otherwise fail on the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDelete = null;
    target.tvTitle = null;
    target.tvTipMsg = null;
    target.tvMsg = null;
    target.tvRight = null;

    // Only the two views that were given listeners are stored, so only they need their listeners
    // removed.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;

    this.target = null;
  }
}
