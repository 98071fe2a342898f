/*
 * Attaches the eleven row views of a PatientBindAdapter.ViewHolder and releases them again. The
 * constructor looks up each field's view by id in the inflated row, checking its class. unbind
 * nulls each field, then forgets the holder, so calling it twice throws.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sellavik.app.R;

public class PatientBindAdapter$ViewHolder_ViewBinding<T extends PatientBindAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null while bound; unbind resets it to null so repeated calls can be detected.
   */
  protected T target;

  public PatientBindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required: a missing id or a view of another class raises an error naming the
    // quoted field.
    target.actionRemark = Utils.findRequiredViewAsType(source, R.id.action_remark, "field 'actionRemark'", TextView.class);
    target.actionRemind = Utils.findRequiredViewAsType(source, R.id.action_remind, "field 'actionRemind'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", FrameLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionRemark = null;
    target.actionRemind = null;
    target.imageHead = null;
    target.layoutHead = null;
    target.tvContent = null;
    target.tvType = null;
    target.tvName = null;
    target.tvMark = null;
    target.detail = null;
    target.top = null;
    target.swipe = null;

    // After this, any further unbind call throws IllegalStateException.
    this.target = null;
  }
}
