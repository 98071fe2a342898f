/*
 * Butter Knife binding for JsBridgeWebActivity. The constructor assigns the bridge web view found
 * under the given root, and unbind clears it and the target.
 */
package com.sellavik.app.jsbridge;

import android.view.View;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class JsBridgeWebActivity_ViewBinding<T extends JsBridgeWebActivity> implements Unbinder {
  protected T target;

  public JsBridgeWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.webView is missing or is not a BridgeWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
