/*
 * Lists saved addresses, filters them by text, and in picking mode hands the tapped address back
 * to the calling activity. Holder is an inner class so it can read isCheck and the adapter's
 * context. bindData shows the name with the mobile number and the full address, marking the
 * default one. A checkbox tap returns the bean under the "data" extra with result code 100 and
 * finishes the activity, so the adapter's context must be an Activity.
 */
package com.sellavik.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.AddressBean;
import com.sellavik.app.util.StringUtils;

import java.util.List;

public class AddressAdapter extends RecyclerArrayAdapter<AddressBean.AddressDataBean> implements Filterable {

    private boolean isCheck;

    public AddressAdapter(Context context,boolean isCheck) {
        super(context);
        this.isCheck = isCheck;

    }

    @Override
    public boolean progressFilter(CharSequence charSequence, AddressBean.AddressDataBean object) {
        // Only the street-level address field is searched; the name, mobile, province, city and
        // district never affect filtering.
        return StringUtils.search(object.getAddress(), charSequence.toString());
    }

    @Override
    public void swipe(List<? extends AddressBean.AddressDataBean> newObjects) {
        super.swipe(newObjects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }



    public   class Holder extends BaseViewHolder<AddressBean.AddressDataBean>   {

        TextView tvName;
        CheckBox checkBox;
        RelativeLayout rlAddress;
        TextView tvAddress;


        public Holder(ViewGroup parent) {
            super(parent, R.layout.address_item);
            ButterKnife.bind(this, itemView);

        }

        @Override
        protected void bindData() {

            final AddressBean.AddressDataBean o = getData();

            tvName.setText(o.getAddname() + "  " + o.getMobile());
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows lay out the same way
            // whether or not picking is enabled.
            checkBox.setVisibility(isCheck?View.VISIBLE:View.INVISIBLE);
            // The parts are joined with no separator: province "A", city "B", district "C" and
            // address "D" give "ABCD", or "[默认]ABCD" when isDefault is 1.
            String address = o.getProvince()+""+o.getCity()+""+o.getDistrict()+""+o.getAddress();
            if(o.getIsDefault()==1) address = "[默认]"+address;
            tvAddress.setText(address);


            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    // putExtra accepts the bean only as Serializable or Parcelable, so
                    // AddressDataBean has to be one of them.
                    mIntent.putExtra("data", o);
                    ((Activity)AddressAdapter.this.getContext()).setResult(100, mIntent);
                    ((Activity)AddressAdapter.this.getContext()).finish();
                }
            });

        }


    }
}
