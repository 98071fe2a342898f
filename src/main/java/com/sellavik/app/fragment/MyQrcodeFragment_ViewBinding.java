/*
 * Binds the five views that MyQrcodeFragment reads in onViewCreated. The constructor looks up each
 * id under source and casts it, throwing if a view is missing or of another type. unbind nulls
 * those fields and the target reference. It can run only once.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class MyQrcodeFragment_ViewBinding<T extends MyQrcodeFragment> implements Unbinder {
  protected T target;

  public MyQrcodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.imageQrcode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'imageQrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of a successful unbind, so this check rejects a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageHead = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvHospital = null;
    target.imageQrcode = null;

    this.target = null;
  }
}
