/*
 * Shows shopping cart lines, lets the list be filtered by title, and lets the user tick a line or
 * change its quantity. Each Holder fills a row from a CartItemBean. Ticking writes the state into
 * the item and posts a ShopCartItemCheckEvent. The minus and plus views send the new quantity to
 * the server and, on success, update the count text and post a ShopCartItemCountEvent through
 * EventBus. Failures are shown in a one-button TipDialog.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.event.ShopCartItemCheckEvent;
import com.sellavik.app.event.ShopCartItemCountEvent;
import com.sellavik.app.module.bean.GoodsNum;
import com.sellavik.app.module.bean.ShopCartBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.widget.TipDialog;
import com.seldario.log.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopCartAdapter extends RecyclerArrayAdapter<ShopCartBean.CartItemBean> implements Filterable {

    public ShopCartAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean progressFilter(CharSequence constraint, ShopCartBean.CartItemBean object) {
        // A line is kept when StringUtils.search matches the constraint against its title.
        return StringUtils.search(object.getTitle(), constraint.toString());
    }

    @Override
    public void swipe(List<? extends ShopCartBean.CartItemBean> data) {
        // Delegates unchanged to the parent's swipe.
        super.swipe(data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    public class Holder extends BaseViewHolder<ShopCartBean.CartItemBean> {

        CheckBox checkBox;
        ImageView image;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPoints;
        TextView btnReduce;
        TextView tvCount;
        TextView btnAdd;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.shop_cart_item);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            final ShopCartBean.CartItemBean item = getData();
            // Logs every bound item through its toString.
            KLog.i(item.toString());
            tvTitle.setText(item.getTitle());
            tvCount.setText(String.valueOf(item.getNum()));
            tvPrice.setText(StringUtils.formatPrice(item.getPrice()));
            // A points value of 0 leaves the points text empty instead of formatting it.
            if (item.getPoints() == 0)
                tvPoints.setText("");
            else
                tvPoints.setText(StringUtils.formatPoints(item.getPoints()));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(item.getImage()), image);
            // clear the listener first so that restoring the checked state does not fire an event
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                    // The event carries the holder's raw adapter position at tap time, with no
                    // header adjustment.
                    EventBus.getDefault().post(new ShopCartItemCheckEvent(isChecked, getAdapterPosition()));
                }
            });
        }

        void doImage() {

        }

        void doReduce() {
            final ShopCartBean.CartItemBean item = getData();
            // The new quantity comes from the item's current num. With num 3, count is 2 and a
            // request for 2 is sent. With num 1, count is 0, which is refused with a centred toast
            // and no request.
            final int count = item.getNum() - 1;
            // Position is taken before the request, so the event reports the row as it was when
            // tapped.
            final int position = getAdapterPosition();
            if (count == 0) {
                Toast toast = Toast.makeText(ShopCartAdapter.this.getContext(),"不能再减了", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                return;
            }
            // subscribeOn(io) runs the update off the main thread; observeOn delivers onResult on
            // the main thread, where views and dialogs can be used.
            HttpClients.get()
                    .updateCartGoods(item.getAppCartId(), count)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<GoodsNum>() {
                        @Override
                        public void onResult(Result<GoodsNum> result) {
                            if (result.isSuccess()) {
                                // The text changes only if this holder still shows the same item,
                                // compared by reference, so a holder recycled for another line
                                // while the request ran keeps its own count.
                                if (getData() == item)
                                    tvCount.setText(String.valueOf(count));
                                // The item's num is not changed here; the new count leaves only
                                // through tvCount and this event, which is flagged false for a
                                // decrease.
                                EventBus.getDefault().post(new ShopCartItemCountEvent(count, position, false));
                            } else {
                                // On failure the shown count stays as it was, and the server
                                // message appears with only the left button.
                                TipDialog dialog = new TipDialog(ShopCartAdapter.this.getContext());
                                dialog.setMsg(result.getMsg());
                                dialog.setLeftText("知道了");
                                dialog.hideRight();
                                dialog.show();
                            }

                        }
                    });
        }

        void doAdd() {
            final ShopCartBean.CartItemBean item = getData();
            // No upper bound is checked before the request: num 4 sends 5.
            final int count = item.getNum() + 1;
            final int position = getAdapterPosition();
            HttpClients.get()
                    .updateCartGoods(item.getAppCartId(), count)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<GoodsNum>() {
                        @Override
                        public void onResult(Result<GoodsNum> result) {
                            if (result.isSuccess()) {
                                if (getData() == item)
                                    tvCount.setText(String.valueOf(count));
                                // The flow matches doReduce, but the event flag is true for an
                                // increase.
                                EventBus.getDefault().post(new ShopCartItemCountEvent(count, position, true));
                            } else {
                                TipDialog dialog = new TipDialog(ShopCartAdapter.this.getContext());
                                dialog.setMsg(result.getMsg());
                                dialog.setLeftText("知道了");
                                dialog.hideRight();
                                dialog.show();
                            }

                        }
                    });
        }
    }
}
