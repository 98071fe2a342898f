/*
 * Wires DeliverHelperActivity's annotated fields and click methods to views in the source
 * hierarchy, and unbind undoes that wiring. The constructor looks up each required view by id,
 * assigns it to the activity and installs debouncing listeners. These send clicks on action_pick
 * to doPick and on btn_commit to doCommit. The two clickable views are kept so unbind can detach
 * their listeners.
 */
package com.sellavik.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;

public class DeliverHelperActivity_ViewBinding<T extends DeliverHelperActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the action_pick view so unbind can remove its listener.
   */
  private View view2131296316;

  /**
   * Holds the btn_commit view, which has a listener but no activity field.
   */
  private View view2131296399;

  @UiThread
  public DeliverHelperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // This view serves as both a field and a click source, so it is looked up once and then cast,
    // instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.action_pick, "field 'actionPick' and method 'doPick'");
    target.actionPick = Utils.castView(view, R.id.action_pick, "field 'actionPick'", ItemView.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPick();
      }
    });
    target.activityDeliverHelper = Utils.findRequiredViewAsType(source, R.id.activity_deliver_helper, "field 'activityDeliverHelper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'doCommit'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.actionPick = null;
    target.activityDeliverHelper = null;

    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
