/*
 * Binds the four views of a comment row into an ArticleDetailActivity.CommentHolder through Butter
 * Knife and clears them again on unbind. The constructor fills the holder's fields from the row
 * view, and unbind nulls them and drops the target, so it may run only once per binding.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ArticleDetailActivity$CommentHolder_ViewBinding<T extends ArticleDetailActivity.CommentHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view has another class, so the
   * comment row layout must contain all four ids.
   */
  public ArticleDetailActivity$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'imageHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binder cannot be reused after
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHeader = null;
    target.tvName = null;
    target.tvHospital = null;
    target.tvComment = null;

    this.target = null;
  }
}
