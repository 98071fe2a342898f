/*
 * Dialog base class anchored to the bottom of the screen with wrap-content height that closes on
 * an outside touch; the subclass's getView supplies its content.
 */
package com.sellavik.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sellavik.base.R;

public abstract class BottomDialog extends AppCompatDialog {
  public BottomDialog(Context context) {
    super(context, R.style.AppTheme_SlidUpDialog);
    // getView runs here, inside the superclass constructor, before any subclass field initializers
    // or constructor body, so subclasses must build their state inside getView.
    initDialog();
  }

  protected void initDialog() {

    Window window = getWindow();

    window.setGravity(Gravity.BOTTOM);
    // Height is set on the window's own attribute object.
    WindowManager.LayoutParams attributes = window.getAttributes();

    attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;

    setCanceledOnTouchOutside(true);

    setContentView(getView());

  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  public abstract View getView();

}
