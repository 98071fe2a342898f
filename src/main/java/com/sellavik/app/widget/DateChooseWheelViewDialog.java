/*
 * Shows a bottom-sheet picker for a year and a month. getView reads today's year into tYear and
 * builds mMonthBeen from the current month down to 1. The caller then supplies years through
 * updateWheelYear and a full month list through updateWheelMonth, which is also kept in
 * tMonthBeen. When the year wheel stops on the current year, the month wheel shows only
 * mMonthBeen; otherwise it shows tMonthBeen. onResult passes the chosen strings to the callback.
 * getView must run before the update methods, since it creates the wheels.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gghl.view.wheelcity.OnWheelScrollListener;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;
import com.sellavik.app.R;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class DateChooseWheelViewDialog extends BottomDialog {
	
    public DateChooseWheelViewDialog(Context context) {
		super(context);
	}
    private WheelView wheelYear,wheelMonth;
    private List<String> yearBeen = new ArrayList<>();
    private List<String> monthBeen = new ArrayList<>();

    private String tYear;
    private List<String> mMonthBeen;
    private List<String> tMonthBeen = new ArrayList<>();

    private String year,month;

	@Override
	public View getView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wheelcity_day_layout, null);
        try {
            // The split expects the formatted text to start with year and month separated by '-'.
            // Any failure is swallowed; if it happens at the month parse, mMonthBeen stays null.
            String now = TimeUtil.formatTime8(System.currentTimeMillis());
            String[] nows=now.split("-");
            tYear = nows[0];
            int nowint=Integer.parseInt(nows[1]);
            mMonthBeen=new ArrayList<>();
            // For example, month 4 gives the list 4, 3, 2, 1, so the latest month comes first.
            while (nowint>0){
                mMonthBeen.add(nowint+"");
                nowint--;
            }
        }catch (Exception e){

        }

        wheelYear = (WheelView) contentView.findViewById(R.id.wheel_year);
        wheelMonth = (WheelView) contentView.findViewById(R.id.wheel_month);
        wheelYear.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
                if(yearBeen.size()>0){
                    year =yearBeen.get(wheel.getCurrentItem());
                    // tYear is compared as text with the string shown on the wheel.
                    List<String>ds=TextUtils.equals(tYear,year)?mMonthBeen:tMonthBeen;
                    // monthBeen is refilled in place and given a new adapter, because the month
                    // listener reads positions from this list.
                    monthBeen.clear();
                    monthBeen.addAll(ds);
                    wheelMonth.setViewAdapter(new DayAdapter(getContext(),monthBeen));
                    wheelMonth.scroll(0, 300);
                }
			}
		});
        wheelMonth.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
                if(monthBeen.size()>0){
                    // Set only when a month scroll finishes; onResult falls back to the first
                    // entry otherwise.
                    month=monthBeen.get(wheel.getCurrentItem());
                }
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

	public void updateWheelYear(List<String> datas){
        yearBeen.clear();
        yearBeen.addAll(datas);

        wheelYear.setViewAdapter(new DayAdapter(getContext(), yearBeen));
        wheelYear.scroll(0, 300);

    }
	public void updateWheelMonth(List<String> datas){
        // The full list is kept in tMonthBeen for years other than the current one, while
        // monthBeen holds what the wheel shows right now.
        tMonthBeen.clear();
        tMonthBeen.addAll(datas);

        monthBeen.clear();
        monthBeen.addAll(datas);

		wheelMonth.setViewAdapter(new DayAdapter(getContext(), monthBeen));
		wheelMonth.scroll(0, 300);
    }

	public void onCancel() {
		dismiss();
	}
	public void onResult() {
		dismiss();
        // year and month keep the value from the last finished scroll; a wheel that was never
        // scrolled falls back to its first item.
        if(TextUtils.isEmpty(year)&&yearBeen.size()>0){
            year=yearBeen.get(0);
        }
        if(TextUtils.isEmpty(month)&&monthBeen.size()>0){
            month=monthBeen.get(0);
        }
		// The callback is skipped while either value is still empty, as happens when a list has no
		// entries.
		if (this.callback != null&&!TextUtils.isEmpty(year)&&!TextUtils.isEmpty(month)) {
			this.callback.onCallback(year,month);
		}
	}



	public class DayAdapter extends AbstractWheelAdapter
	{
		List<String> data;
		Context context;
		public DayAdapter(Context context, List<String> data) {
			this.data = data;
			this.context = context;
		}
		@Override
		public int getItemsCount() {
			// A null list counts as zero items.
			return data==null?0:data.size();
		}
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// A new view is inflated for every item; convertView is not reused.
			TextView view = (TextView) View.inflate(context, R.layout.item_area_choice,null);
			view.setText(data.get(index));
			return view;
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
		void onCallback(String year, String month);
	}

}
