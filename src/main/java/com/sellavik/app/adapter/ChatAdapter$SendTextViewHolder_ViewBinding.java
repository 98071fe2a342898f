/*
 * Finds the four views of a sent text row in the row view, stores them in the holder's fields, and
 * clears them again on unbind. unbind can run only once.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;

/**
 * Binds a sent text row with its sending and failure markers.
 */
public class ChatAdapter$SendTextViewHolder_ViewBinding<T extends ChatAdapter.SendTextViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  public ChatAdapter$SendTextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.sendErr = Utils.findRequiredViewAsType(source, R.id.send_err, "field 'sendErr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.tvChatContent = null;
    target.progressBar = null;
    target.sendErr = null;

    this.target = null;
  }
}
