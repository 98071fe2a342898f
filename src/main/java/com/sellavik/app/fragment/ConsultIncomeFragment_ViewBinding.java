/*
 * Wires the fragment's seven views to their layout ids and routes clicks on tvClose, through a
 * debouncing listener, to the fragment's onClick. The constructor must run before the fragment
 * touches these fields. unbind nulls the fields, detaches the click listener and clears target, so
 * a second unbind throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.R;

public class ConsultIncomeFragment_ViewBinding<T extends ConsultIncomeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener installed on this view.
     */
    private View tvCloseView;

    public ConsultIncomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.spDate = Utils.findRequiredViewAsType(source, R.id.sp_date, "field 'spDate'", Spinner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvPriceUnit, "field 'tvPriceUnit'", TextView.class);
        View view;
        // The view is looked up untyped first so the same instance can be cast into the field and
        // also receive the listener.
        view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
        target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is cleared at the end of a successful unbind, so repeating the call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spDate = null;
        target.recyclerView = null;
        target.tvDate = null;
        target.tvCountMoney = null;
        target.tvPriceUnit = null;
        target.tvClose = null;
        target.tvTip = null;

        // Detaching the listener drops its reference to the fragment, which it held through
        // target.
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;

        this.target = null;
    }
}
