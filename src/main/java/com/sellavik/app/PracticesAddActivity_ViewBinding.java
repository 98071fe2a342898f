/*
 * Binds PracticesAddActivity's views. The constructor looks up et_city as an EditText and routes
 * its clicks to doPickCity through a debouncing listener, then assigns the three spinners and
 * tv_hospital. The findRequired lookups throw if a view is missing from the layout. unbind sets
 * those fields to null, removes the click listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PracticesAddActivity_ViewBinding<T extends PracticesAddActivity> implements Unbinder {
  protected T target;

  private View etCityView;

  public PracticesAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view lookup serves as both the etCity field and the click source for doPickCity.
    target.etCity = Utils.castView(view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'doPickCity'"), R.id.et_city, "field 'etCity'", EditText.class);
    // The view is kept so unbind can remove its click listener.
    etCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPickCity();
      }
    });
    target.spHospital = Utils.findRequiredViewAsType(source, R.id.sp_hospital, "field 'spHospital'", Spinner.class);
    target.spDepartment = Utils.findRequiredViewAsType(source, R.id.sp_department, "field 'spDepartment'", Spinner.class);
    target.spTechnical = Utils.findRequiredViewAsType(source, R.id.sp_technical, "field 'spTechnical'", Spinner.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCity = null;
    target.spHospital = null;
    target.spDepartment = null;
    target.spTechnical = null;
    target.tvHospital = null;

    etCityView.setOnClickListener(null);
    etCityView = null;

    this.target = null;
  }
}
