/*
 * Wires a ReceiveImageViewHolder's avatar and image fields to the views with the matching ids in
 * its item layout. unbind sets those fields back to null so the holder stops referencing the
 * views.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;

/**
 * @param <T> The class that this ViewHolder will inject to.
 */
public class ChatAdapter$ReceiveImageViewHolder_ViewBinding<T extends ChatAdapter.ReceiveImageViewHolder> implements Unbinder {
  protected T target;

  public ChatAdapter$ReceiveImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.image = null;

    this.target = null;
  }
}
