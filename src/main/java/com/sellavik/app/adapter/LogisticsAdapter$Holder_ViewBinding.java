/*
 * Fills a LogisticsAdapter.Holder's icon, two texts and two plain views from its logistics_item
 * row, and clears them on unbind; the holder constructor creates it through ButterKnife.bind.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class LogisticsAdapter$Holder_ViewBinding<T extends LogisticsAdapter.Holder>
  implements Unbinder
{
  protected T target;
  
  public LogisticsAdapter$Holder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.ivCheck = Utils.findRequiredViewAsType(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    // divider and line use findRequiredView without a type because the holder declares them as
    // plain View; a missing id still throws IllegalStateException.
    target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.ivCheck = null;
    target.tvContent = null;
    target.tvTime = null;
    target.divider = null;
    target.line = null;
    // Nulling target makes a repeat unbind throw.
    this.target = null;
  }
}
