/*
 * Binds one list row's views to a HufupinListFragment.ItemHolder. The constructor finds the title
 * text, the swipe layout and the checkbox by id and stores them in the holder's fields. It also
 * attaches debounced click listeners that forward to the holder's doChoice, doClick, doDelete and
 * doEdit. The four clicked views are kept in private fields so unbind can detach their listeners.
 * Call unbind at most once; afterwards the holder's view fields are null.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sellavik.app.R;

public class HufupinListFragment$ItemHolder_ViewBinding<T extends HufupinListFragment.ItemHolder> implements Unbinder {
  protected T target;

  private View view2131296460;

  private View view2131296468;

  private View view2131296297;

  private View view2131296299;

  public HufupinListFragment$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    // The checkbox is looked up only once and serves as both the holder's field and the click
    // source for doChoice, so a single lookup message covers both uses.
    view = Utils.findRequiredView(source, R.id.choice, "field 'choice' and method 'doChoice'");
    target.choice = Utils.castView(view, R.id.choice, "field 'choice'", CheckBox.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "method 'doClick'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_delete, "method 'doDelete'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_edit, "method 'doEdit'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEdit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the view fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.swipe = null;
    target.choice = null;

    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;

    // Clearing target last is what the check at the top of unbind relies on to detect a repeated
    // call.
    this.target = null;
  }
}
