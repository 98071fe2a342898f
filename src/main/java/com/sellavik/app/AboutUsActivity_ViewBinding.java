package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the check-update button so unbind can detach its listener.
   */
  private View view2131296398;

  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.icLogo = Utils.findRequiredViewAsType(source, R.id.ic_logo, "field 'icLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // One lookup supplies both the btnCheckUpdate field and the checkUpdate click handler.
    view = Utils.findRequiredView(source, R.id.btn_check_update, "field 'btnCheckUpdate' and method 'checkUpdate'");
    target.btnCheckUpdate = Utils.castView(view, R.id.btn_check_update, "field 'btnCheckUpdate'", Button.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    target.copyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyright'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled as the final step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icLogo = null;
    target.tvVersion = null;
    target.btnCheckUpdate = null;
    target.copyright = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;

    this.target = null;
  }
}
