/*
 * Binds RegistStepFragment's title bar and fragment container from the source view. unbind nulls
 * both fields and then the target, so a second call throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.widget.TitleBar;

public class RegistStepFragment_ViewBinding<T extends RegistStepFragment> implements Unbinder {
  protected T target;

  public RegistStepFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a finished unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.fragmentContainer = null;

    this.target = null;
  }
}
