/*
 * Converts date strings and timestamps between fixed text patterns and derives calendar facts from
 * them: week and month ranges, weekday, month length, day shifts and Chinese period-of-day labels.
 * Every method is static and formats through the shared SimpleDateFormat fields, mostly the
 * yyyy-MM-dd one, so inputs are expected in that day format unless a method parses another.
 * Failures of SimpleDateFormat.parse are caught, printed and turned into a per-method fallback
 * (null, an empty string, 0, the current date or true) rather than thrown. Day offsets are
 * computed as fixed 24-hour millisecond steps from getDayMillis.
 */
package com.lorrera.sportsapp.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串的转换与格式化
 */
public class DateUtils {
    /**
     * Shared formatter instances reused by all methods; each uses the device's default locale and
     * time zone. dateTimeFormat and dateTimeSecondsFormat carry the same pattern, as do dateFormat
     * and slashTimeFormat.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    static SimpleDateFormat dateFormat_3 = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat dateFormat6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat dateFormat_2 = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat dateFormat_4 = new SimpleDateFormat("yyyy-MM");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat dateWithMinuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    static SimpleDateFormat slashTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    static SimpleDateFormat ChineseDate = new SimpleDateFormat("MM月dd日");
    /**
     * hh is a 12-hour clock, so the period label taken from the 24-hour sdf2 below is what
     * separates morning from evening in the output.
     */
    static SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm");
    static SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
    static SimpleDateFormat dateFormat_y_m = new SimpleDateFormat("yyyy年MM月");
    static SimpleDateFormat dateFormat_year = new SimpleDateFormat("yyyy年");
    /**
     * Reformats a yyyy-MM-dd string as year and month in Chinese, e.g. "2024-05-15" gives
     * "2024年05月"; the day is dropped and a string that does not parse yields null.
     */
    public static String toChineseYearMonth(String d){
        Date date = null;
        String result;
        try {
            date =  dateFormat_2.parse(d);
            result = dateFormat_y_m.format(date);
        } catch (ParseException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the date part of a yyyy-MM-dd HH:mm:ss string, e.g. "2024-05-15 18:07:00" gives
     * "2024-05-15"; null when it does not parse.
     */
    public static String extractDate(String from){
        Date date;
        String result;
        try {
            date = dateTimeFormat.parse(from);
            result = dateFormat_2.format(date);
        } catch (ParseException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    //字符串时间是秒级时间戳，乘以1000转为毫秒
    public static String formatTimestampWithPeriod(String couresDate) {
        // Empty or null input gives an empty string; a non-numeric value throws
        // NumberFormatException from Long.parseLong, which sits outside the try.
        if (TextUtils.isEmpty(couresDate)) {
            return "";
        } else {
            Date date = new Date(Long.parseLong(couresDate) * 1000);
            String timestr1 = ChineseDate.format(date);
            String timestr2 = sdf1.format(date);
            try {
                String hour = sdf2.format(date);
                int h = Integer.parseInt(hour);
                // Buckets the 24-hour hour: 0–6 凌晨, 7–12 上午, 13 中午, 14–18 下午, 19–23 晚上. A local
                // time of 15:30 on May 15 therefore gives "05月15日 下午03:30", the label placed
                // between the Chinese date and the 12-hour time.
                String period = h >= 0 && h <= 6 ? " 凌晨" : h > 6 && h <= 12 ? " 上午" : h > 12 && h <= 13 ? " 中午" : h > 13 && h <= 18 ? " 下午" : h > 18 && h <= 24 ? " 晚上" : "";
                return timestr1 + period + timestr2;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String getTodayChinese() {
        String result = "";
        try {
            Date date = new Date();
            result = ChineseDate.format(date);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getWeekdayName() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
        // Sunday-first array directly.
        int idx = c.get(Calendar.DAY_OF_WEEK) - 1;
        String[] weekdayCN = new String[]{
                "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
        };
        return weekdayCN[idx];
    }

    public static String getCurrentDateTime() {
        return dateTimeFormat.format(new Date());
    }

    public static String getCurrentDateTimeSeconds() {
        return dateTimeSecondsFormat.format(new Date());
    }

    public static String getCurrentDateMinute() {
        return dateWithMinuteFormat.format(new Date());
    }

    public static String getToday(){
        return dateFormat_2.format(new Date());
    }

    public static String formatDate(Date date) {
        return dateFormat_2.format(date);
    }

    public static String formatYear(Date date) {
        return dateFormat_year.format(date);
    }

    /**
     * With Sunday as the first day of the week, setting Saturday moves to the Saturday of the current
     * week.
     */
    public static String getWeekEndDate() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return dateFormat_2.format(calendar.getTime());
    }

    public static String getWeekEndDateOneYearAgo() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        // Subtracts 365 fixed-length days from this week's Saturday without snapping back to a
        // Saturday, e.g. from 2024-05-18 it gives 2023-05-19 because the year in between holds a
        // leap day.
        String time = dateFormat_2.format(
                calendar.getTime().getTime()-365*getDayMillis());
        return time;
    }



    /**
     * Takes a duration in seconds and splits it into days, leftover hours and leftover minutes,
     * the minutes keeping fractional seconds. E.g. 3690 s gives 0 days, 1 hour and 61.5 - 60 = 1.5
     * minutes, hence "1时1.5分钟"; 120 s gives "2分钟".
     */
    public static String formatDuration(int duration){
        int days = duration / 86400;
        int hours = (duration / 3600) - days * 24;
        double minutes = (duration / 60d) - days * 24 * 60 - hours * 60;
        String min;
        int min_int = (int)minutes;
        // Whole minutes print without a decimal; otherwise DecimalFormat rounds to one decimal
        // place.
        if (minutes == min_int) {
            min = String.valueOf(min_int);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            min=decimalFormat.format(minutes);
        }
        String format_tiem;
        // Days appear only when positive and hours only when days are zero and hours positive, but
        // once days are shown a zero hour is still printed, e.g. "1天0时5分钟".
        if(days>0){
            format_tiem = String.format("%1$d天%2$d时%3$s分钟", days,hours,min);
        }else if(hours>0){
            format_tiem = String.format("%1$d时%2$s分钟", hours,min);
        }else{
            format_tiem = String.format("%1$s分钟", min);
        }

        return format_tiem;
    }

    /**
     * Returns yyyy-MM for the given yyyy-MM-dd, or for the current date when the input is empty;
     * an unparsable string gives null. E.g. "2024-05-15" gives "2024-05".
     */
    public static String toYearMonth(String d){
        Date date = null;
        if (TextUtils.isEmpty(d)) {date = new Date();} else {
            try { date =  dateFormat_2.parse(d); } catch (ParseException e) { e.printStackTrace(); }
        }
        return date == null ? null : dateFormat_4.format(date);
    }

    /**
     * Builds a Monday-to-Sunday range as "MM/dd~MM/dd" around the given day, or today when empty;
     * null if the string does not parse.
     */
    public static String getWeekRange(String d){
        Date date;
        if (TextUtils.isEmpty(d)) {date = new Date();} else {
            try { date =  dateFormat_2.parse(d); } catch (ParseException e) { date= null; e.printStackTrace();}
        }
        if (date == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Renumbers so Monday is 1 and Sunday is 7. For Wednesday 2024-05-15 dayOfWeek is 3, so
        // the start is 15 - 2 = 05/13 and the end 15 - 3 + 7 = 05/19.
        dayOfWeek = dayOfWeek <= 0 ? 7 : dayOfWeek;

        String[] weekSpan = new String[2];
        weekSpan[0] = monthDayFormat.format(date.getTime() - (dayOfWeek - 1) * getDayMillis()) ;
        weekSpan[1] = monthDayFormat.format(date.getTime() - dayOfWeek * getDayMillis() + 7 * getDayMillis()) ;

        return weekSpan[0]+ "~"+ weekSpan[1];
    }


    /**
     * Returns start and end as yyyy-MM-dd for type 0 (the day itself), 1 (its Sunday-to-Saturday
     * week) or 2 (its calendar month). Any other type, or an unparsable string, leaves both
     * entries null, since parsing happens before the type check.
     */
    public static String[] getRangeByType( int type, String d){
        Date date;
        //type: 0 当天, 1 周, 2 月
        String[] dateSpan = new String[2];
        try {
            Calendar calendar = Calendar.getInstance();
            date = dateFormat_2.parse(d);
            calendar.setTime(date);
            if(type == 0){
                dateSpan[0] = d;
                dateSpan[1] = d;
                return dateSpan;
            }
            if (type == 2) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                dateSpan[0] = dateFormat_2.format(calendar.getTime());
                // The end is the first of the month plus (length - 1) days plus 23:59:59, which
                // formats as the last day; for 2024-02-10 the range is 2024-02-01 to 2024-02-29.
                dateSpan[1] = dateFormat_2.format(calendar.getTime().getTime() + (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) * getDayMillis() + getEndOfDayMillis());
            }
            if (type == 1) {
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                dayOfWeek = dayOfWeek < 0 ? 0 : dayOfWeek;
                // Backs up dayOfWeek days to Sunday and forward six to Saturday; for Wednesday
                // 2024-05-15 (index 3) that is 2024-05-12 to 2024-05-18. The added 23:59:59 only
                // moves the time within that last day.
                dateSpan[0] = dateFormat_2.format(date.getTime() - (dayOfWeek ) * getDayMillis()) ;
                dateSpan[1] = dateFormat_2.format(date.getTime() - dayOfWeek * getDayMillis() + 6 * getDayMillis() + getEndOfDayMillis()) ;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dateSpan;
    }

    /**
     * On a parse failure the calendar keeps the current time, so the length of the current month
     * is returned instead.
     */
    public static int getDaysInMonth(String d) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = dateFormat_2.parse(d);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0 means Sunday and 6 Saturday; 0 is also returned when the string does not parse.
     */
    public static int getWeekdayIndex(String d) {
        Date date;
        int dayOfWeek = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            date = dateFormat_2.parse(d);
            calendar.setTime(date);
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            dayOfWeek = dayOfWeek < 0 ? 0 : dayOfWeek;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dayOfWeek;
    }


    /**
     * Moves a yyyy-MM-dd date by a signed number of 24-hour days, the product computed in long; an
     * empty string when parsing fails. addDaysToDate below runs the same steps.
     */
    public static String addDays(int days, String d) {
        String result = "";
        Date date;
        try {
            date = dateFormat_2.parse(d);
            long newDate = date.getTime() + days * getDayMillis();
            result = dateFormat_2.format(newDate );
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return result;
    }

    public static String addDaysToDate(int days, String d) {
        String result = "";
        Date date;
        try {
            date = dateFormat_2.parse(d);
            long newDate = date.getTime() + days * getDayMillis();
            result = dateFormat_2.format(newDate );
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return result;
    }


    /**
     * Shifts the month while keeping the parsed year and day. Inside the year the month is set
     * directly; past December it becomes January of the next year and before January December of
     * the previous one, e.g. +1 from 2023-12-15 gives 2024-01-15. Calendar is lenient, so a day
     * too large for the new month rolls forward, 2024-01-31 +1 giving 2024-03-02. Returns an empty
     * string when parsing fails.
     */
    public static String shiftMonths(int offset, String d){
        try {
            Date date =  dateFormat_2.parse(d);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int newMonth = month + offset;
            if (newMonth > 11) {
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.YEAR, year+1);
            } else if(newMonth<0) {
                calendar.set(Calendar.MONTH, 11);
                calendar.set(Calendar.YEAR, year-1);
            }else {
                calendar.set(Calendar.MONTH, newMonth);
            }
            long newdate = calendar.getTime().getTime() ;
            return dateFormat_2.format(newdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Day of month from 1 to 31, or 0 when the string does not parse.
     */
    public static int getDayOfMonth(String d) {
        Date date;
        int dayOfMonth = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            date = dateFormat_2.parse(d);
            calendar.setTime(date);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException ex){
            ex.printStackTrace();
        }
        return dayOfMonth;
    }

    public static String formatDateTimeMillis(long millis) {
        return dateTimeFormat.format(millis);
    }

    public static String formatDateTimeSlashMillis(long millis) {
        return slashTimeFormat.format(millis);
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" with a space between date and time; without the time part the
     * index into splitted throws. Month and day lose leading zeros while the minute keeps two
     * digits.
     */
    public static String formatChineseDateTime(String datetime) {
        int thou = 0;
        int hundred = 0;
        int day =0;
        int month =0;
        String[] splitted = datetime.split(" ");
        if(splitted.length>0){
            String[] splittedA = splitted[0].split("-");
            for (int j = 0; j < splittedA.length; j++) {
                Integer.valueOf(splittedA[0]);
                month = Integer.valueOf(splittedA[1]);
                day = Integer.valueOf(splittedA[2]);
            }

            String[] splittedB = splitted[1].split(":");
            for (int j = 0; j < splittedB.length; j++) {
                thou = Integer.valueOf(splittedB[0]);
                hundred = Integer.valueOf(splittedB[1]);
                Integer.valueOf(splittedB[2]);
            }
        }
        String period= "";
        String right0 = hundred < 10 ? "0" + hundred : hundred + "";
        // Hour buckets: 0–6 凌晨, 7–8 早上, 9–11 上午, 12 中午, 13–17 下午, 18–19 傍晚, 20 and above 晚上. E.g.
        // "2024-05-15 18:07:00" gives "5月15 傍晚 18:07".
        period = thou <= 6 ? " 凌晨 " + thou + ":" + right0 : "";
        if (thou > 6 && thou <= 8) {period = " 早上 " + thou + ":" + right0;} else {
            if (thou > 8 && thou <= 11) {period = " 上午 " + thou + ":" + right0;} else {
                if (thou > 11 && thou <= 12) {period = " 中午 " + thou + ":" + right0;} else {
                    if (thou > 12 && thou <= 17) {period = " 下午 " + thou + ":" + right0;} else {
                        if (thou > 17 && thou <= 19) {period = " 傍晚 " + thou + ":" + right0;} else {
                            if (thou > 19) {
                                period = " 晚上 " + thou + ":" + right0;
                            }
                        }
                    }
                }
            }
        }
        return month+"月"+day+period;
    }

    /**
     * Splits a second count into zero-padded minutes and seconds, e.g. 125 gives "02:05"; minutes
     * are not capped, so 6000 gives "100:00".
     */
    public static String formatMinutesSeconds(int p) {
        int m = p / 60;
        int s = p - m * 60;
        return (m <= 9 ? "0" + m : "" + m) + ":" + (s <= 9 ? "0" + s : "" + s);
    }

    /**
     * True when the yyyy-MM-dd date is today or earlier, both sides compared at midnight through
     * the same formatter; an unparsable date also gives true.
     */
    public static boolean isNotAfterToday(String groupDate) {
        try {
            Date today = dateFormat_2.parse(groupDate);
            Date now = dateFormat_2.parse(DateUtils.getToday());
            if(today.getTime() > now.getTime()){
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 23:59:59 as 86,399,000 ms; added to a midnight it moves the time but not the formatted day.
     */
    private static long getEndOfDayMillis(){
        return (23*3600 + 59*60 + 59)*1000;
    }

    /**
     * One day as 86,400,000 ms, which fits in int before being widened; callers using it treat
     * every day as exactly 24 hours.
     */
    private static long getDayMillis() {
        return 24 * 60 * 60 * 1000;
    }

}
