/*
 * Looks up the seven child views of one feedback list row by resource id, assigns them to the
 * holder's fields, and clears them again on unbind. Construction must come after the row is
 * inflated, because each lookup is required and throws if its view is missing.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.R;

public class FeedbackFragment$FeedbackHolder_ViewBinding<T extends FeedbackFragment.FeedbackHolder> implements Unbinder {
  protected T target;

  public FeedbackFragment$FeedbackHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The title and reply title are bound here even though the holder's bindData never writes to
    // them.
    target.tvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'tvFeedbackTitle'", TextView.class);
    target.tvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tvReplyTitle = Utils.findRequiredViewAsType(source, R.id.tv_reply_title, "field 'tvReplyTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.recyclerViewReply = Utils.findRequiredViewAsType(source, R.id.recyclerViewReply, "field 'recyclerViewReply'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFeedbackTitle = null;
    target.tvFeedbackContent = null;
    target.tvDate = null;
    target.tvReplyContent = null;
    target.tvReplyTitle = null;
    target.recyclerView = null;
    target.recyclerViewReply = null;

    this.target = null;
  }
}
