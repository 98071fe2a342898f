/*
 * Wires a chat screen's views into the fields of a ChatFragment and sends clicks on the send, add
 * and record controls to its doSend, doAdd and doRecord methods. The constructor looks up each
 * view in the given source hierarchy by id. It also keeps the three clickable views in its own
 * fields, because unbind needs them to remove the listeners after the target's fields are cleared.
 * The constructor runs first and unbind may be called only once, since a second call throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.R;
import com.sellavik.app.widget.MessageLayout;
import com.sellavik.app.widget.NoScrollGridView;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnSend so that unbind can still detach the listener after it has
   * nulled the target field; the same holds for the two fields below.
   */
  private View btnSendView;

  private View btnAddView;

  private View icRecordView;

  public ChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'doSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The debouncing listener ignores a click that follows another before the first is handled, so
    // a quick double tap calls doSend once. It captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'doAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdd();
      }
    });
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", NoScrollGridView.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", MessageLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_record, "field 'icRecord' and method 'doRecord'");
    target.icRecord = Utils.castView(view, R.id.ic_record, "field 'icRecord'", TextView.class);
    icRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRecord();
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", TextView.class);
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", LinearLayout.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvConsulTime = Utils.findRequiredViewAsType(source, R.id.tv_consul_time, "field 'tvConsulTime'", TextView.class);
    // layoutInput is stored as a plain View, so no type check is made for it.
    target.layoutInput = Utils.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a second call fail instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.etContent = null;
    target.btnSend = null;
    target.btnAdd = null;
    target.layoutMenu = null;
    target.layoutMessage = null;
    target.icRecord = null;
    target.tvDuration = null;
    target.btnRecord = null;
    target.layoutRecord = null;
    target.tvRecord = null;
    target.tvConsulTime = null;
    target.layoutInput = null;

    // Removing each click listener drops the anonymous listener's reference to the fragment, so
    // the views no longer hold it through these bindings.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    icRecordView.setOnClickListener(null);
    icRecordView = null;

    this.target = null;
  }
}
