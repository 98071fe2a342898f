/*
 * Fills a MeetingMonthlyAdapter.Holder's image, three texts and status icon from its
 * listitem_meeting row, and clears them on unbind; ButterKnife.bind in the holder constructor
 * creates it.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class MeetingMonthlyAdapter$Holder_ViewBinding<T extends MeetingMonthlyAdapter.Holder>
  implements Unbinder
{
  protected T target;
  
  public MeetingMonthlyAdapter$Holder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Throws IllegalStateException naming the field when the id is absent or the view is not an
    // instance of the given class.
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(view, R.id.tvBrief, "field 'tvBrief'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(view, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.image = null;
    target.tvName = null;
    target.tvBrief = null;
    target.tvTime = null;
    target.ivStatus = null;
    // Clearing target makes a second unbind throw instead of passing silently.
    this.target = null;
  }
}
