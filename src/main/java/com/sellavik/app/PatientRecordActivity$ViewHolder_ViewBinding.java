/*
 * Copies the six views of a patient record list row (avatar, name, start time, last message,
 * status and new-message count) into the fields of a PatientRecordActivity.ViewHolder. unbind
 * nulls them again. The constructor runs when the holder calls ButterKnife.bind on its item view.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PatientRecordActivity$ViewHolder_ViewBinding<T extends PatientRecordActivity.ViewHolder> implements Unbinder {
  protected T target;

  public PatientRecordActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // source is the row's item view, so the ids are looked up only within that row.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNewCount = Utils.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tvNewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.tvName = null;
    target.tvStartTime = null;
    target.tvContent = null;
    target.tvStatus = null;
    target.tvNewCount = null;

    this.target = null;
  }
}
