/*
 * Binds the image and delete views of one feedback image row to the ItemHolder's fields and nulls
 * them on unbind; unbind may run only once, since a cleared target makes the next call throw.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class FeedbackFragment$ItemHolder_ViewBinding<T extends FeedbackFragment.ItemHolder> implements Unbinder {
  protected T target;

  public FeedbackFragment$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.btnDelete = null;

    this.target = null;
  }
}
