/*
 * Wires the return-goods screen's views into a ReturnGoodsActivity and detaches them again. The
 * constructor looks up each view by id in the source view and stores it on the matching field of
 * the target. Five of those views (reduce, add, ask-for-service, reason and the confirm button)
 * also get a click listener that forwards to the target's onViewClicked. unbind reverses this by
 * nulling the target's fields, removing those listeners and then dropping the target. unbind can
 * run only once per binding.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.OptionTextView;

public class ReturnGoodsActivity_ViewBinding<T extends ReturnGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the five views that were given a click listener, so unbind can remove the
   * listeners after the target's own fields have been cleared.
   */
  private View reduceClickedView;
  private View addClickedView;
  private View askForServiceClickedView;
  private View reasonClickedView;
  private View sureClickedView;

  /**
   * Each Utils lookup throws if the id is missing from source or the view has the wrong type, and
   * the quoted description names the field in that error, so a layout change shows up here as a
   * crash at bind time.
   */
  public ReturnGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View object can
    // both be kept in a field of this class and be given the listener.
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'onViewClicked'");
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", TextView.class);
    reduceClickedView = view;
    // Butterknife's debouncing listener ignores a click that arrives before the re-enable it posts
    // to the main thread has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked, which has to tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    addClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", OptionTextView.class);
    view = Utils.findRequiredView(source, R.id.tvAskForService, "field 'tvAskForService' and method 'onViewClicked'");
    target.tvAskForService = Utils.castView(view, R.id.tvAskForService, "field 'tvAskForService'", OptionTextView.class);
    askForServiceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkReturnMoney = Utils.findRequiredViewAsType(source, R.id.checkReturnMoney, "field 'checkReturnMoney'", CheckBox.class);
    target.llReturnMoney = Utils.findRequiredViewAsType(source, R.id.llReturnMoney, "field 'llReturnMoney'", LinearLayout.class);
    target.checkReturnGoods = Utils.findRequiredViewAsType(source, R.id.checkReturnGoods, "field 'checkReturnGoods'", CheckBox.class);
    target.llReturnGoods = Utils.findRequiredViewAsType(source, R.id.llReturnGoods, "field 'llReturnGoods'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvReason, "field 'tvReason' and method 'onViewClicked'");
    target.tvReason = Utils.castView(view, R.id.tvReason, "field 'tvReason'", OptionTextView.class);
    reasonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkLeaveOut = Utils.findRequiredViewAsType(source, R.id.checkLeaveOut, "field 'checkLeaveOut'", CheckBox.class);
    target.llLeaveOut = Utils.findRequiredViewAsType(source, R.id.llLeaveOut, "field 'llLeaveOut'", LinearLayout.class);
    target.checkQualityIssue = Utils.findRequiredViewAsType(source, R.id.checkQualityIssue, "field 'checkQualityIssue'", CheckBox.class);
    target.llQualityIssue = Utils.findRequiredViewAsType(source, R.id.llQualityIssue, "field 'llQualityIssue'", LinearLayout.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tvReturnMoney, "field 'tvReturnMoney'", OptionTextView.class);
    target.tvReturnExplain = Utils.findRequiredViewAsType(source, R.id.tvReturnExplain, "field 'tvReturnExplain'", OptionTextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    // The confirm button is the last view bound; every field assigned above has a matching null in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    sureClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.btnReduce = null;
    target.tvCount = null;
    target.btnAdd = null;
    target.tvOrderNum = null;
    target.tvAskForService = null;
    target.checkReturnMoney = null;
    target.llReturnMoney = null;
    target.checkReturnGoods = null;
    target.llReturnGoods = null;
    target.tvReason = null;
    target.checkLeaveOut = null;
    target.llLeaveOut = null;
    target.checkQualityIssue = null;
    target.llQualityIssue = null;
    target.tvReturnMoney = null;
    target.tvReturnExplain = null;
    target.etNote = null;
    target.btnSure = null;

    // Listeners are removed through the kept views rather than the target's fields, because those
    // fields were nulled just above; removing them also frees the anonymous listeners' reference
    // to the target.
    reduceClickedView.setOnClickListener(null);
    reduceClickedView = null;
    addClickedView.setOnClickListener(null);
    addClickedView = null;
    askForServiceClickedView.setOnClickListener(null);
    askForServiceClickedView = null;
    reasonClickedView.setOnClickListener(null);
    reasonClickedView = null;
    sureClickedView.setOnClickListener(null);
    sureClickedView = null;

    // Clearing target last is what makes the check at the top of unbind fail on a repeat call.
    this.target = null;
  }
}
