/*
 * Binds IncomeActivity's view fields and click handlers to views found under the source view. The
 * constructor looks up each required view and casts it into the target's field. It keeps each
 * clickable view in its own field and attaches debounced listeners that forward to the target's
 * handler methods. unbind undoes all of this. The constructor must run before the target's
 * handlers touch its views, and unbind succeeds only once.
 */
package com.sellavik.app;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;
import com.sellavik.widget.TitleBar;

public class IncomeActivity_ViewBinding<T extends IncomeActivity> implements Unbinder {
  /**
   * Activity whose fields are set; it is null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each view field of this kind keeps a clicked view so unbind can remove its listener; they are
   * assigned only in the constructor.
   */
  private View view2131296313;

  private View view2131296289;

  private View view2131296292;

  private View view2131296280;

  private View view2131296425;

  private View view2131296323;

  private View view2131296295;

  private View view2131297095;

  private View view2131296431;

  public IncomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv_zero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'tv_zero'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    // Views that have both a field and a handler are looked up once and then cast. The same object
    // then serves as the field, the stored reference and the listener's host.
    view = Utils.findRequiredView(source, R.id.action_month_income, "field 'actionMonthIncome' and method 'doMonthIncom'");
    target.actionMonthIncome = Utils.castView(view, R.id.action_month_income, "field 'actionMonthIncome'", ItemView.class);
    view2131296313 = view;
    // The debouncing listener drops a second click that arrives before the main loop resets it, so
    // a quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMonthIncom();
      }
    });
    // Clicking the withdrawable-amount row opens the take-record screen through doTakeRecord, not
    // cash-out.
    view = Utils.findRequiredView(source, R.id.action_can_take, "field 'actionCanTake' and method 'doTakeRecord'");
    target.actionCanTake = Utils.castView(view, R.id.action_can_take, "field 'actionCanTake'", ItemView.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTakeRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_commodity_count, "field 'actionCommodityCount' and method 'doCommodity'");
    target.actionCommodityCount = Utils.castView(view, R.id.action_commodity_count, "field 'actionCommodityCount'", ItemView.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCommodity();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bank_card, "field 'actionBankCard' and method 'doBankCard'");
    target.actionBankCard = Utils.castView(view, R.id.action_bank_card, "field 'actionBankCard'", ItemView.class);
    view2131296280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBankCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_cash, "field 'btnTakeCash' and method 'doTakeCash'");
    target.btnTakeCash = Utils.castView(view, R.id.btn_take_cash, "field 'btnTakeCash'", Button.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTakeCash();
      }
    });
    target.switchPassword = Utils.findRequiredViewAsType(source, R.id.switch_password, "field 'switchPassword'", SwitchCompat.class);
    // The sale-list, cure-setting, service-tel and zero views have handlers but no target field,
    // so they are referenced only here.
    view = Utils.findRequiredView(source, R.id.action_sale_list, "method 'doSaleList'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSaleList();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cure_setting, "method 'doCureSetting'");
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCureSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_servicetel, "method 'onClick'");
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zero, "method 'onClickZero'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZero();
      }
    });
  }

  /**
   * Throws IllegalStateException if called again. It first nulls every target field, then removes
   * each listener and drops its stored view, and nulls target last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvMoney = null;
    target.tv_zero = null;
    target.tvIntegral = null;
    target.actionMonthIncome = null;
    target.actionCanTake = null;
    target.actionCommodityCount = null;
    target.actionBankCard = null;
    target.btnTakeCash = null;
    target.switchPassword = null;

    // Removing listeners stops clicks after unbinding from calling into the released activity.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
