/*
 * Copies view references from one inflated has_bind_patient_holder row into the fields of a
 * HasBindPatientAdapter.ViewHolder, and clears them again on unbind. ButterKnife.bind in the
 * holder's constructor creates this binding, so it runs once per holder, before the holder's bind
 * method reads the fields.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;

public class HasBindPatientAdapter$ViewHolder_ViewBinding<T extends HasBindPatientAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * Holder being filled; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;
  
  public HasBindPatientAdapter$ViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each lookup throws IllegalStateException naming the field when the id is absent from the row
    // or the view is not of the given class, so a layout change fails here rather than as a later
    // NullPointerException.
    target.actionRemark = Utils.findRequiredViewAsType(view, R.id.action_remark, "field 'actionRemark'", TextView.class);
    target.actionRemind = Utils.findRequiredViewAsType(view, R.id.action_remind, "field 'actionRemind'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(view, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(view, R.id.layout_head, "field 'layoutHead'", FrameLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(view, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(view, R.id.detail, "field 'detail'", TextView.class);
    target.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", RelativeLayout.class);
    target.swipe = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    target.newsCount = Utils.findRequiredViewAsType(view, R.id.news_count, "field 'newsCount'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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
    target.newsCount = null;
    // Clearing target last makes any further unbind call fail with the exception above.
    this.target = null;
  }
}
