/*
 * Binds one article row to ArticleFragment.ArticleHolder. It fills the image, four text fields and
 * the swipe layout, and routes clicks on the content area to go() and on the delete action to
 * doDelete(). unbind reverses this by nulling the holder fields, detaching both listeners and
 * clearing target, after which a further unbind throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sellavik.app.R;

public class ArticleFragment$ArticleHolder_ViewBinding<T extends ArticleFragment.ArticleHolder>
    implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener set on the content view.
   */
  private View contentView;

  private View actionDeleteView;

  public ArticleFragment$ArticleHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    // The content and delete views are wired for clicks only; they are not stored in the holder.
    view = Utils.findRequiredView(source, R.id.content, "method 'go'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_delete, "method 'doDelete'");
    actionDeleteView = view;
    // The debouncing listener ignores further taps that arrive in quick succession after one it
    // has accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvSource = null;
    target.tvDate = null;
    target.swipeLayout = null;

    // Listeners are removed before the references are dropped, so a recycled row view no longer
    // calls into this holder.
    contentView.setOnClickListener(null);
    contentView = null;
    actionDeleteView.setOnClickListener(null);
    actionDeleteView = null;

    this.target = null;
  }
}
