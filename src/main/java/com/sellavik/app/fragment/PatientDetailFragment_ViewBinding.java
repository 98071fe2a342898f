/*
 * Wires a PatientDetailFragment to its layout. The constructor looks up eleven views in the source
 * view and stores them in the fragment's fields, and it hooks five clickable views to fragment
 * methods through debouncing listeners. It keeps its own references to those five clickable views
 * so that unbind can detach their listeners later. unbind nulls every field it set, clears the
 * listeners and then drops the target, so a second call throws. The constructor must run first,
 * and unbind can run at most once.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.widget.ItemView;

public class PatientDetailFragment_ViewBinding<T extends PatientDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The edit-button view, kept only so that unbind can remove its click listener.
   */
  private View view2131296402;

  private View view2131296319;

  private View view2131296301;

  private View view2131296357;

  private View view2131296356;

  /**
   * target is final because the anonymous listeners below call its methods. Each description
   * string names the field and method, for the error raised when an id is not found in source.
   */
  public PatientDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'doEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    view2131296402 = view;
    // Taps on the edit button reach doEdit through the debouncing listener, so repeated quick taps
    // are collapsed by the listener, not by the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEdit();
      }
    });
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.icGender = Utils.findRequiredViewAsType(source, R.id.ic_gender, "field 'icGender'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_record, "field 'actionRecord' and method 'doRecord'");
    target.actionRecord = Utils.castView(view, R.id.action_record, "field 'actionRecord'", ItemView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_first, "field 'actionFirst' and method 'doFirst'");
    target.actionFirst = Utils.castView(view, R.id.action_first, "field 'actionFirst'", ItemView.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.alterPrice, "field 'alterPrice' and method 'alterPrice'");
    target.alterPrice = Utils.castView(view, R.id.alterPrice, "field 'alterPrice'", ItemView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterPrice();
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // alterFeedback gets only a click handler. The fragment has no field for this view, so this
    // local reference is the only thing that lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.alterFeedback, "method 'alterFeedback'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before the null listener views below are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnEdit = null;
    target.imageHead = null;
    target.tvName = null;
    target.icGender = null;
    target.tvDate = null;
    target.tvPhone = null;
    target.actionRecord = null;
    target.actionFirst = null;
    target.alterPrice = null;
    target.tvRemark = null;
    target.background = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that point back at the fragment.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;

    // Clearing target last makes any further unbind hit the check above.
    this.target = null;
  }
}
