/*
 * Binds the eleven view fields of a ConsultNewAdapter.ViewHolder to views under a source view, and
 * nulls them on unbind. The fields include the row container and the collect button and icon.
 * ViewHolder's constructor reaches this through ButterKnife.bind, so every id here must exist in
 * listitem_consult, the layout ConsultNewAdapter inflates.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class ConsultNewAdapter$ViewHolder_ViewBinding<T extends ConsultNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ConsultNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw at that field,
    // using the quoted text to name it in the message.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNewCount = Utils.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tvNewCount'", TextView.class);
    target.tvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tvMoneyTag'", TextView.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlParent = null;
    target.imageHead = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvEndTime = null;
    target.tvContent = null;
    target.tvStatus = null;
    target.tvNewCount = null;
    target.tvMoneyTag = null;
    target.rlCollect = null;
    target.ivCollect = null;

    // Dropping the target releases the holder and marks this binding as used.
    this.target = null;
  }
}
