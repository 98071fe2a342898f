/*
 * Wires the seven view fields of an article row holder to views found by id in the row view, and
 * clears them again on unbind. The constructor does all lookups at once. Unbind can succeed only
 * once per binding object.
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

/**
 * Binds one holder; the holder's view fields are package-private so this class can assign them
 * directly.
 */
public class AINurseHJZXArticleAdapter$ArticleHolder_ViewBinding<T extends AINurseHJZXArticleAdapter.ArticleHolder> implements Unbinder {
  protected T target;

  public AINurseHJZXArticleAdapter$ArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // layout mismatches fail when the holder is created.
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
    // A second unbind finds target already null and throws.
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
