/*
 * Binds the picture or video row's views into an ArticleDetailActivity.ContentHolder through
 * Butter Knife and releases them on unbind. The constructor looks each view up in the row and
 * stores it in the holder; unbind nulls those fields and the target, so it may run only once.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ResizableImageView;

public class ArticleDetailActivity$ContentHolder_ViewBinding<T extends ArticleDetailActivity.ContentHolder> implements Unbinder {
  protected T target;

  public ArticleDetailActivity$ContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The image must be a ResizableImageView, and the rl_article_content container is stored as
    // rLayout, which the holder resizes for video rows.
    target.imageAttachment = Utils.findRequiredViewAsType(source, R.id.image_attachment, "field 'imageAttachment'", ResizableImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.layer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'layer'", ImageView.class);
    target.rLayout = Utils.findRequiredViewAsType(source, R.id.rl_article_content, "field 'rLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageAttachment = null;
    target.tvDes = null;
    target.layer = null;
    target.rLayout = null;

    this.target = null;
  }
}
