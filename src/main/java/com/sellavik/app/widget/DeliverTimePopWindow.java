/*
 * Shows a dialog anchored to the bottom of the screen with two non-looping wheels, one for the
 * delivery day and one for the hour, and reports the choice through OnDatePickedListener. The day
 * list is built once, from the current hour, when the dialog is constructed. The hour list is
 * rebuilt from the selected day each time the day wheel moves, so dayPos must be a valid index
 * into dayList before any hour list is made. The wheel listeners only record positions. The
 * confirm button turns dayPos and hourPos into either the flash-delivery label or a string such as
 * "yyyy-MM-dd 9:00", then dismisses the dialog.
 */
package com.sellavik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;
import com.sellavik.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeliverTimePopWindow extends Dialog implements View.OnClickListener {

    private OnDatePickedListener mListener;


    public View contentView;
    public Button cancelBtn;
    public Button confirmBtn;
    public LoopView hourLoopView;
    public LoopView dayLoopView;
    public View pickerContainerV;
    private static final int DEFAULT_MIN_YEAR = 1900;

    List<String> dayList;
    List<String> hourList;
    /**
     * Hours run from minHour to maxHour inclusive, so any day other than today gets 12 entries,
     * 9:00 through 20:00.
     */
    int maxHour = 20;
    int minHour = 9;
    /**
     * Both positions start at 0. hourPos is kept when the day changes and is then clamped in
     * initHourPickerView.
     */
    private int hourPos;
    private int dayPos;
    int delayHour = 2;   //当前小时增加delay 小时为最小下单时间

    public DeliverTimePopWindow(Context context, OnDatePickedListener listener) {
        super(context, R.style.AppTheme_SlidUpDialog);
        this.mListener = listener;
        initView();
    }

    private void initView() {
        //获取自定义布局文件widget_deliver_time_picker的视图
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_deliver_time_picker, (ViewGroup) null);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        hourLoopView = (LoopView) contentView.findViewById(R.id.picker_hour);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        //设置不循环播放
        hourLoopView.setNotLoop();

        dayLoopView.setNotLoop();
        hourLoopView.setTextSize(25);
        dayLoopView.setTextSize(25);
        hourLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                hourPos = item;
            }
        });
        dayLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
                // The hour list is rebuilt on every day change because today's list starts later
                // than other days and the flash entry has only one item.
                initHourPickerView();
            }
        });

        // This must run before initHourPickerView, which reads dayList at dayPos.
        initDayPickerView();

        initHourPickerView();

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);

        setContentView(contentView);

        //自定义布局从底部显示
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);  //改为下方弹出

        // The window height wraps the picker layout, and the gravity set above keeps the dialog at
        // the bottom edge.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p);

        //点击外部Dialog消失
        setCanceledOnTouchOutside(true);
    }

    private void initHourPickerView(){
        hourList=createHourList();
        // A shorter new list leaves an old position out of range, so it is pinned to the last
        // entry. For example, switching to today at 14:xx gives five entries, 16:00 to 20:00, and
        // an old position of 8 becomes 4.
        if(hourPos >= hourList.size()){
            hourPos = hourList.size() - 1;
        }

        hourLoopView.setInitPosition(hourPos);

        hourLoopView.setArrayList((ArrayList<String>) hourList);
    }

    //生成小时数组
    public List<String> createHourList(){
        List<String> hourList = new ArrayList<>(); //更换天重新生成list hour
        // The flash entry gives a one-item list, so hourPos is clamped to 0, and the confirm path
        // never reads the hour for it.
        String daySelect = dayList.get(dayPos);
        if("闪电送".equals(daySelect)){
            hourList.add("及时达");
            return hourList;
        }

        boolean today = daySelect.equals("今天");
        int min = minHour;
        if(today){
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // The start moves to hour + delayHour only when the current hour is past minHour-2. At
            // 14 the list begins at 16:00, at 8 it begins at 10:00, and at 7 or earlier it stays
            // at 9:00.
            if(hour > minHour-2){
                min = hour + delayHour; //今日时 从小时 生成
            }
        }

        // When this is built in the same hour as the day list, today appears only up to hour 18.
        // Today's start is then at most 20, so the list has at least one entry.
        for (int i = min; i < maxHour + 1; i++) { //maxhour 需要加1

            String hour = String.format("%d:00", i);
            hourList.add(hour);
        }

        return hourList;
    }

    private void initDayPickerView(){

        dayList = new ArrayList<>();
        // 当前小时小于 maxHour-1 时，才显示闪电送和今天
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From hour 19 on, only tomorrow and the day after are offered, which moves every
        // remaining index down by two. The confirm path checks index 1 to tell the two layouts
        // apart.
        if(hour<maxHour-1){
            dayList.add("闪电送");
            dayList.add("今天");
        }
        dayList.add("明天");
        dayList.add("后天");
        dayLoopView.setArrayList((ArrayList<String>) dayList);
        dayLoopView.setInitPosition(dayPos);

    }


    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                //获取设置数据时间
                if(dayPos ==0 && dayList.get(0).equals("闪电送")){
                    mListener.onDatePickCompleted("闪电送");
                }else{

                    Calendar now = Calendar.getInstance();
                    // This offset turns the index into days ahead for either layout. With flash
                    // and today present, positions 1, 2 and 3 give 0, 1 and 2 days. Without them,
                    // positions 0 and 1 give 1 and 2 days.
                    now.add(Calendar.DAY_OF_MONTH,  dayList.get(1).equals("今天")? dayPos-1 : dayPos+1); // 0 1 2
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateTime = sdf.format(now.getTime()) + " "+ hourList.get(hourPos);
                    mListener.onDatePickCompleted(dateTime);
                }
            }
            dismiss();
        }
    }

    public static interface OnDatePickedListener {
        void onDatePickCompleted( String dateTime);
    }

    /**
     * @param num
     * @return 2位的数字字符串 如果不足2位，前面补0
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

}
