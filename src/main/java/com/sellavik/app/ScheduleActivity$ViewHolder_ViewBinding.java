/*
 * Fills a ScheduleActivity.ViewHolder's avatar, name, info, time and remark views from one
 * inflated schedule row. ButterKnife.bind in the holder's constructor uses this binding. unbind
 * nulls those five fields and then the target, so a second unbind call throws. A row layout that
 * lacks any of these ids makes the constructor throw.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.widget.CircleImageView;

public class ScheduleActivity$ViewHolder_ViewBinding<T extends ScheduleActivity.ViewHolder> implements Unbinder {
  protected T target;

  public ScheduleActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind finds a target; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvTime = null;
    target.tvRemark = null;

    this.target = null;
  }
}
