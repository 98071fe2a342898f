/*
 * Binds the views and click handlers of one prescription list row. The constructor looks up the
 * title text, swipe layout and check box by id into the holder's fields. It then attaches
 * debounced click listeners to four views, which forward to doChoice, doClick, doDelete and
 * doEdit. The clicked views are kept so unbind can detach their listeners and clear the holder's
 * fields. Unbind may run once; a second call throws.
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

public class YaopinListFragment$ItemHolder_ViewBinding<T extends YaopinListFragment.ItemHolder> implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the three view fields below serve
   * the same purpose.
   */
  private View choiceView;

  private View contentView;

  private View deleteView;

  private View editView;

  public YaopinListFragment$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    View view;
    // The check box is fetched once and used twice: after a type-checked cast it becomes the
    // holder's field, and it is also the click source for doChoice.
    view = Utils.findRequiredView(source, R.id.choice, "field 'choice' and method 'doChoice'");
    target.choice = Utils.castView(view, R.id.choice, "field 'choice'", CheckBox.class);
    choiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChoice();
      }
    });
    // The content area is only a click source; no holder field receives it.
    view = Utils.findRequiredView(source, R.id.content, "method 'doClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_delete, "method 'doDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_edit, "method 'doEdit'");
    editView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.swipe = null;
    target.choice = null;

    choiceView.setOnClickListener(null);
    choiceView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}
