/*
 * Binds RecommendListFragment's title bar, fragment container and tab radio group from the source
 * view; the fragment uses titleBar and tabType in onViewCreated. unbind nulls the three fields and
 * then the target, throwing if it is called again.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.widget.TitleBar;

public class RecommendListFragment_ViewBinding<T extends RecommendListFragment> implements Unbinder {
  protected T target;

  public RecommendListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.fragmentContainer = null;
    target.tabType = null;

    this.target = null;
  }
}
