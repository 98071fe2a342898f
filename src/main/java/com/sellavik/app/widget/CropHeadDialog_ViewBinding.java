/*
 * Binds a CropHeadDialog to its views. It stores the required crop view and confirm button on the
 * target and sends debounced confirm clicks to doConfirm. unbind clears both target fields and the
 * button's listener, and it throws if called a second time.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lyft.android.scissors.CropView;
import com.sellavik.app.R;

public class CropHeadDialog_ViewBinding<T extends CropHeadDialog> implements Unbinder {
  protected T target;

  private View view2131296400;

  public CropHeadDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'doConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept only so that unbind can detach the listener from this same view.
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropView = null;
    target.btnConfirm = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;

    this.target = null;
  }
}
