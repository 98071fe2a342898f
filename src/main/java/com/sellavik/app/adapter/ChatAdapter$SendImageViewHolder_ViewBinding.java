/*
 * Butter Knife binding for a sent image row: it stores the avatar, picture, progress bar and
 * failure marker on the holder and nulls them on unbind. No click handler is bound, so there is no
 * listener to detach, and a second unbind throws because target is already null.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;

/**
 * Binds a sent image row with its sending and failure markers.
 */
public class ChatAdapter$SendImageViewHolder_ViewBinding<T extends ChatAdapter.SendImageViewHolder> implements Unbinder {
  protected T target;

  public ChatAdapter$SendImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds another view type, so
    // after construction the holder's four fields are all set.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.sendErr = Utils.findRequiredViewAsType(source, R.id.send_err, "field 'sendErr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.image = null;
    target.progressBar = null;
    target.sendErr = null;

    this.target = null;
  }
}
