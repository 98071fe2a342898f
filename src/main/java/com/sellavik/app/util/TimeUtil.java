/*
 * Converts between millisecond timestamps and display strings through shared SimpleDateFormat
 * patterns, and derives day-based labels from them. Parsing returns 0 for a malformed string, so
 * checks built on parseTime, such as isExpire and isStartPlay, treat bad input as a time long
 * past. The consult helpers round a timestamp against the end of today to put it in a days-ago
 * bucket. One gives a label for display and the other a matching number for ordering. Other
 * helpers format countdowns, play positions and remaining time, and compare a stored day with
 * today for update checks and ads.
 */
package com.sellavik.app.util;

import android.text.TextUtils;

import com.sellavik.app.module.bean.Consult;
import com.seldario.log.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
   static final String SEND_DES = "发送验证码(%d)";
    static SimpleDateFormat DAY_FORMATE = new SimpleDateFormat("yyyy-MM-dd");

    static SimpleDateFormat FORMATE1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static SimpleDateFormat FORMATE2 = new SimpleDateFormat("yyyy-MM-dd");

    static SimpleDateFormat FORMATE3 = new SimpleDateFormat("yyyy/MM/dd");
    static SimpleDateFormat FORMATE4 = new SimpleDateFormat("MM月dd日");
    static SimpleDateFormat FORMATE5 = new SimpleDateFormat("yy.MM.dd HH:mm");
    static SimpleDateFormat FORMATE6 = new SimpleDateFormat("yyyy年MM月dd日:HH:mm");
    static SimpleDateFormat FORMATE7 = new SimpleDateFormat("yyyy年MM月dd日");
    static SimpleDateFormat FORMATE8 = new SimpleDateFormat("yyyy-MM");

    static SimpleDateFormat FORMATE9 = new SimpleDateFormat("yyyy.MM.dd");

    static SimpleDateFormat FORMATE10 = new SimpleDateFormat("HH:mm");



    public static String formateDay(long time)
    {
        // The long is passed directly because DateFormat formats any Number as milliseconds.
        return DAY_FORMATE.format(time);
    }

    public static String parseComeToTime(long comeTime)
    {

        // Zero means now and returns the literal label instead of a date.
        if(comeTime==0)
        {
            return "现在";
        }else{

            String timeString="yyyy-MM-dd HH:mm";

            final String HH30="17:30";

            //这样需要特殊处理
            if(new SimpleDateFormat("HH:mm").format(comeTime).equalsIgnoreCase(HH30))
            {
                timeString="yyyy-MM-dd HH:00点后";

            }
            SimpleDateFormat FORMATE=new SimpleDateFormat(timeString);

            return FORMATE.format(comeTime);
        }



    }

    public static String formatCountDownTime(int time)
    {
        // Zero gives the plain label. Otherwise the seconds fill SEND_DES, so 59 gives the label
        // followed by (59).
        return time ==0 ? "发送验证码":String.format(SEND_DES ,time);
    }

    public static String formatTime1(long time)
    {
        return FORMATE1.format(new Date(time));
    }

    public static String formatTime2(long time)
    {
        return FORMATE2.format(new Date(time));

    }
    public static String formatTime3(long time)
    {
        return FORMATE3.format(new Date(time));

    }

    /*04月11日*/
    public static String formatTime4(long time)
    {
        return FORMATE4.format(new Date(time));
    }

    public static long parseTime2(String time)
    {

        long deadTime;
        try
        {
            // The string must start with yyyy-MM-dd, and the result is local midnight of that day.
            deadTime = FORMATE2.parse(time).getTime();

        } catch (ParseException e)
        {
            e.printStackTrace();

            // 0 marks a failed parse, and callers cannot tell it apart from the epoch.
            deadTime = 0;

        }

        return deadTime;
    }


    public static long parseTime(String time,SimpleDateFormat formate1)
    {

        long deadTime;
        try
        {
            // Follows the same rules as parseTime2, using whatever pattern the caller passes.
            deadTime = formate1.parse(time).getTime();

        } catch (ParseException e)
        {
            e.printStackTrace();

            deadTime = 0;

        }

        return deadTime;
    }

    /**
     * 17.10.11 13:09
     */
    public static String formatTime5(long time)
    {
        return FORMATE5.format(new Date(time));

    }


    /**
     *  2017年10月11日:13:09
     */
    public static String formatTime6(long time)
    {
        return FORMATE6.format(new Date(time));

    }
    /**
     *  2017年10月11日
     */
    public static String formatTime7(long time)
    {
        return FORMATE7.format(new Date(time));

    }
    /**
     *  2017-10
     */
    public static String formatTime8(long time)
    {
        return FORMATE8.format(new Date(time));

    }

    /**
     *  2017.10.11
     */
    public static String formatTime9(long time)
    {
        return FORMATE9.format(new Date(time));

    }

    /**
     * 12:00
     */
    public static String formatTime10(long time)
    {
        return FORMATE10.format(new Date(time));
    }



    public static boolean isExpire(String time)
    {
        long nowTime=System.currentTimeMillis();
        long deadTime=parseTime(time,FORMATE2);
        // The difference is divided as a long by 86400 before the float division by 1000. This
        // gives days rounded down to a thousandth.
        float day=(float) ((nowTime-deadTime)/24/60/60/1000f);

        // Expired only after more than a full day past the parsed midnight. At 30 hours the value
        // is 1.25, ceil gives 2 and minus 1 gives 1, so true. At 10 hours it is 0.42, ceil gives
        // 1, so 0 and false. Exactly 24 hours gives 1.0, so 0 and false.
        long expireDay= (long) Math.ceil(day)-1;

        return !(expireDay <= 0);

    }

    public static boolean isExpire(long time)
    {
        // A zero timestamp counts as expired without any arithmetic.
        if (time==0L){
            return true;
        }
        long nowTime=System.currentTimeMillis();
        long deadTime=time;
        float day=(float) ((nowTime-deadTime)/24/60/60/1000f);

        long expireDay= (long) Math.ceil(day)-1;

        return !(expireDay <= 0);

    }

    public static String getStandardDate(Consult consult) {
        // Collected consults get the fixed label before any time check.
        if (consult.isCollect()) {
            return "置顶";
        }
        long beforeTime = 0;
        if (consult.getLastChatTime() == 0) {
            beforeTime = consult.getUserFirstTime();
        } else {
            beforeTime = consult.getLastChatTime();
        }

        if (beforeTime <= 0)
        {
            // With no usable timestamp, a fixed offset is taken from the current time so the
            // consult still gets a time in the past.
            beforeTime = System.currentTimeMillis() - 1471228928L;
        }

        StringBuilder result = new StringBuilder();

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls over to midnight at the start of
        // tomorrow. Subtracting 1000 below gives 23:59:59 today.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long timeDiff = calendar.getTimeInMillis() - 1000 - beforeTime;
        // Counting back from the end of today makes this a calendar-day distance. 10:00 today is
        // about 14 hours back: 0.58 rounds up to 1 and minus 1 gives 0. 10:00 yesterday is 38
        // hours back: 1.58 rounds up to 2, giving 1.
        long expireDays = (long) Math.ceil(timeDiff / 24 / 60 / 60 / 1000.0f) - 1;

        // 0 or less means today. 1 and 2 are shown as that many days ago, 3 to 7 as within a week,
        // and anything larger as older.
        if (expireDays > 0) {
            if (expireDays == 1 || expireDays == 2) {
                result.append(expireDays).append("天前");
            } else if (expireDays > 2 && expireDays <= 7) {
                result.append("一周内");
            } else {
                result.append("更久前");
            }
        } else {
            result.append("最新消息");
        }

        return result.toString();
    }

    public static long getLongId(Consult consult)
    {
        // Far above the largest bucket, 10, so collected consults sort ahead of the rest.
        if (consult.isCollect()) {
            return 999999999999999999L;
        }
        // Unlike getStandardDate, this uses only the first user time and never the last chat time.
        long beforeTime = consult.getUserFirstTime();

        if (beforeTime <= 0)
        {
            // A zero or negative time is returned as it is instead of being bucketed.
            return beforeTime;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long timeDiff = calendar.getTimeInMillis() - 1000 - beforeTime;
        long expireDays = (long) Math.ceil(timeDiff / 24 / 60 / 60 / 1000.0f) - 1;

        long result = 0;
        // Same buckets as getStandardDate, given as numbers: 0 for today, 1 or 2 for those days, 7
        // for within a week and 10 for older.
        if (expireDays > 0) {
            if (expireDays == 1 || expireDays == 2) {
                result = expireDays;
            } else if (expireDays > 2 && expireDays <= 7) {
                result = 7L;
            } else {
                result = 10L;
            }
        } else {
            result = 0L;
        }
        return result;

    }

    /**
     * 返回 当前年分
     */
    public static int  getYear()
    {
        int year=Calendar.getInstance().get(Calendar.YEAR);

        return  year;
    }


    public static String getPlaySeek(int time)
    {
        // time is in milliseconds, so 125000 gives 2 minutes and 5 seconds.
        return time/1000/60+"分"+time/1000%60+"秒";
    }

    public static boolean isStartPlay(String time)
    {
        // time must follow yyyy-MM-dd HH:mm:ss. An unparseable string yields 0, so this returns
        // true.
        return System.currentTimeMillis()>=parseTime(time,FORMATE1);
    }

    public static boolean isCheckUpdate(long time)
    {
        String oldday=formateDay(time);
        String nowday=formateDay(System.currentTimeMillis());
        KLog.v(oldday+"=="+nowday);

        // Splits yyyy-MM-dd into year, month and day strings.
        String[] oldDays=oldday.split("-");
        String nowDays[]=nowday.split("-");


        // Compares each field on its own, in the order year, month, day, and returns true at the
        // first stored field that is smaller. A time on today's date returns false.
        if(Integer.parseInt(oldDays[0])<Integer.parseInt(nowDays[0])){


            return true;
        }
        if(Integer.parseInt(oldDays[1])<Integer.parseInt(nowDays[1])){

            return true;
        }
        if(Integer.parseInt(oldDays[2])<Integer.parseInt(nowDays[2])){

            return true;
        }

        return false;
    }


    public static String getTimeRemaining(boolean isFinished,long deadTime)
    {
        if (isFinished) {
            return "已结束";
        }

        // deadTime is read as a span in milliseconds, not a timestamp. 90061000 gives 1 day, 1
        // hour and 1 minute, and the seconds are dropped.
        long second = deadTime / 1000;
        long day = second / (24 * 3600);
        long hour = (second % (24 * 3600)) / 3600;
        long minute = (second % 3600) / 60;

        // Under one day, the day part is left out.
        if (day > 0) {
            return String.format("剩余:%d天%d小时%d分", day, hour, minute);
        } else {
            return String.format("剩余:%d小时%d分", hour, minute);
        }

    }

    public static boolean isShowAD(String  timeString)
    {
        // Returns true when no day is stored or the stored yyyy-MM-dd string differs from today's.
        return TextUtils.isEmpty(timeString)||!timeString.equals(formateDay(System.currentTimeMillis()));

    }

}
