/*
 * Backs a one-month calendar grid. The first seven cells are weekday headers, then weekOffset
 * blank cells, then one cell per day, and any later cells are hidden. The month is a Calendar
 * month index in the current year. check turns sign-in timestamps into day numbers for that month,
 * and getView marks those days with the check icon and the checked state.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.sellavik.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class  CalendarViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Number of days in the month, as returned by Utils.getCurrentMonthDay for month.
	 */
	private  int mouthCount;
	//日期格子的数量 = 星期数量 + 本月的总数 + offset(1号是星期几)
	private  int gridCount;
	/* 用于创建每个 item 的view 实例 */
	private ViewHolder mViewHolder;

	/**-----------星期数组---------**/
	private int [] weeks=new int[]{R.string.week7,R.string.week1,
			R.string.week2,R.string.week3,R.string.week4,R.string.week5,R.string.week6};
	private  int weekOffset;
	/**
	 * Day-of-month numbers that have a sign-in. check only appends, so days from earlier calls are
	 * kept.
	 */
	List<Integer>signInDays=new ArrayList<>();
	 int month;

	public CalendarViewAdapter(Context context, int month) {
		this.mContext = context;
		 this.month=month;
		// mouthCount must be set before calculateGridCount runs; that call also sets weekOffset,
		// which getView relies on.
		mouthCount = Utils.getCurrentMonthDay(month);
		gridCount= calculateGridCount(mouthCount);
	}

	/**
	 * The current year is used. weekOffset is 0 when the 1st is a Sunday and 6 when it is a
	 * Saturday. Example: 30 days, 1st on a Wednesday (DAY_OF_WEEK 4) gives weekOffset 3 and
	 * 30+3+7 = 40 cells.
	 */
	private int calculateGridCount(int mouthCount) {
		Calendar calendar=Calendar.getInstance();
		calendar.set(Calendar.MONTH,month);
		calendar.set(Calendar.DATE,1);
		weekOffset=calendar.get(Calendar.DAY_OF_WEEK)-1;
		return mouthCount+weekOffset+weeks.length;
	}

	public void check(List<Long>signInTime) {
		Calendar calendar=Calendar.getInstance();
		for (Long time:signInTime){
			calendar.setTime(new Date(time));
			// Only the month field is compared, so a timestamp from the same month of any year is
			// counted.
			if (calendar.get(Calendar.MONTH)==month){
				signInDays.add(calendar.get(Calendar.DAY_OF_MONTH));
			}
		}
		notifyDataSetChanged();
	}

	private onClickSignInCallBack mCallBack;

	public void setonClickSignInCallBack(onClickSignInCallBack callBack) {
		mCallBack = callBack;
	}

	public class ViewHolder {
		CheckedTextView tvDay;
		FrameLayout frame;
		View iconCheck;
		ColorStateList dayColors;
		float daySize;
	}



	@Override
	public int getCount() {
		return gridCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Maps a cell to a day number. With weekOffset 3, position 10 gives 10-7-3+1 = 1. Header
		// and leading cells give zero or negative values.
		final int dayInt=position-weeks.length-weekOffset+1;
		if (convertView == null) {
			mViewHolder = new CalendarViewAdapter.ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_calendar, null);
			mViewHolder.tvDay = (CheckedTextView) convertView.findViewById(R.id.tv_calendar_day);
			mViewHolder.frame=(FrameLayout)convertView.findViewById(R.id.fl_calendar);
			mViewHolder.iconCheck=convertView.findViewById(R.id.icon_check);
			// The layout's own text colour and size are saved so that a recycled header cell can
			// be switched back to day styling.
			mViewHolder.dayColors=mViewHolder.tvDay.getTextColors();
			mViewHolder.daySize=mViewHolder.tvDay.getTextSize();
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (CalendarViewAdapter.ViewHolder) convertView.getTag();
		}

		mViewHolder.tvDay.setVisibility(View.VISIBLE);
		if (position<weeks.length){
			mViewHolder.tvDay.setTextColor(Color.BLACK);
			mViewHolder.tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_7));
			mViewHolder.tvDay.setText(weeks[position]);
		}else {
			mViewHolder.tvDay.setTextColor(mViewHolder.dayColors);
			mViewHolder.tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mViewHolder.daySize);
			//列头和offset位置之后、本月天数之内的格子才显示日期，其余隐藏
			if (dayInt>0&&dayInt<=mouthCount)
				mViewHolder.tvDay.setText((dayInt)+"");
			else  mViewHolder.tvDay.setVisibility(View.GONE);
		}
		// Header and blank cells have dayInt of zero or less, and DAY_OF_MONTH is never below 1,
		// so those cells are never marked.
		boolean isSign=signInDays.contains(dayInt);
		mViewHolder.iconCheck.setVisibility(isSign?View.VISIBLE:View.GONE);
		mViewHolder.tvDay.setChecked(isSign);
		return convertView;
	}

	public interface  onClickSignInCallBack{
		void onSucess();
		void onFail(String message);
		void  onTimeOut(String message);
	}
}
