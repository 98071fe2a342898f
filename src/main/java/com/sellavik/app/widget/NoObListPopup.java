/*
 * Shows a popup that lists DeliveryBean.DeliveryData rows in an EasyRecyclerView, using a
 * DeliveryAdapter and horizontal dividers. It keeps its own list, datas, beside the adapter, and
 * setAdapterData and removeData update both so they stay aligned by position. recyclerView is read
 * in the constructor straight after super, so it must be assigned by the time super returns.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.R;
import com.sellavik.app.adapter.DeliveryAdapter;
import com.sellavik.app.module.bean.DeliveryBean;

import java.util.ArrayList;
import java.util.List;

public class NoObListPopup extends BasePopupwindow {


    EasyRecyclerView recyclerView;

    private List<DeliveryBean.DeliveryData> datas = new ArrayList<>();
    private DeliveryAdapter deliveryAdapter;


    public NoObListPopup(Context mContext) {
        super(mContext);
        deliveryAdapter = new DeliveryAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        HorizontalDividerItemDecoration decor = new HorizontalDividerItemDecoration
                .Builder(getContext())
                .colorResId(R.color.divider).build();

        recyclerView.addItemDecoration(decor);

        recyclerView.setAdapter(deliveryAdapter);
    }

    public List<DeliveryBean.DeliveryData> getAdapterData() {
        // Returns the internal list itself, not a copy, so a caller's changes also change the list
        // that removeData indexes.
        return datas;
    }

    public void setAdapterData(List<DeliveryBean.DeliveryData> l) {
        // The items are copied into datas, while the adapter receives the caller's list l.
        datas.clear();
        datas.addAll(l);
        deliveryAdapter.swipe(l);
    }


    public void notifyDataChange() {

        if (deliveryAdapter != null) {
            deliveryAdapter.notifyDataSetChanged();
        }
    }

    public void removeData(int position) {
        // Only positions below the size are handled. The item is fetched before it is removed from
        // datas, because the adapter removes by object and the index would otherwise point at the
        // next item.
        if (datas != null && datas.size() > position){
            deliveryAdapter.remove(datas.get(position));
            datas.remove(position);
        }
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener){
        deliveryAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_dialog;
    }
}
