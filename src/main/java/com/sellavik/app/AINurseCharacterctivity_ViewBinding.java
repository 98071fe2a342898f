/*
 * Connects AINurseCharacterctivity to its layout. The constructor looks up et_content and
 * btn_commit in the source view and sends clicks on the button to doCommit. unbind undoes all of
 * this exactly once.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AINurseCharacterctivity_ViewBinding<T extends AINurseCharacterctivity> implements Unbinder {
  protected T target;

  /**
   * Holds the commit button so unbind can remove its click listener.
   */
  private View view2131296399;

  public AINurseCharacterctivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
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
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;

    view2131296399.setOnClickListener(null);
    view2131296399 = null;

    this.target = null;
  }
}
