/*
 * Binds the six views of a news row to a NewsHolder and releases them again. The constructor looks
 * each view up by id and casts it to its type, and throws if any view is missing or has the wrong
 * type. unbind sets every field to null and drops the holder. A second call to unbind throws
 * IllegalStateException because target is already null.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class SystemNotificationFragment$NewsHolder_ViewBinding<T extends SystemNotificationFragment.NewsHolder> implements Unbinder {
  protected T target;

  public SystemNotificationFragment$NewsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvSource = null;
    target.tvDate = null;
    target.tvHot = null;

    this.target = null;
  }
}
