/*
 * Connects the tvAddAIMessage view of a layout to AINurseHomeFragment: the constructor finds it
 * and routes its clicks to target.onClick(), and unbind removes that listener and drops both
 * references.
 */
package com.sellavik.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class AINurseHomeFragment_ViewBinding<T extends AINurseHomeFragment> implements Unbinder {
  protected T target;

  private View tvAddAIMessageView;

  public AINurseHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails when binding
    // rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tvAddAIMessage, "method 'onClick'");
    tvAddAIMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tvAddAIMessageView.setOnClickListener(null);
    tvAddAIMessageView = null;

    this.target = null;
  }
}
