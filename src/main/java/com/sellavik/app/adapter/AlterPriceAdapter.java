/*
 * Shows price templates in swipeable rows whose revealed action deletes the template, with a
 * checkbox on each row. Both listeners go from the adapter to every holder. A long press tags the
 * row view with its bean and forwards it. Checkbox taps store the new state in the bean and report
 * position and state. Delete asks for confirmation and then reports position and doctor fee id.
 * The adapter itself removes nothing from its list.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.SwipeAdapter;
import com.sellavik.app.R;
import com.sellavik.app.event.OnItemCheckListener;
import com.sellavik.app.module.bean.AlterPriceBean;
import com.sellavik.app.widget.ItemView;
import com.sellavik.app.widget.TipDialog;

public class AlterPriceAdapter extends SwipeAdapter<AlterPriceBean.PriceBean> {

    private final OnItemCheckListener onItemCheckListener;
    private final View.OnLongClickListener longClickListener;

    public AlterPriceAdapter(Context context, OnItemCheckListener onItemCheckListener,View.OnLongClickListener longClickListener) {
        super(context);
        this.onItemCheckListener = onItemCheckListener;
        this.longClickListener = longClickListener;
    }

    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent,onItemCheckListener,longClickListener);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, whatever the position.
        return R.id.swipe;
    }

    class ViewHolder extends BaseViewHolder<AlterPriceBean.PriceBean> {

        CheckBox checkDefault;
        ItemView itemPicture;
        ItemView itemMonthlyPayment;
        SwipeLayout swipe;

        private final OnItemCheckListener onItemCheckListener;

        public ViewHolder(ViewGroup parent, OnItemCheckListener onItemCheckListener,final View.OnLongClickListener longClickListener) {
            super(parent, R.layout.alter_price_item);
            ButterKnife.bind(this, itemView);
            this.onItemCheckListener = onItemCheckListener;

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The bean is stored as the view's tag before forwarding, so the shared
                    // listener can read the pressed template from v.getTag(). False is returned
                    // whatever the forwarded listener returns.
                    v.setTag(getData());
                    longClickListener.onLongClick(v);
                    return false;
                }
            });
        }

        void doDelete(){
            TipDialog dialog = new TipDialog(AlterPriceAdapter.this.getContext());
            dialog.setLeftText("否");
            dialog.setRightText("是");
            dialog.setTitle("提示");
            dialog.setMsg("是否删除"+getData().getTitle()+"价格模板？\n一旦删除，执行对应方案的患者，价格是自动变回默认价格。");
            dialog.setButtonClick(new TipDialog.OnDialogButtonClick() {
                // Choosing "否" adds no action here.
                @Override
                public void onLeftButtonClick() {

                }

                @Override
                public void onRightButtonClick() {
                    if (onItemCheckListener != null){
                        // The adapter position is read when the user confirms, so it reflects any
                        // list changes made while the dialog was open.
                        onItemCheckListener.onItemDeleteListener(getAdapterPosition(),getData().getDoctorFeeId());
                    }

                }
            });
            dialog.show();

        }

        @Override
        protected void bindData() {
            final AlterPriceBean.PriceBean data = getData();
            itemPicture.setDes(data.getFee()+"元/次");
            itemMonthlyPayment.setDes(data.getMonthlyFee()+"元/次");
            checkDefault.setText(data.getTitle());
            // The checked state is restored from the bean on each bind. The click handler writes
            // it back into the same bean, so it survives recycling while scrolling.
            checkDefault.setChecked(data.isCheck());
            checkDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the CheckBox has already toggled, so isChecked
                    // gives the new state.
                    data.setCheck(checkDefault.isChecked());
                    if (onItemCheckListener!= null)
                        onItemCheckListener.onItemCheckListener(getAdapterPosition(),checkDefault.isChecked());
                }
            });

        }
    }
}
