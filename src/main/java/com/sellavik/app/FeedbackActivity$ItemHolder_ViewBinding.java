/*
 * Connects one feedback image tile to its views. The constructor looks up the image and delete
 * button in the tile's view and sends debounced delete clicks to the holder's doDelete. unbind
 * clears those fields and the listener, then nulls target, so a second call throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity$ItemHolder_ViewBinding<T extends FeedbackActivity.ItemHolder> implements Unbinder {
  protected T target;

  private View viewDelete;

  public FeedbackActivity$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'doDelete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    // The button is kept here because unbind must remove its listener after the holder's own field
    // is already nulled.
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.btnDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;

    this.target = null;
  }
}
