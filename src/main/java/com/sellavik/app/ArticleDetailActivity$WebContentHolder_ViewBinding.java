/*
 * Binds the CustomWebView of a web content row into an ArticleDetailActivity.WebContentHolder and
 * clears it on unbind; a second unbind throws.
 */
package com.sellavik.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.widget.CustomWebView;

public class ArticleDetailActivity$WebContentHolder_ViewBinding<T extends ArticleDetailActivity.WebContentHolder> implements Unbinder {
  protected T target;

  public ArticleDetailActivity$WebContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The id must point to a CustomWebView in the row layout, otherwise the constructor throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
