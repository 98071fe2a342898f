/*
 * Shows a bottom-sheet picker with three linked wheels for province, city and district. getView
 * must run before either update method, since it creates the wheels those methods write to. When a
 * province scroll finishes, the dialog only reports that province's area id through the callback,
 * which is expected to load its cities and pass them back through updateWheelCity. When a city
 * scroll finishes, the district wheel is filled from that city's own districts. The positive
 * button reads the three current wheel positions and hands their names to the callback.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gghl.view.wheelcity.OnWheelScrollListener;
import com.gghl.view.wheelcity.WheelView;
import com.sellavik.app.R;
import com.sellavik.app.adapter.AddressAreaAdapter;
import com.sellavik.app.module.bean.ProvinceBean;
import com.sellavik.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressAreaDialog extends BottomDialog {
	
    public AddressAreaDialog(Context context) {
		super(context);
	}
    private WheelView wheelProvince,wheelCity,wheelDistrict;
    /**
     * Positions on the province wheel index into this list, so it is refilled in place by
     * updateWheelProvince.
     */
    private List<ProvinceBean.AreaData> provinceBeen = new ArrayList<>();
    private List<ProvinceBean.AreaData> cityBeen = new ArrayList<>();
    

	@Override
	public View getView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wheelcity_area_layout, null);
        wheelProvince = (WheelView) contentView.findViewById(R.id.wheelProvince);
        wheelCity = (WheelView) contentView.findViewById(R.id.wheelCity);
        wheelDistrict= (WheelView) contentView.findViewById(R.id.wheelDistrict);
        wheelProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The dialog does not change the city wheel here; loading cities for this area id
				// is left to the callback.
				if(callback!=null)
					callback.onWheelProvinceChange(provinceBeen.get(wheel.getCurrentItem()).getAreaId());
			}
		});
        wheelCity.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Districts come from the city object already held in cityBeen, so no callback
				// round trip is needed for this wheel.
				AddressAreaAdapter areaAdapter = new AddressAreaAdapter(getContext(),cityBeen.get(wheel.getCurrentItem()).getDistricts());
				wheelDistrict.setViewAdapter(areaAdapter);

			}
		});

		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		contentView.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onResult();
			}
		});

		return contentView;
	}
	
	public void updateWheelProvince(List<ProvinceBean.AreaData> datas){
		provinceBeen.clear();
		provinceBeen.addAll(datas);

		AddressAreaAdapter provinceAdapter = new AddressAreaAdapter(getContext(), provinceBeen);
		wheelProvince.setViewAdapter(provinceAdapter);
		wheelProvince.scroll(0, 300);

    }
	public void updateWheelCity(List<ProvinceBean.AreaData> datas){
		cityBeen.clear();
		cityBeen.addAll(datas);

		AddressAreaAdapter provinceAdapter = new AddressAreaAdapter(getContext(), cityBeen);
		wheelCity.setViewAdapter(provinceAdapter);
		wheelCity.setCurrentItem(0);
		// With an empty city list the district wheel keeps whatever adapter it had before.
		if(cityBeen.size()>0){
			wheelDistrict.setViewAdapter(new AddressAreaAdapter(getContext(),cityBeen.get(0).getDistricts()));
			wheelDistrict.setCurrentItem(0);
		}
		wheelCity.scroll(0, 300);
    }

	public void onCancel() {
		dismiss();
	}
	/**
	 * dismiss runs first, so the dialog closes even when no callback is set.
	 */
	public void onResult() {
		dismiss();
		if (this.callback != null) {
			// The province is read without a size check, so updateWheelProvince must have supplied
			// at least one entry before the positive button is pressed.
			String province = provinceBeen.get(wheelProvince.getCurrentItem()).getName();
			String city ="";
			String district = "";
			// City and district stay empty strings when the city list, or the chosen city's
			// districts, are empty; a city with no districts yields (province, city, "").
			if(cityBeen!=null&&cityBeen.size()>0){
				city = cityBeen.get(wheelCity.getCurrentItem()).getName();
			}

			if(cityBeen!=null&&cityBeen.size()>0&&cityBeen.get(wheelCity.getCurrentItem()).getDistricts()!=null&&cityBeen.get(wheelCity.getCurrentItem()).getDistricts().size()>0){
				district = cityBeen.get(wheelCity.getCurrentItem()).getDistricts().get(wheelDistrict.getCurrentItem()).getName();
			}

			this.callback.onCallback(province, city, district);
		}
	}

	Callback callback;

	public Callback getCallback() {
		return callback;
	}

	public void setCallback(Callback listener) {
		this.callback = listener;
	}

	public interface Callback {
		void onCallback(String province, String city, String district);

		/**
		 * Called with the area id of the province the wheel stopped on.
		 */
		void onWheelProvinceChange( int areaid);
	}

}
