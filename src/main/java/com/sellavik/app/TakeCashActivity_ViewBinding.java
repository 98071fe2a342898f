/*
 * Connects a TakeCashActivity to its layout: six views are looked up under source and stored in
 * the target, and two of them get click listeners. The bank row, actionBank, calls doChoiceBandk,
 * and the submit button calls doTakeCash; each goes through a DebouncingOnClickListener that
 * ignores rapid repeat clicks. unbind must run exactly once after the constructor. It nulls the
 * six fields, removes both listeners through the saved views and drops the target.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;

public class TakeCashActivity_ViewBinding<T extends TakeCashActivity> implements Unbinder {
  protected T target;

  /**
   * view2131296279 and view2131296425 keep the two clickable views, so unbind can remove their
   * listeners after the target's fields have been nulled.
   */
  private View view2131296279;

  private View view2131296425;

  /**
   * target is final because the listener classes below capture it and call its methods on each
   * click.
   */
  public TakeCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_bank, "field 'actionBank' and method 'doChoiceBandk'");
    target.actionBank = Utils.castView(view, R.id.action_bank, "field 'actionBank'", ItemView.class);
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChoiceBandk();
      }
    });
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvMonty = Utils.findRequiredViewAsType(source, R.id.tv_monty, "field 'tvMonty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_take_cash, "field 'btnTakeCash' and method 'doTakeCash'");
    target.btnTakeCash = Utils.castView(view, R.id.btn_take_cash, "field 'btnTakeCash'", Button.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTakeCash();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.actionBank = null;
    target.tvCard = null;
    target.tvBranch = null;
    target.tvMonty = null;
    target.btnTakeCash = null;

    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;

    this.target = null;
  }
}
