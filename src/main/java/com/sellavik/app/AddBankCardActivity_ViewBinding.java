/*
 * Connects AddBankCardActivity to its layout. The constructor assigns etName, etBankBranch,
 * etCard, btnAdd and etBankName from the source view and sends clicks on btnAdd to doAdd. unbind
 * nulls these fields, detaches the listener and clears target.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add button so unbind can remove its click listener.
   */
  private View view2131296391;

  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'etBankBranch'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    // The add button is looked up once and serves as both the btnAdd field and the doAdd click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'doAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdd();
      }
    });
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, because target is cleared on the first call and a second call
    // then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etBankBranch = null;
    target.etCard = null;
    target.btnAdd = null;
    target.etBankName = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;

    this.target = null;
  }
}
