/*
 * Connects AINurseHJZXActivity to its layout. The constructor assigns tabs, viewPager, etSearch
 * and btnSearch from the source view. Clicks on btnSearch run doSearch. unbind nulls every field
 * and detaches the click listener.
 */
package com.sellavik.app;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AINurseHJZXActivity_ViewBinding<T extends AINurseHJZXActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the search button so unbind can clear its listener.
   */
  private View view2131296421;

  public AINurseHJZXActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // A single lookup serves both the btnSearch field and the doSearch click, so the same view is
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'doSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once; the last step clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewPager = null;
    target.etSearch = null;
    target.btnSearch = null;

    view2131296421.setOnClickListener(null);
    view2131296421 = null;

    this.target = null;
  }
}
