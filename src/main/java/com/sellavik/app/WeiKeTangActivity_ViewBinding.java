/*
 * Binds the seven view fields of WeiKeTangActivity from a source view, then clears them again in
 * unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which checks that
 * the view exists and has the expected type. unbind sets every field to null and then clears the
 * target, so calling it a second time throws an IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class WeiKeTangActivity_ViewBinding<T extends WeiKeTangActivity> implements Unbinder {
  protected T target;

  public WeiKeTangActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.spSortType = Utils.findRequiredViewAsType(source, R.id.spSortType, "field 'spSortType'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tvTotalIntegral, "field 'tvTotalIntegral'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvDoSignGet = Utils.findRequiredViewAsType(source, R.id.tvDoSignGet, "field 'tvDoSignGet'", TextView.class);
    target.rlDoSign = Utils.findRequiredViewAsType(source, R.id.rlDoSign, "field 'rlDoSign'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is this binder's only state; a null value means unbind has already run, so a repeated
    // call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.spSortType = null;
    target.recyclerView = null;
    target.tvTotalIntegral = null;
    target.tvYear = null;
    target.tvDoSignGet = null;
    target.rlDoSign = null;

    this.target = null;
  }
}
