/*
 * Turns epoch-millisecond timestamps, given as decimal strings or as longs, into display strings
 * in many fixed patterns, and parses a few text dates back into numbers. Each method builds a
 * fresh SimpleDateFormat, so output follows the device's default time zone and locale at call
 * time. The relative formatters rest on getStrToDate and getloToDate, which reduce an instant to a
 * yyyyMMdd key; two instants fall on the same local day exactly when their keys are equal.
 * dateCompare, date2TimeStamp and dateDiff go the other way, parsing text with a pattern.
 */
package com.obdavel.live.sdk.core.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    //yy-MM-dd HH:mm
    public static String stringToDateYY(String s) {
        String result;
        // The string must hold whole milliseconds since the epoch; Long.valueOf throws
        // NumberFormatException for null, empty or non-numeric text, and the other methods taking
        // a timestamp string parse it the same way.
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        // yy keeps only the last two digits of the year, so years a century apart print alike.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        result = sdf.format(date);
        return result;
    }

    //yyyy-MM-dd HH:mm
    public static String stringToDateNoss(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        result = sdf.format(date);
        return result;
    }

    //yy/MM/dd
    public static String stringToDate3(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
        result = sdf.format(date);
        return result;
    }

    //yyyy-MM-dd
    public static String stringToDate6(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        result = sdf.format(date);
        return result;
    }

    //MM/dd HH:mm
    public static String stringToDate4(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        result = sdf.format(date);
        return result;
    }
    public static String stringToDate7(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        // Same as stringToDate4 with seconds added.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
        result = sdf.format(date);
        return result;
    }
    public static String stringToDateNossChinese(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        // Uses the Chinese year, month and day characters in place of separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        result = sdf.format(date);
        return result;
    }
    public static String stringToDatePointNoss(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
        result = sdf.format(date);
        return result;
    }
    //MM-dd HH:mm
    public static String stringToDate5(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        result = sdf.format(date);
        return result;
    }

    //yyyy-MM-dd
    public static String stringToDateNosss(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        result = sdf.format(date);
        return result;
    }

    //yy-MM-dd
    public static String stringToDateTwoYear(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        result = sdf.format(date);
        return result;
    }

    //yy-MM-dd HH:mm
    public static String stringToDateNoYear(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        // The pattern keeps a two-digit year, so the output matches stringToDateYY.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        result = sdf.format(date);
        return result;
    }

    //yyyy-MM-dd HH:mm:ss
    public static String stringToDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result = sdf.format(date);
        return result;
    }

    //直接时间戳转化为日期
    public static String longToDate(long l) {
        String result;
        Date date = new Date(l);
        // Same pattern as stringToDate but takes the long directly, with no string parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result = sdf.format(date);
        return result;
    }

    //直接时间戳转化为日期
    public static String getLongToDate(long l) {
        String result;
        Date date = new Date(l);
        // Fourteen digits with no separators; while years have four digits, these strings sort in
        // time order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        result = sdf.format(date);
        return result;
    }

    //时间截转化为日期
    public static String getStringToDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        result = sdf.format(date);
        return result;
    }

    //直接时间戳转化为日期
    public static String getLongPointDate(long l) {
        String result;
        Date date = new Date(l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        result = sdf.format(date);
        return result;
    }

    //时间截转化为日期
    public static String getStringPointDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        result = sdf.format(date);
        return result;
    }

    //直接时间戳转化为日期
    public static String getloToDate(long l) {
        String result;
        Date date = new Date(l);
        // Day key for the relative formatters: 23:59 and 00:01 the next day give different keys
        // though only two minutes apart.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        result = sdf.format(date);
        return result;
    }

    //时间截转化为日期
    public static String getStrToDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        // String-input twin of getloToDate, used for the message side of the day comparisons
        // below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        result = sdf.format(date);
        return result;
    }

    //直接时间戳转化为日期
    public static String longPointDate(long l) {
        String result;
        Date date = new Date(l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        result = sdf.format(date);
        return result;
    }

    //时间截转化为日期
    public static String stringPointDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        result = sdf.format(date);
        return result;
    }
    /*
     *比较两个日期
     *return true 表示date1比date2晚至少15分钟
     *       false 表示相差不足15分钟
     */
    public static boolean dateCompare(String date1, String date2) {
        // Both inputs must match this pattern, seconds included.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(date1);
            d2 = df.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //比较DATE1到DATE2
        Log.i("CateUtils", "dateCompare: "+(d1.getTime() - d2.getTime()) / 1000 / (60));
        // Integer division truncates: a gap of 899,999 ms gives 14 minutes and false, 900,000 ms
        // gives 15 and true; if date1 is earlier the result is negative and false.
        long minutes=(d1.getTime() - d2.getTime()) / 1000 / (60);
        if(minutes>=15){
            return true;
        }else{
            return false;
        }
    }

    //HH:mm 或 昨天 HH:mm 或 MM-dd HH:mm
    public static String stringToDateNoymd(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // Keys for the message's day and today, compared as strings.
        String messageDay = getStrToDate(s);
        String nowString = getloToDate(System.currentTimeMillis());

        // Only the previous day gets the 昨天 prefix; other days show month and day.
        if (messageDay.equals(nowString)) {
            result = sdf.format(date);
        } else if (messageDay.equals(getloToDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000))) {
            result = "昨天" + " " + sdf.format(date);
        } else {
            // Older messages get month-day without a year, so the same date in different years
            // prints alike.
            result = stringToDateNoy(s) + " " + sdf.format(date);
        }
        return result;
    }

    //HH:mm
    public static String stringToDateNoymds(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        result = sdf.format(date);
        return result;
    }

    //MM-dd
    public static String stringToDateNoy(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        result = sdf.format(date);
        return result;
    }

    //yyyy/MM/dd HH:mm
    public static String stringToDateNos(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        result = sdf.format(date);
        return result;
    }

    //今天 HH:mm 或 MM-dd HH:mm
    public static String stringToAdvanceDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String messageDay = getStrToDate(s);
        String nowString = getloToDate(System.currentTimeMillis());

        // No yesterday branch here: any day other than today, yesterday included, gets the
        // month-day form.
        if (messageDay.equals(nowString)) {
            result = "今天" + " " + sdf.format(date);
        } else {
            result = stringToDateNoy(s) + " " + sdf.format(date);
        }
        return result;
    }

    //今天HH:mm:ss 或 昨天 HH:mm:ss 或 MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm:ss
    public static String stringToAdvanceAndYesterdayDate(String s) {
        String result;
        long lcc = Long.valueOf(s);
        // Calendar.getInstance starts at now, so the year is read before setTime moves the
        // calendar to the message; swapping the order would compare the message year with itself.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Date date = new Date(lcc);
        calendar.setTime(date);
        int messageYear = calendar.get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Today and yesterday are tested only inside the current year, so on the first day of a
        // year a message from the previous evening takes the full-date branch, not 昨天.
        if (year == messageYear) {
            String messageDay = getStrToDate(s);
            String nowString = getloToDate(System.currentTimeMillis());
            if (messageDay.equals(nowString)) {
                result = "今天" + " " + sdf.format(date);
            } else {
                long longTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                String oldDate = getloToDate(longTime);
                if (messageDay.equals(oldDate)) {
                    result = "昨天" + " " + sdf.format(date);
                } else
                    result = stringToDateNoy(s) + " " + sdf.format(date);
            }
        } else {
            result = stringToDateNosss(s) + " " + sdf.format(date);
        }
        return result;
    }

    //HH:mm 或 MM-dd HH:mm
    public static String stringToAdvanceDates(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String messageDay = getStrToDate(s);
        String nowString = getloToDate(System.currentTimeMillis());

        if (messageDay.equals(nowString)) {
            // The empty string only starts the concatenation; today's messages show HH:mm alone.
            result = "" + sdf.format(date);
        } else {
            result = stringToDateNoy(s) + " " + sdf.format(date);
        }
        return result;
    }

    // 将时间转换成时间戳
    public static String date2TimeStamp(String date, String type) {

        try {

            // The caller supplies the pattern; an invalid one throws IllegalArgumentException,
            // caught below.
            SimpleDateFormat sdf = new SimpleDateFormat(type);

            // Returns seconds, unlike the millisecond inputs the formatters take, so feeding this
            // back into them needs multiplying by 1000; getTime of 1,500 ms yields "1".
            return String.valueOf(sdf.parse(date).getTime() / 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, a bad pattern, unparseable text or null input, yields "".
        return "";
    }

    //MM月dd日 HH:mm
    public static String stringToDateNoys(String s) {
        String result;
        long lcc = Long.valueOf(s);
        Date date = new Date(lcc);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        result = sdf.format(date);
        return result;
    }

    /**
     * Counts whole days between two "yyyy/MM/dd HH:mm" strings and returns the count as text.
     */
    public static String dateDiff(String startTime, String endTime) {
        //按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // A 36-hour gap is 129,600,000 / 86,400,000 = 1; if endTime is earlier the count is
            // negative and truncates toward zero, so -36 hours gives -1.
            day = diff / nd;// 计算差多少天
            System.out.println("时间相差：" + day + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // day starts at 0, so a parse failure returns "0", the same as two times less than a day
        // apart.
        return String.valueOf(day);
    }
}
