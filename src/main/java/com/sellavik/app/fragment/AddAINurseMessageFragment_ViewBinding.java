/*
 * Binds three clickable rows of a layout to AddAINurseMessageFragment. All three forward their
 * clicks, together with the clicked view, to target.onClick(View), and only actionCureScheme is
 * also stored in a fragment field as an ItemView. unbind clears that field, detaches every
 * listener and then drops the target, so it can run only once.
 */
package com.sellavik.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.ItemView;

public class AddAINurseMessageFragment_ViewBinding<T extends AddAINurseMessageFragment> implements Unbinder {
  protected T target;

  private View actionCureSchemeView;

  private View actionMessageView;

  private View actionPatientInfoView;

  public AddAINurseMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionCureScheme, "field 'actionCureScheme' and method 'onClick'");
    // castView checks that the found view really is an ItemView before assigning it to the
    // fragment field; otherwise it throws.
    target.actionCureScheme = Utils.castView(view, R.id.actionCureScheme, "field 'actionCureScheme'", ItemView.class);
    actionCureSchemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the single onClick method tell the three rows apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionMessage, "method 'onClick'");
    actionMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionPatientInfo, "method 'onClick'");
    actionPatientInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only actionCureScheme was stored in the fragment, so it is the only target field to clear;
    // the other two rows exist only as listener holders below.
    target.actionCureScheme = null;

    actionCureSchemeView.setOnClickListener(null);
    actionCureSchemeView = null;
    actionMessageView.setOnClickListener(null);
    actionMessageView = null;
    actionPatientInfoView.setOnClickListener(null);
    actionPatientInfoView = null;

    this.target = null;
  }
}
