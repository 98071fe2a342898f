/*
 * Finds the quick answer recycler view and the send-QR-code button, both required, in the source
 * view and stores them on the activity. unbind clears both fields and then drops the target, so a
 * second unbind finds it null and throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the quick answer list and the QR code button (whose clicks the activity observes itself).
 */
public class QuickAnswerActivity_ViewBinding<T extends QuickAnswerActivity> implements Unbinder {
  protected T target;

  public QuickAnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.btnSendQrcode = Utils.findRequiredViewAsType(source, R.id.btn_send_qrcode, "field 'btnSendQrcode'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btnSendQrcode = null;

    this.target = null;
  }
}
