/*
 * Binds the seven view fields of an HJZXArticleAdapter.ArticleHolder to views under a source view,
 * and nulls them on unbind. The fields are the image, title, brief, source, date, the radio check
 * and the content layout. ArticleHolder's constructor reaches this through ButterKnife.bind on its
 * row view.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class HJZXArticleAdapter$ArticleHolder_ViewBinding<T extends HJZXArticleAdapter.ArticleHolder> implements Unbinder {
  protected T target;

  public HJZXArticleAdapter$ArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at the field being looked up, using the quoted text
    // to name it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", RadioButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvSource = null;
    target.tvDate = null;
    target.check = null;
    target.content = null;

    this.target = null;
  }
}
