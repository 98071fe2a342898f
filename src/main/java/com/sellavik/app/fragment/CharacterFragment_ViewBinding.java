/*
 * Binds CharacterFragment's text field and commit button: the constructor fills etContent and
 * routes debounced clicks on btn_commit to doCommit, and unbind clears both, throwing if called a
 * second time.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class CharacterFragment_ViewBinding<T extends CharacterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, which captures target.
   */
  private View btnCommitView;

  public CharacterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'doCommit'");
    btnCommitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
