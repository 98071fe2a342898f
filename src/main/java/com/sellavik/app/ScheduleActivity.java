/*
 * Shows the doctor's schedules for today and tomorrow in two lists, each with its own adapter and
 * empty view. onViewCreated sets up both lists with one shared click handler and then calls
 * loadData. loadData sends the doctor id and the start of today to getSchedule. It splits the
 * results by day of month: schedules that fall on today's date go into the today list, and every
 * other schedule goes into the tomorrow list. Tapping any row builds a Patient from that schedule
 * and opens ChatActivity.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.DoctorSchedule;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.LinearListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleActivity extends TitleActivity {

  LinearListView listTodaySchedule;
  LinearListView listTomorrowSchedule;
  TextView tvToday;
  TextView tvTomorrow;
  TextView tvTodayMore;
  TextView tvTomorrowMore;
  TextView emptyToday;
  TextView emptyTomorrow;

  private ScheduleAdapter todayAdapter;
  private ScheduleAdapter tomorrowAdapter;

  @Override
  public void onViewCreated(Bundle bundle) {
    todayAdapter = new ScheduleAdapter(this);
    listTodaySchedule.setAdapter(todayAdapter);
    listTodaySchedule.setEmpty(emptyToday);
    // The listener reads the item from the clicked list's own adapter, so the same listener works
    // for both lists.
    LinearListView.OnItemClickListener onItemClickListener = new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView linearListView, View view, int i, long l) {
        DoctorSchedule item = (DoctorSchedule) linearListView.getAdapter().getItem(i);
        // Only the finish flag, watch id, user id and user name are copied from the schedule into
        // the Patient used to open the chat.
        Patient patient = new Patient();
        patient.setIsFinish(item.getIsFinish());
        patient.setWatchId(item.getWatchId());
        patient.setUserId(item.getUserId());
        patient.setUserName(item.getUserName());
        ChatActivity.launchForInfo(ScheduleActivity.this, Consult.createDefault(patient), view);
      }
    };
    listTodaySchedule.setOnItemClickListener(onItemClickListener);

    tomorrowAdapter = new ScheduleAdapter(this);
    listTomorrowSchedule.setAdapter(tomorrowAdapter);
    listTomorrowSchedule.setEmpty(emptyTomorrow);
    listTomorrowSchedule.setOnItemClickListener(onItemClickListener);
    loadData();
  }


  @Override
  protected int generateLayoutId() {
    return R.layout.activity_schedule;
  }

  /**
   * Uses the default time zone, so a schedule's day is judged by the device's local calendar.
   */
  int getDay(long timestamp) {
    Calendar instance = Calendar.getInstance();
    instance.setTimeInMillis(timestamp);
    int day = instance.get(Calendar.DAY_OF_MONTH);
    return day;
  }

  private void loadData() {
    int userId = AccountManager.get().getAccount().getDoctorId();
    Calendar today = Calendar.getInstance();
    // Only the hour is set to 0; minutes and seconds keep their current values. The date part of
    // t1 is still today.
    today.set(Calendar.HOUR_OF_DAY, 0);
    long t1 = today.getTimeInMillis();
    today.add(Calendar.DAY_OF_MONTH, 1);
    today.getTimeInMillis();
    today.add(Calendar.DAY_OF_MONTH, 1);
    today.getTimeInMillis();

    // Only t1 is sent, so the server decides which schedules from today onward come back.
    HttpClients.get().getSchedule(userId, TimeUtil.formatTime2(t1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new HttpCallback<List<DoctorSchedule>>() {
          @Override
          public void onResult(Result<List<DoctorSchedule>> result) {
            if (result.isSuccess()) {
              int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
              List<DoctorSchedule> data = result.getData();
              List<DoctorSchedule> todaySchedules = new ArrayList<>();
              List<DoctorSchedule> tomorrowSchedules = new ArrayList<>();
              // A null data list leaves both lists empty, and their empty views show.
              if (data != null) {
                for (DoctorSchedule doctorSchedule : data) {
                  // Matching is by day of month only. If today is the 14th, a schedule on the 14th
                  // goes to today and one on the 15th goes to tomorrow. A schedule on any other
                  // day, including the 14th of a different month, is also treated as today.
                  if (today == getDay(doctorSchedule.getScheduleTime())) {
                    todaySchedules.add(doctorSchedule);
                  } else {
                    tomorrowSchedules.add(doctorSchedule);
                  }
                }
              }
              // Both adapters are replaced on every successful load, so stale rows never remain.
              todayAdapter.setData(todaySchedules);
              tomorrowAdapter.setData(tomorrowSchedules);
            } else {
              toast(result.getMsg());
            }
          }
        });
  }

  class ScheduleAdapter extends BaseAdapter<DoctorSchedule> {

    public ScheduleAdapter(Context context) {
      super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      DoctorSchedule doctorSchedule = getItem(i);
      view = inflaterView(R.layout.listitem_doctor_schedule, viewGroup);
      ViewHolder viewHolder = new ViewHolder(view);
      viewHolder.tvName.setText(doctorSchedule.getUserName());
      // The illness is wrapped in parentheses only when it is non-empty; otherwise the info line
      // is blank.
      viewHolder.tvInfo.setText(TextUtils.isEmpty(doctorSchedule.getIllness()) ? "" : String.format("(%s)", doctorSchedule.getIllness()));
      viewHolder.tvTime.setText(String.format("时间:%s", TimeUtil.formatTime6(doctorSchedule.getScheduleTime())));
      viewHolder.tvRemark.setText(String.format("备注:%s", doctorSchedule.getRemark()));
      ImageUtil.disPlayImageWithCache(App.getImageUrl(doctorSchedule.getUserImage()), viewHolder.imageHead);
      return view;
    }
  }

  /**
   * Binding happens in the constructor, so the holder's fields are set once new ViewHolder(view)
   * returns.
   */
  static class ViewHolder {
    public CircleImageView imageHead;
    public TextView tvName;
    public TextView tvInfo;
    public TextView tvTime;
    public TextView tvRemark;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
