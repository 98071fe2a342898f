/*
 * Lets the user create or edit a delivery address. onCreate either fills the form from a
 * parcelable "data" extra or starts a blank bean with an empty id. The title-bar save action
 * copies the form into that bean, validates it and sends it to updateAddress. Choosing a region
 * goes through AddressAreaDialog: tapping llArea fetches provinces and shows the dialog,
 * onWheelProvinceChange loads the cities for the province id the dialog reports, and onCallback
 * stores the chosen province, city and district that save later reads. Delete sends the bean's id,
 * posts an AddressDeleteEvent and closes on success. Each request subscribes on the io scheduler
 * and handles its result on the main thread.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavik.app.event.AddressDeleteEvent;
import com.sellavik.app.module.bean.AddressBean;
import com.sellavik.app.module.bean.AddressSaveBean;
import com.sellavik.app.module.bean.CityBean;
import com.sellavik.app.module.bean.ProvinceBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.app.widget.AddressAreaDialog;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户收货地址
 */
@ContentView(R.layout.activity_edit_address)
public class EditAddressActivity extends TitleActivity implements AddressAreaDialog.Callback {

    EditText etReceiver;
    EditText etReceiverPhone;
    TextView tvArea;
    LinearLayout llArea;
    EditText etReceiverAddress;
    CheckBox checkBox;
    TextView tvDelete;
    private AddressBean.AddressDataBean bean;

    /**
     * Region parts set either from the incoming bean or by the dialog through onCallback; save
     * copies all three into the bean, but only province is checked for emptiness.
     */
    private String province, city, district;

    private AddressAreaDialog areaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // When an address is passed in, this same bean is modified by save and its id is sent to
        // both updateAddress and deleteAppAddress.
        bean = getIntent().getParcelableExtra("data");
        if (bean != null) {
            tvDelete.setVisibility(View.VISIBLE);
            checkBox.setChecked(bean.getIsDefault() == 1);
            etReceiver.setText(bean.getAddname());
            etReceiverPhone.setText(bean.getMobile());
            tvArea.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());
            province = bean.getProvince();
            city = bean.getCity();
            district = bean.getDistrict();
            etReceiverAddress.setText(bean.getAddress());
        } else {
            // A new address carries an empty id, and tvDelete is made visible only in the branch
            // above.
            bean = new AddressBean.AddressDataBean();
            bean.setAppAddressId("");
        }

        // The dialog reports back to this activity through onCallback and onWheelProvinceChange.
        areaDialog = new AddressAreaDialog(getContext());
        areaDialog.setCallback(this);
    }

    private void save() {
        // The form is written into the bean before any check, so the bean holds the typed values
        // even when validation then stops the save.
        bean.setAddname(etReceiver.getText().toString());
        bean.setAddress(etReceiverAddress.getText().toString());
        bean.setCity(city);
        bean.setDistrict(district);
        bean.setProvince(province);
        bean.setMobile(etReceiverPhone.getText().toString());
        bean.setIsDefault(checkBox.isChecked() ? 1 : 0);

        // Checks run in the order name, phone, province, address; the first empty one shows its
        // toast and returns, and city and district are never checked.
        if (TextUtils.isEmpty(bean.getAddname())) {
            toast("请输入收货人姓名", Gravity.CENTER);
            return;
        }

        if (TextUtils.isEmpty(bean.getMobile())) {
            toast("请输入收货人电话", Gravity.CENTER);
            return;
        }

        if (TextUtils.isEmpty(bean.getProvince())) {
            toast("请选择收货人所在地区", Gravity.CENTER);
            return;
        }

        if (TextUtils.isEmpty(bean.getAddress())) {
            toast("请输入收货人详细地址", Gravity.CENTER);
            return;
        }

        // A non-empty result set from FinderUtil.find blocks the save; a null or empty set lets it
        // continue to the address check.
        Set<String> set = FinderUtil.find(bean.getAddname());
        if (set != null && set.size() > 0) {
            toast("收货人姓名含有敏感字，请修改后再提交");
            return;
        }

        Set<String> address = FinderUtil.find(bean.getAddress());
        if (address != null && address.size() > 0) {
            toast("收货人详细地址含有敏感字，请修改后再提交");
            return;
        }

        // onResult dismisses progress for both outcomes, and the server message is toasted even
        // after a successful save has called finish.
        showProgress();
        HttpClients.get()
                .updateAddress(bean.getAppAddressId(), bean.getMobile(), bean.getProvince(), bean.getCity(), bean.getDistrict(), bean.getAddname(), bean.getAddress(), bean.getIsDefault())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AddressSaveBean>() {
                    @Override
                    public void onResult(Result<AddressSaveBean> result) {
                        if (result.isSuccess()) {
                            finish();
                        }
                        toast(result.getMsg(), Gravity.CENTER);
                        dismissProgress();
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Provinces are fetched on every tap of the row; the dialog is filled and shown only
            // for a successful response with non-null rows, otherwise the progress is just
            // dismissed.
            case R.id.llArea:
                showProgress();
                HttpClients.get()
                        .queryProvince()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<ProvinceBean>() {
                            @Override
                            public void onResult(Result<ProvinceBean> result) {
                                if (result.isSuccess() && result.getData() != null && result.getData().getRows() != null) {
                                    areaDialog.updateWheelProvince(result.getData().getRows());
                                    areaDialog.show();
                                }
                                dismissProgress();
                            }
                        });

                break;
            case R.id.checkBox:
                // save reads the checkbox again, so this value is overwritten there anyway.
                bean.setIsDefault(checkBox.isChecked() ? 1 : 0);
                break;
            case R.id.tvDelete:
                delete();
                break;
        }
    }

    /**
     * Sends the bean's id, which is the empty string for an address that was not passed in.
     */
    private void delete() {
        showProgress();
        HttpClients.get()
                .deleteAppAddress(bean.getAppAddressId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        if (result.isSuccess()) {
                            // The event goes to the default EventBus only on success, before the
                            // screen closes.
                            EventBus.getDefault().post(new AddressDeleteEvent());
                            finish();
                        }
                        toast(result.getMsg(), Gravity.CENTER);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onCallback(String province, String city, String district) {
        // The parts are joined with no separator for display, so "A", "B", "C" shows as "ABC".
        this.province = province;
        this.city = city;
        this.district = district;
        tvArea.setText(province + city + district);
    }

    @Override
    public void onWheelProvinceChange(int id) {
        // No progress indicator here; the city wheel is updated only for a successful response
        // with non-null rows, so a failure leaves the wheel as it was.
        HttpClients.get()
                .queryByParentId(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<CityBean>() {
                    @Override
                    public void onResult(Result<CityBean> result) {
                        if (result.isSuccess() && result.getData() != null && result.getData().getRows() != null) {
                            areaDialog.updateWheelCity(result.getData().getRows());
                        }
                    }
                });
    }
}
