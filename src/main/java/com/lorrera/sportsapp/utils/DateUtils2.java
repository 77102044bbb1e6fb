/*
 * Computes today, the Monday-to-Sunday bounds of the current week, and the first and last day of
 * the current month. Each result keeps the current time of day. It also formats a Date with a
 * caller-given pattern.
 */
package com.lorrera.sportsapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    public static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar unchanged, so the result is simply the current
        // moment.
        calendar.add(Calendar.DATE, 0);
        return calendar.getTime();
    }


    public static Date getWeekStart() {
        Date date = getToday();
        Calendar cal = Calendar.getInstance();
        // With Monday as the first day, DAY_OF_WEEK resolves inside a Monday-based week. So on a
        // Sunday, the week start is the Monday before it.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return cal.getTime();
    }


    public static Date getWeekEnd() {
        Date date = getToday();
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(date);
        // MONDAY's constant plus six lies past SATURDAY's value. The lenient Calendar carries it
        // over to the Sunday six days after this week's Monday.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek() + 6);
        return cal.getTime();
    }

    /**
     * 获取本月开始
     */
    public static Date getMonthStart() {
        Date date = getToday();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Only year, month and day are set, so the first of the month keeps the current clock
        // time.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        return cal.getTime();
    }

    /**
     * 获取本月结束
     */
    public static Date getMonthEnd() {
        Date date = getToday();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        // roll on DATE wraps within the month without changing the month. Stepping back one day
        // from the 1st lands on the last day, for example 29 February in a leap year.
        cal.roll(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * 依据format将DATE转化为字符串
     */
    public static String formatDate(Date date, String format) {
        String strDate = "";
        // A new formatter is built per call using the default locale. A null date or an invalid
        // pattern throws out to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        strDate = sdf.format(date);
        return strDate;
    }


}
