/*
 * Binds the sale list screen's date label, type spinner and sticky-header order list to a
 * SaleListActivity and clears them on unbind. Each lookup throws if its id is missing or has the
 * wrong type. A second unbind throws because target has already been set to null.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SaleListActivity_ViewBinding<T extends SaleListActivity> implements Unbinder {
  protected T target;

  public SaleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.spDate = Utils.findRequiredViewAsType(source, R.id.sp_date, "field 'spDate'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    target.listSale = Utils.findRequiredViewAsType(source, R.id.list_sale, "field 'listSale'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the throw stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spDate = null;
    target.spType = null;
    target.listSale = null;

    this.target = null;
  }
}
