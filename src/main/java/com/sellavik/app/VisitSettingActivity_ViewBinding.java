/*
 * Connects VisitSettingActivity's layout to its view fields and click handlers. The constructor
 * looks up each required view by id, casts it and stores it in the activity, then attaches click
 * listeners that call activity methods. Several views share one handler: ll_money and et_money
 * both open the fee dialog, and the free-visit icon and text both open the same tip. unbind undoes
 * this by clearing the activity's fields, removing every listener and dropping target, which also
 * marks the binding as cleared.
 */
package com.sellavik.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisitSettingActivity_ViewBinding<T extends VisitSettingActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each ...ClickView field keeps a view that has a listener so that unbind can remove it. This
   * includes three views that are never stored on the activity.
   */
  private View llMoneyClickView;

  private View llMonthMoneyClickView;

  private View etMoneyClickView;

  private View etMonthMoneyClickView;

  private View llAlterMoreClickView;

  private View tvOnlineTimeTipClickView;

  private View ivOnlineTimeTipClickView;

  private View ivOnlineStatusTipClickView;

  private View ivFreeVisitTipClickView;

  private View tvFreeVisitClickView;

  @UiThread
  public VisitSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that ButterKnife throws when the id is
    // missing from the layout or the view has a different type.
    target.mRcvCommon = Utils.findRequiredViewAsType(source, R.id.rcv_common, "field 'mRcvCommon'", RecyclerView.class);
    // Looked up once and cast separately, so the same view both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onMeneyClick'");
    target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    llMoneyClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the price dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeneyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMonthMoney, "field 'llMonthMoney' and method 'onMonthMoneyClick'");
    target.llMonthMoney = Utils.castView(view, R.id.llMonthMoney, "field 'llMonthMoney'", LinearLayout.class);
    llMonthMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthMoneyClick();
      }
    });
    // The fee text also calls onMeneyClick, so tapping it opens the dialog instead of allowing
    // direct typing.
    view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onMeneyClick'");
    target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", TextView.class);
    etMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeneyClick();
      }
    });
    target.spOnlineType = Utils.findRequiredViewAsType(source, R.id.sp_online_type, "field 'spOnlineType'", Spinner.class);
    target.spOnlineStatus = Utils.findRequiredViewAsType(source, R.id.sp_online_status, "field 'spOnlineStatus'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.etMonthMoney, "field 'etMonthMoney' and method 'onMonthMoneyClick'");
    target.etMonthMoney = Utils.castView(view, R.id.etMonthMoney, "field 'etMonthMoney'", TextView.class);
    etMonthMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthMoneyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAlterMore, "field 'llAlterMore' and method 'onClick'");
    target.llAlterMore = Utils.castView(view, R.id.llAlterMore, "field 'llAlterMore'", LinearLayout.class);
    llAlterMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The switch gets no listener here because the activity sets its checked-change listener in
    // onCreate.
    target.switchMonth = Utils.findRequiredViewAsType(source, R.id.switch_month, "field 'switchMonth'", Switch.class);
    target.llMonthSwitch = Utils.findRequiredViewAsType(source, R.id.llMonthSwitch, "field 'llMonthSwitch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_online_time_tip, "field 'tvOnlineTimeTip' and method 'onLineTimeTip'");
    target.tvOnlineTimeTip = Utils.castView(view, R.id.tv_online_time_tip, "field 'tvOnlineTimeTip'", TextView.class);
    tvOnlineTimeTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineTimeTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_online_time_tip, "field 'ivOnlineTimeTip' and method 'onLineTimeTip'");
    target.ivOnlineTimeTip = Utils.castView(view, R.id.iv_online_time_tip, "field 'ivOnlineTimeTip'", ImageView.class);
    ivOnlineTimeTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineTimeTip();
      }
    });
    // Kept as a plain View because the activity only changes its visibility.
    target.vMonthSplit = Utils.findRequiredView(source, R.id.v_month_split, "field 'vMonthSplit'");
    target.etFreeVisitNum = Utils.findRequiredViewAsType(source, R.id.et_free_visit_num, "field 'etFreeVisitNum'", EditText.class);
    // Bound only for clicks, so the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_online_status_tip, "method 'onLineStatusTip'");
    ivOnlineStatusTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineStatusTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_visit_tip, "method 'onFreeVisitTip'");
    ivFreeVisitTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeVisitTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_visit, "method 'onFreeVisitTip'");
    tvFreeVisitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeVisitTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvCommon = null;
    target.llMoney = null;
    target.llMonthMoney = null;
    target.etMoney = null;
    target.spOnlineType = null;
    target.spOnlineStatus = null;
    target.etMonthMoney = null;
    target.llAlterMore = null;
    target.switchMonth = null;
    target.llMonthSwitch = null;
    target.tvOnlineTimeTip = null;
    target.ivOnlineTimeTip = null;
    target.vMonthSplit = null;
    target.etFreeVisitNum = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // activity, reachable after unbind.
    llMoneyClickView.setOnClickListener(null);
    llMoneyClickView = null;
    llMonthMoneyClickView.setOnClickListener(null);
    llMonthMoneyClickView = null;
    etMoneyClickView.setOnClickListener(null);
    etMoneyClickView = null;
    etMonthMoneyClickView.setOnClickListener(null);
    etMonthMoneyClickView = null;
    llAlterMoreClickView.setOnClickListener(null);
    llAlterMoreClickView = null;
    tvOnlineTimeTipClickView.setOnClickListener(null);
    tvOnlineTimeTipClickView = null;
    ivOnlineTimeTipClickView.setOnClickListener(null);
    ivOnlineTimeTipClickView = null;
    ivOnlineStatusTipClickView.setOnClickListener(null);
    ivOnlineStatusTipClickView = null;
    ivFreeVisitTipClickView.setOnClickListener(null);
    ivFreeVisitTipClickView = null;
    tvFreeVisitClickView.setOnClickListener(null);
    tvFreeVisitClickView = null;

    this.target = null;
  }
}
