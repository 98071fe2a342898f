/*
 * Lets the user write a note and choose an action time, then sends both, with the intent's
 * watchId, through closeConsult. A shared calendar starts one day ahead of now and is changed by
 * the date picker and then the time picker. save reads it as epoch milliseconds.
 */
package com.sellavik.app;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ClickUtils;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.ItemView;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemarkActivity extends TitleActivity {
    ItemView actionTime;
    EditText etContent;

    private Calendar calendar;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        calendar = Calendar.getInstance();
        // Only the date moves here. Hour, minute, seconds and milliseconds keep their current
        // values until the pickers change them. If the screen opens at 10:15:42, the default is
        // 10:15:42 on the next day, and picking 14:30 later gives 14:30:42 on the chosen day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        actionTime.setDes(TimeUtil.formatTime7(calendar.getTimeInMillis()));
        getTitleBar().setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps on the save menu are dropped, so the request is not sent
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                save();
            }
        });
    }


    /**
     * The picker opens on the action time shown. A cancelled picker leaves it as it was.
     */
    void pickTime() {
        new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The time picker opens only after a date is set. The picker's 0-based month
                // matches Calendar.MONTH, so it is stored directly.
                pickTime2();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime2() {
        // Opens on the calendar's current hour and minute in 24-hour mode. The label is refreshed
        // here with formatTime6, while the initial label uses formatTime7.
        new TimePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                actionTime.setDes(TimeUtil.formatTime6(calendar.getTimeInMillis()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();

    }

    public void save() {
        // A missing watchId falls back to 0. Empty text stops with a toast, but text made only of
        // whitespace is sent.
        int watchId = getIntent().getIntExtra("watchId", 0);
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入内容");
            return;
        }
        HttpClients.get().closeConsult(watchId, calendar.getTimeInMillis(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<String>() {
                    @Override
                    public void onResult(Result<String> result) {
                        // The server message is shown on success and on failure. Only success sets
                        // RESULT_OK and closes the screen.
                        toast(result.getMsg());
                        if (result.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_remark;
    }
}
