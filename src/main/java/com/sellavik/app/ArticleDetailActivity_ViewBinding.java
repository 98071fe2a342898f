/*
 * Butter Knife binding for ArticleDetailActivity. The constructor fills the recycler, send layout,
 * comment input and send button fields from the source view and routes send-button clicks to the
 * activity's doSend. unbind clears those fields, detaches the listener and drops the target.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the article list and the comment bar; the send button calls doSend().
 */
public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the send button's listener.
   */
  private View btnSendView;

  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.layoutSend = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'layoutSend'", LinearLayout.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", EditText.class);
    // The send button is found once as a View, cast into btnSend, and the same View receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'doSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    // The debouncing listener drops a rapid second tap, so one quick double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSend();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.layoutSend = null;
    target.inputComment = null;
    target.btnSend = null;

    // The listeners capture the target, so they are detached before the views are dropped.
    btnSendView.setOnClickListener(null);
    btnSendView = null;

    this.target = null;
  }
}
