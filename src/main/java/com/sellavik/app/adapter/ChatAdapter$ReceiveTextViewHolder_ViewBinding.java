/*
 * Butter Knife binding for a received text row: it puts the message text and avatar views on the
 * holder and nulls them on unbind. No click handler is bound, so unbind only clears fields, and
 * calling it twice throws.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;

/**
 * Binds a received text row.
 */
public class ChatAdapter$ReceiveTextViewHolder_ViewBinding<T extends ChatAdapter.ReceiveTextViewHolder> implements Unbinder {
  protected T target;

  public ChatAdapter$ReceiveTextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw here instead of leaving a
    // null field.
    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChatContent = null;
    target.imageHead = null;

    this.target = null;
  }
}
