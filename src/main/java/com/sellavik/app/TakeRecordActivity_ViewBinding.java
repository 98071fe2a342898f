/*
 * Generated binding that assigns the activity's list, balance text and two buttons from its
 * content view, and nulls them again on unbind. Each lookup throws right away if the id is missing
 * or the view has another type, so the layout must hold all four views.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class TakeRecordActivity_ViewBinding<T extends TakeRecordActivity> implements Unbinder {
  protected T target;

  public TakeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.btnPoint = Utils.findRequiredViewAsType(source, R.id.btnPoint, "field 'btnPoint'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvCountMoney = null;
    target.btnAdd = null;
    target.btnPoint = null;

    // Clearing target marks the binding as used, which is what the null check above tests on a
    // second unbind.
    this.target = null;
  }
}
