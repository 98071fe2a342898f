/*
 * Shows the visiting times of one hospital, passed in as a MonthHospita extra. A week fragment or
 * a month fragment is placed in content_frame. The first view follows isMonth, and the week and
 * month methods switch it later. The save menu asks whichever fragment is visible to save and
 * marks the screen as updated. Going back returns that flag to the caller as isUpdate.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellavik.app.fragment.VisitMonthFragment;
import com.sellavik.app.fragment.VisitWeekFragment;
import com.sellavik.app.module.bean.MonthHospita;
import com.sellavik.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>月历坐诊时间<br>
 */
public class VisitCalendarActivity extends TitleActivity {

    TextView tvVisitCalendarName;
    RadioButton memuWeek;
    RadioButton memuMonth;
    List<Fragment> mFragments = new ArrayList<>();
    private VisitWeekFragment mFragmetWeek;
    private VisitMonthFragment mFragmentMonth;
    private MonthHospita mMonthHospita;
    /**
     * Set by the first save and never cleared, so back reports true after any save attempt.
     */
    private boolean isUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化设置标题
        getTitleBar().setBackDes("返回");
        getTitleBar().setTitle("坐诊时间设置");
        getTitleBar().setNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra is required, since the toString call below dereferences it.
        mMonthHospita = (MonthHospita) getIntent().getSerializableExtra("MonthHospita");
        LogUtils.dGobi("坐诊时间设置 , mMonthHospita : " + mMonthHospita.toString());
        tvVisitCalendarName.setText(mMonthHospita.getHospital());

        getTitleBar().setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdate = true;
                // If neither fragment is visible, nothing is saved, but isUpdate is already true.
                if (mFragmetWeek.isVisible()) {
                    mFragmetWeek.saveVisitDateByWeek();//按周保存
                } else if (mFragmentMonth.isVisible()) {//保存当月时间段
                    mFragmentMonth.saveVisitDateByMonthAll();
                }
            }
        });

        // Both fragments are built once from the same MonthHospita, so week and month swap the
        // same two instances.
        mFragments.clear();
        mFragmetWeek = VisitWeekFragment.newInstance(mMonthHospita);
        mFragmentMonth = VisitMonthFragment.newInstance(mMonthHospita);
        mFragments.add(mFragmetWeek);

        // The matching radio button is checked so the menu agrees with the fragment shown first.
        if (mMonthHospita.isMonth()) {//按月显示
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, mFragmentMonth)
                    .commit();
            memuMonth.setChecked(true);
        } else {//按周显示
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, mFragmetWeek)
                    .commit();
            memuWeek.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK. Callers tell a save from a plain back by the isUpdate
        // extra.
        setResult(RESULT_OK, new Intent().putExtra("isUpdate", isUpdate));
        mActivity.finish();
    }

    /**
     * Reached from the week radio button. replace removes the month fragment from the container.
     */
    void week() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, mFragmetWeek)
                .commit();
    }

    /**
     * Reached from the month radio button and mirrors week.
     */
    void month() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, mFragmentMonth)
                .commit();
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_visit_calendar;
    }

}
