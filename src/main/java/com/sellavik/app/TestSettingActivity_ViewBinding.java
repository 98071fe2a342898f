/*
 * Generated binding for the test settings screen. It assigns the URL field, the two buttons and
 * the layout, and routes each button's click to doModity or doRevory. The button views are also
 * kept in private fields, so unbind can remove their listeners after the activity's fields are
 * nulled.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestSettingActivity_ViewBinding<T extends TestSettingActivity> implements Unbinder {
  protected T target;

  private View btnModityView;

  private View btnRevortView;

  /**
   * target is final because the click listeners capture it. Every lookup throws if its id is
   * missing or the view has another type.
   */
  public TestSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_modity, "field 'btnModity' and method 'doModity'");
    target.btnModity = Utils.castView(view, R.id.btn_modity, "field 'btnModity'", Button.class);
    btnModityView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs doModity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doModity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_revort, "field 'btnRevort' and method 'doRevory'");
    target.btnRevort = Utils.castView(view, R.id.btn_revort, "field 'btnRevort'", Button.class);
    btnRevortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doRevory();
      }
    });
    target.layoutTest = Utils.findRequiredViewAsType(source, R.id.layout_test, "field 'layoutTest'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUrl = null;
    target.btnModity = null;
    target.btnRevort = null;
    target.layoutTest = null;

    // Listeners are removed through the private copies, because the activity's own button fields
    // were already nulled above.
    btnModityView.setOnClickListener(null);
    btnModityView = null;
    btnRevortView.setOnClickListener(null);
    btnRevortView = null;

    this.target = null;
  }
}
