/*
 * Butter Knife binding for a sent voice message row. The constructor fills six view fields on the
 * holder and hooks a debounced click on the content layout to doPlay(). unbind nulls all six and
 * detaches the listener. Besides the received row's views it also binds the progress bar and
 * failure marker. A second unbind throws because target is already null.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;

/**
 * Binds a sent sound row; a tap on the bubble calls doPlay().
 */
public class ChatAdapter$SendSoundViewHolder_ViewBinding<T extends ChatAdapter.SendSoundViewHolder> implements Unbinder {
  protected T target;

  /**
   * Held only to detach the listener in unbind; the holder's layoutContent field is cleared
   * separately.
   */
  private View layoutContentView;

  public ChatAdapter$SendSoundViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.icPlay = Utils.findRequiredViewAsType(source, R.id.ic_play, "field 'icPlay'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent' and method 'doPlay'");
    target.layoutContent = Utils.castView(view, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    layoutContentView = view;
    // Debounced, so several taps landing together call doPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPlay();
      }
    });
    // The progress bar and failure marker are required too, so the sent-row layout must contain
    // both ids or construction throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.sendErr = Utils.findRequiredViewAsType(source, R.id.send_err, "field 'sendErr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.icPlay = null;
    target.tvDuration = null;
    target.layoutContent = null;
    target.progressBar = null;
    target.sendErr = null;

    // The listeners capture the target, so they are detached before the views are dropped.
    layoutContentView.setOnClickListener(null);
    layoutContentView = null;

    this.target = null;
  }
}
