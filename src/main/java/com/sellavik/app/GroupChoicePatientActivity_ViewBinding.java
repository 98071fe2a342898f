/*
 * Looks up each view the activity needs in the inflated layout and assigns it to the matching
 * field. It also hooks the select-all and next controls to doAll and doNext through debouncing
 * click listeners, and unbind later clears all of these links.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.widget.LinearListView;

/**
 * Holds the target activity until unbind, which can run only once.
 */
public class GroupChoicePatientActivity_ViewBinding<T extends GroupChoicePatientActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View checkAllClickable;
  private View btnNextClickable;

  /**
   * The required lookups fail on a missing view or wrong type, with the quoted field name used in
   * the error message.
   */
  public GroupChoicePatientActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.headerList = Utils.findRequiredViewAsType(source, R.id.headerList, "field 'headerList'", LinearListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'doAll'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", RadioButton.class);
    checkAllClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'doNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    target.activityGroupChoicePatient = Utils.findRequiredViewAsType(source, R.id.activity_group_choice_patient, "field 'activityGroupChoicePatient'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.headerList = null;
    target.etSearch = null;
    target.checkAll = null;
    target.btnNext = null;
    target.activityGroupChoicePatient = null;

    // Detaching the listeners drops their references to the activity.
    checkAllClickable.setOnClickListener(null);
    checkAllClickable = null;
    btnNextClickable.setOnClickListener(null);
    btnNextClickable = null;

    this.target = null;
  }
}
