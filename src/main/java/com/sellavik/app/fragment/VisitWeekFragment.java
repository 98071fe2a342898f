/*
 * Fragment that shows 21 numbered day checkboxes for a follow-up visit plan and saves the ticked
 * days. newInstance stores a MonthHospita in the arguments, and onCreate reads it back. initData
 * marks the days listed in its comma-separated visit-day string. saveVisitDateByWeek sends the
 * adapter's ticked positions to the server, then closes the host activity on success.
 */
package com.sellavik.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.sellavik.app.R;
import com.sellavik.app.VisitCalendarActivity;
import com.sellavik.app.module.bean.MonthHospita;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.ToastUtils;
import com.sellavik.base.BaseAdapter;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功 能：按周复诊
 */
@ContentView(R.layout.fragment_menu_week)
public class VisitWeekFragment extends BaseFragment {
    GridView gridDay;
    private DayAdapter dayAdapter;

    private MonthHospita mMonthHospita;

    VisitCalendarActivity mVisitCalendarActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity is a VisitCalendarActivity, which the
        // save callback relies on to close the screen.
        mVisitCalendarActivity = (VisitCalendarActivity) activity;

    }

    public static VisitWeekFragment newInstance(MonthHospita monthHospita) {

        VisitWeekFragment f = new VisitWeekFragment();
        Bundle args = new Bundle();
        args.putSerializable("MonthHospita", monthHospita);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line fails.
        mMonthHospita = (MonthHospita) getArguments().getSerializable("MonthHospita");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    private void initData() {
        dayAdapter = new DayAdapter(getActivity(), true);
        gridDay.setAdapter(dayAdapter);

        // Slots start as null, which getView and getValue both treat as unchecked, so only listed
        // days need setting.
        Boolean[] days = new Boolean[21];
        // Any other visit type leaves all 21 days unchecked.
        if (mMonthHospita.getVisitType() == 1) {//按周复诊
            if (!TextUtils.isEmpty(mMonthHospita.getVisitDay())) {
                String[] weeks = mMonthHospita.getVisitDay().split(",");
                for (String week : weeks) {
                    try {
                        // Days are 1-based, so "1,3" sets days[0] and days[2]; a value such as 0
                        // or 22 throws, is caught, and that entry is skipped.
                        days[AndroidUtil.parseInt(week) - 1] = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        dayAdapter.setData(Arrays.asList(days));
    }

    /**
     * 保存复诊随访日期
     */
    public void saveVisitDateByWeek() {
        showProgress("正在保存,请稍候...");
        // The request runs on the IO scheduler and the callback on the main thread, since it
        // touches views and the activity.
        HttpClients.get().updateVisitDateByWeek(dayAdapter.getValue(), mMonthHospita.getDoctorHospitalRelateId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<MonthHospita>() {
                    @Override
                    public void onResult(Result<MonthHospita> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            // Closes the calendar screen only after a successful save; on failure
                            // the server message is shown and the screen stays open.
                            mVisitCalendarActivity.onBackPressed();
                            ToastUtils.showShort("保存成功！");
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static class DayAdapter extends BaseAdapter<Boolean> {

        /**
         * Controls whether the checkboxes respond to taps; when false the grid is read-only.
         */
        private boolean isChoose;

        public DayAdapter(Context context, boolean isChoose) {
            super(context);
            this.isChoose = isChoose;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call rather than reusing convertView, so each
            // checkbox gets exactly one listener.
            View view = inflaterView(R.layout.griditem_day, parent);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_day);
            Boolean item = getItem(position);
            // Checked state is set before the listener is attached, so restoring it does not write
            // back into the list.
            checkBox.setChecked(item == null ? false : item);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the tap in the backing list by position, which is what getValue later
                    // reads.
                    mDataList.set(position, isChecked);
                }
            });
            checkBox.setClickable(isChoose);
            return view;
        }

        /**
         * Joins the 1-based positions of true entries with commas, e.g. [true, null, true] gives
         * "1,3". It returns an empty string if nothing is ticked.
         */
        public String getValue() {
            StringBuilder sb = new StringBuilder();
            boolean comma = false;
            for (int i = 0; i < mDataList.size(); i++) {
                Boolean flag = mDataList.get(i);
                if (flag != null && flag) {
                    if (comma) {
                        sb.append(",");
                    }
                    sb.append(i + 1);
                    comma = true;
                }
            }
            return sb.toString();
        }
    }
}
