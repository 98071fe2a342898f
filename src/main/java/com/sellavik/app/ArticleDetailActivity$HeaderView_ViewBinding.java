/*
 * Binds the article header's views into an ArticleDetailActivity.HeaderView through Butter Knife
 * and clears them on unbind. The constructor fills the five fields from the inflated header
 * layout, and unbind nulls them and the target, so unbind is allowed only once. The header's
 * onBindView depends on these fields being set first.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ArticleDetailActivity$HeaderView_ViewBinding<T extends ArticleDetailActivity.HeaderView> implements Unbinder {
  protected T target;

  public ArticleDetailActivity$HeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // Any of the five ids missing from the header layout, or bound to another view class, makes
    // the constructor throw.
    target.rlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_header_layout, "field 'rlHeaderLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHeaderLayout = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvAuthor = null;
    target.tvContent = null;

    this.target = null;
  }
}
