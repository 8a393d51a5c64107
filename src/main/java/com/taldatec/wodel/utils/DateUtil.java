/*
 * Converts between epoch timestamps, Calendar objects and display strings, and measures spans
 * between dates. Parsing goes through two shared SimpleDateFormat instances with two-digit-year
 * patterns. The span helpers chain integer divisions from milliseconds down to days, and the
 * relative-time, countdown and age formatters build on those spans and on the fixed durations
 * declared at the top. Results use the device's default time zone. Failures to parse a date string
 * are printed and turned into null, 0 or the current time rather than thrown.
 */
package com.taldatec.wodel.utils;

import com.sina.weibo.sdk.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {


    /**
     * Durations in milliseconds; DAY is 86,400,000, MONTH 30 days and YEAR 365 days.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final long MONTH = 30 * DAY;
    public static final long YEAR = 365 * DAY;


    /**
     * Calendar.MONTH counts from 0, hence the +1. The "00" pattern pads, so the fifth of March
     * gives "03月05日".
     */
    public static String getCalendarStr(Calendar cal) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(cal.get(Calendar.MONTH) + 1) + "月" + df.format(cal.get(Calendar.DAY_OF_MONTH)) + "日";
    }

    /**
     * A 13-character string is read as milliseconds and anything else as seconds, so "1700000000"
     * becomes 1,700,000,000,000 ms. A non-numeric string throws NumberFormatException, and null
     * throws NullPointerException.
     */
    public static String timestamp2Date(String str_num) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String date;
        if (str_num.length() == 13) {
            date = sdf.format(new Date(Long.valueOf(str_num)));
            LogUtil.d("将13位时间戳:" + str_num + "转化为字符串:", date);
        } else {
            date = sdf.format(new Date(Long.valueOf(str_num) * 1000));
            LogUtil.d("将10位时间戳:" + str_num + "转化为字符串:", date);
        }
        return date;
    }

    /**
     * Same milliseconds-or-seconds rule as timestamp2Date, keeping only month and day.
     */
    public static String timestamp2Date2Day(String str_num) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String date;
        if (str_num.length() == 13) {
            date = sdf.format(new Date(Long.valueOf(str_num)));
            LogUtil.d("将13位时间戳:" + str_num + "转化为字符串:", date);
        } else {
            date = sdf.format(new Date(Long.valueOf(str_num) * 1000));
            LogUtil.d("将10位时间戳:" + str_num + "转化为字符串:", date);
        }
        return date;
    }

    /**
     * Uses the same pattern and rule as timestamp2Date, so both return identical text.
     */
    public static String timestamp2Date2m(String str_num) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String date;
        if (str_num.length() == 13) {
            date = sdf.format(new Date(Long.valueOf(str_num)));
            LogUtil.d("将13位时间戳:" + str_num + "转化为字符串:", date);
        } else {
            date = sdf.format(new Date(Long.valueOf(str_num) * 1000));
            LogUtil.d("将10位时间戳:" + str_num + "转化为字符串:", date);
        }
        return date;
    }
    /**
     * Returns only the two-digit month, from 01 to 12.
     */
    public static String timestamp2Date2M(String str_num) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String date;
        if (str_num.length() == 13) {
            date = sdf.format(new Date(Long.valueOf(str_num)));
            LogUtil.d("将13位时间戳:" + str_num + "转化为字符串:", date);
        } else {
            date = sdf.format(new Date(Long.valueOf(str_num) * 1000));
            LogUtil.d("将10位时间戳:" + str_num + "转化为字符串:", date);
        }
        return date;
    }
    /**
     * Returns only the two-digit day of the month.
     */
    public static String timestamp2Date2D(String str_num) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String date;
        if (str_num.length() == 13) {
            date = sdf.format(new Date(Long.valueOf(str_num)));
            LogUtil.d("将13位时间戳:" + str_num + "转化为字符串:", date);
        } else {
            date = sdf.format(new Date(Long.valueOf(str_num) * 1000));
            LogUtil.d("将10位时间戳:" + str_num + "转化为字符串:", date);
        }
        return date;
    }
    /**
     * Two spaces separate date and time, e.g. "03月05日  14:07".
     */
    public static String getCalendarStr2(Calendar cal) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(cal.get(Calendar.MONTH) + 1)
                + "月"
                + df.format(cal.get(Calendar.DAY_OF_MONTH))
                + "日  "
                + df.format(cal.get(Calendar.HOUR_OF_DAY))
                + ":"
                + df.format(cal.get(Calendar.MINUTE));
    }

    /**
     * 24-hour time with padded fields, e.g. "09:05".
     */
    public static String getCalendarStr3(Calendar cal) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(cal.get(Calendar.HOUR_OF_DAY)) + ":" + df.format(cal.get(Calendar.MINUTE));
    }

    /**
     * Joins year, month, day, hour, minute, second and millisecond with no separators. With a
     * four-digit year the result has 17 digits, with milliseconds padded to three.
     */
    public static String getCalendarAll(Calendar cal) {
        DecimalFormat df = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("000");
        return cal.get(Calendar.YEAR) + df.format(cal.get(Calendar.MONTH) + 1) + df.format(cal.get(Calendar.DAY_OF_MONTH))
                + df.format(cal.get(Calendar.HOUR_OF_DAY)) + df.format(cal.get(Calendar.MINUTE))
                + df.format(cal.get(Calendar.SECOND)) + df2.format(cal.get(Calendar.MILLISECOND));
    }

    /**
     * Both patterns read two-digit years, which SimpleDateFormat places within 80 years before and
     * 20 years after the time the format was created. These instances are shared by every parse
     * call, and SimpleDateFormat is not synchronized, so calls must not overlap across threads.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    private final static SimpleDateFormat sdf_all = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

    /**
     * Parses "yy-MM-dd". When parsing fails, the returned calendar still holds the current time,
     * so callers cannot tell a failure from now.
     */
    public static Calendar toCalendar(String str) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Parses "yy-MM-dd HH:mm:ss", falling back to the current time on failure like toCalendar.
     */
    public static Calendar toCalendarAll(final String str) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf_all.parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Behaves exactly like toCalendarAll.
     */
    public static Calendar toCalendarAll2(String str) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf_all.parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Turns the time elapsed since str into a label: under a minute, minutes, hours, days, then
     * 30-day months and 360-day years. For 7,200 seconds ago the hour branch gives 7200 / 60 / 60
     * = 2, so "2小时前". A time in the future gives a negative interval and falls into the first
     * branch, and an unparseable string returns null.
     */
    public static String getShowDateStr(final String str) {
        String show_date_text;
        Date date;
        try {
            date = sdf_all.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        long baseTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        long interval = (nowTime - baseTime) / 1000;//除以1000是为了转换成秒
        if (interval < 60) {
            show_date_text = "刚刚";
        } else if (interval < HOUR / 1000) {
            long time = interval / 60;
            show_date_text = time + "分钟前";
        } else if (interval < DAY / 1000) {
            long time = interval / 60 / 60;
            show_date_text = time + "小时前";
        } else if (interval < 30 * DAY / 1000) {
            long time = interval / 60 / 60 / 24;
            show_date_text = time + "天前";
        } else if (interval < 12 * 30 * DAY / 1000) {
            long time = interval / 60 / 60 / 24 / 30;
            show_date_text = time + "月前";
        } else {
            long time = interval / 60 / 60 / 24 / 12 / 30;
            show_date_text = time + "年前";
        }
        return show_date_text;
    }

    /**
     * Same labels as getShowDateStr up to one day. From 24 up to 48 hours of elapsed time (not
     * calendar days) it gives "昨天" plus the parsed clock time. From 48 hours on it gives the
     * month, day and time from getCalendarStr2.
     */
    public static String getShowDateStr2(String str) {
        String show_date_text;
        Date date;
        try {
            date = sdf_all.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        long baseTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        long interval = (nowTime - baseTime) / 1000;//除以1000是为了转换成秒
        String hms = "";
        if (interval < 60) {
            show_date_text = "刚刚";
        } else if (interval < HOUR / 1000) {
            long time = interval / 60;
            show_date_text = time + "分钟前";
        } else if (interval < DAY / 1000) {
            long time = interval / 60 / 60;
            show_date_text = time + "小时前";
        } else if (interval < (2 * DAY / 1000)) {
            long time = interval / 60 / 60 / 24;
            if (time == 1) {
                show_date_text = "昨天 ";
                // The string is parsed a second time to read its hour and minute.
                hms = getCalendarStr3(toCalendarAll2(str));
                show_date_text += hms;
            } else {
                show_date_text = time + "天前";
            }
        } else {
            show_date_text = getCalendarStr2(toCalendarAll2(str));
        }
        return show_date_text;
    }

    /**
     * Returns the milliseconds left until str, clamped to 0 once it has passed. A parse failure
     * also returns 0, so it reads as expired.
     */
    public static long getValidityTime(final String str) {
        Date date;
        try {
            date = sdf_all.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        long baseTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        long left = (baseTime - nowTime);
        if (left <= 0)
            left = 0;
        return left;
    }

    /**
     * Formats a countdown starting from the largest unit reached. For example, 90,061,000 ms is 1
     * day, leaving 3,661,000 ms; that is 1 hour, leaving 61,000 ms for 1 minute and 1 second, so
     * "01天01时01分01秒". Zero or negative input gives "已结束".
     */
    public static String getValidityTimeStr(long msec) {
        DecimalFormat df = new DecimalFormat("00");
        String str;
        if (msec <= 0) {
            str = "已结束";
        } else if (msec < MINUTE) {
            str = df.format(msec / SECOND) + "秒";
        } else if (msec < HOUR) {
            str = df.format(msec / MINUTE) + "分" + df.format((msec % MINUTE) / SECOND) + "秒";
        } else if (msec < DAY) {
            final long mintute = msec % HOUR;
            str = df.format(msec / HOUR) + "时" + df.format(mintute / MINUTE) + "分" + df.format((mintute % MINUTE) / SECOND)
                    + "秒";
        } else {
            final long hour = msec % DAY;
            final long mintute = hour % HOUR;
            str = df.format(msec / DAY) + "天" + df.format(hour / HOUR) + "时" + df.format(mintute / MINUTE) + "分"
                    + df.format((mintute % MINUTE) / SECOND) + "秒";
        }
        return str;
    }

    /**
     * Gives month/day without padding. Begin and end on the fifth and seventh of March yield
     * "3/5-3/7", and a single "3/5" when both fall on the same month and day; the year is not
     * compared. If either string is empty it returns "需预约", and an unparseable string counts as
     * the current date.
     */
    public static String getShowActivityTimeDuration(String activityTime, String activityTimeEnd) {
        String result = "";
        if (!StringUtil.isEmpty(activityTime) && !StringUtil.isEmpty(activityTimeEnd)) {
            Calendar calBegin = toCalendarAll(activityTime);
            Calendar calEnd = toCalendarAll(activityTimeEnd);
            String beginDate = DateUtil.getCalendarStr(calBegin);
            String endDate = DateUtil.getCalendarStr(calEnd);
            if (beginDate.equals(endDate)) {
                result = (calBegin.get(Calendar.MONTH) + 1) + "/" + calBegin.get(Calendar.DAY_OF_MONTH);
            } else {
                String md0 = (calBegin.get(Calendar.MONTH) + 1) + "/" + calBegin.get(Calendar.DAY_OF_MONTH);
                String md1 = (calEnd.get(Calendar.MONTH) + 1) + "/" + calEnd.get(Calendar.DAY_OF_MONTH);
                result = md0 + "-" + md1;
            }
        } else {
            result = "需预约";
        }
        return result;
    }

    /**
     * 根据生日算出年龄
     */
    public static String getBeforeDateString3(final String timeStr) {
        // Uses 365-day years and 30-day months on the days since timeStr (yy-MM-dd). 400 days
        // gives years 1, months (400 - 365) / 30 = 1, days 400 - 365 - 30 = 5, so "1岁1个月5天". Zero
        // parts are left out, and a parse failure returns null.
        Date date = null;
        Date date2 = null;

        try {
            date = sdf.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        date2 = new Date(System.currentTimeMillis());
        // getYearsBetween counts 365-day years. Four calendar years that include one leap day are
        // 1,461 days, which gives 4 years with 1 day left over.
        long yearTicks = getYearsBetween(date, date2);
        long monthTicks = (getDaysBetween(date, date2) - 365 * yearTicks) / 30;
        long DayTicks = getDaysBetween(date, date2) - 365 * yearTicks - 30 * monthTicks;
        String yUnit = "", mUnit = "个月", dUnit = "天";
        if (yearTicks > 0) {
            yUnit = "岁";
        }
        if (monthTicks < 0) {
            monthTicks = 0;
        }
        // DayTicks is negative only when the birth date is after the end date. Ten days ahead
        // gives years 0, months -10 / 30 = 0 and DayTicks -10, which becomes 20 here.
        if (DayTicks < 0) {
            DayTicks = DayTicks + 30;
        }

        String fullString = "";
        if (yearTicks > 0) {
            fullString += yearTicks + yUnit;
        }
        if (monthTicks > 0) {
            fullString += monthTicks + mUnit;
        }
        if (DayTicks > 0) {
            fullString += DayTicks + dUnit;
        }
        // When the birth date is today, every part is 0 and the result is an empty string.
        return fullString;
    }

    /**
     * 根据生日算出到指定日期时的年龄
     */
    public static String getBeforeDateString3(final String str,final String timeStrFrom) {
        // Same arithmetic as the one-argument version, but the end date is timeStrFrom, also
        // parsed as "yy-MM-dd". If either parse fails, it returns null.
        Date date = null;
        Date date2 = null;
        try {
            date = sdf.parse(str);
            date2 = sdf.parse(timeStrFrom);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        long yearTicks = getYearsBetween(date, date2);
        long monthTicks = (getDaysBetween(date, date2) - 365 * yearTicks) / 30;
        long DayTicks = getDaysBetween(date, date2) - 365 * yearTicks - 30 * monthTicks;
        String yUnit = "", mUnit = "个月", dUnit = "天";
        if (yearTicks > 0) {
            yUnit = "岁";
        }
        if (monthTicks < 0) {
            monthTicks = 0;
        }
        if (DayTicks < 0) {
            DayTicks = DayTicks + 30;
        }

        String fullString = "";
        if (yearTicks > 0) {
            fullString += yearTicks + yUnit;
        }
        if (monthTicks > 0) {
            fullString += monthTicks + mUnit;
        }
        if (DayTicks > 0) {
            fullString += DayTicks + dUnit;
        }
        return fullString;
    }

    /**
     * Truncates toward zero, so 729 days give 1 year and -400 days give -1.
     */
    public static long getYearsBetween(java.util.Date date1, java.util.Date date2) {
        return getDaysBetween(date1, date2) / 365;
    }

    /**
     * Swaps the dates so start is not after end, then checks whether end plus one day lands on the
     * 1st to detect that end is a month's last day. Only when start is a 1st and end is a last day
     * is the span counted inclusively: the first of January to the 31st of March gives 2 + 1 = 3.
     * Other pairs give the plain difference of month numbers, so 15 January to 14 March gives 2.
     */
    public static int getMonthsBetween(java.util.Date start, java.util.Date end) {
        if (start.after(end)) {
            Date t = start;
            start = end;
            end = t;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        Calendar temp = Calendar.getInstance();
        temp.setTime(end);
        temp.add(Calendar.DATE, 1);

        int year = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
        int month = endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);

        if ((startCalendar.get(Calendar.DATE) == 1) && (temp.get(Calendar.DATE) == 1)) {
            return year * 12 + month + 1;
        } else if ((startCalendar.get(Calendar.DATE) != 1) && (temp.get(Calendar.DATE) == 1)) {
            return year * 12 + month;
        } else if ((startCalendar.get(Calendar.DATE) == 1) && (temp.get(Calendar.DATE) != 1)) {
            return year * 12 + month;
        }

        if (year * 12 + month - 1 < 0) {
            return 0;
        } else {
            return year * 12 + month;
        }

    }

    /**
     * Each step in the chain truncates, which matches dividing the millisecond difference by
     * 86,400,000 once, so 47 hours 59 minutes counts as 1 day.
     */
    public static long getDaysBetween(java.util.Date date1, java.util.Date date2) {
        return getHoursBetween(date1, date2) / 24;
    }

    public static long getHoursBetween(java.util.Date date1, java.util.Date date2) {
        return getMinutesBetween(date1, date2) / 60;
    }

    public static long getMinutesBetween(java.util.Date date1, java.util.Date date2) {
        return getSecondsBetween(date1, date2) / 60;
    }

    public static long getSecondsBetween(java.util.Date date1, java.util.Date date2) {
        return getMillisBetween(date1, date2) / 1000;
    }

    /**
     * Positive when date2 is later, negative when it is earlier.
     */
    public static long getMillisBetween(java.util.Date date1, java.util.Date date2) {
        return date2.getTime() - date1.getTime();
    }

    /**
     * Pairs the English month name with its number for the current month, e.g. "March  3月".
     */
    public static String getMonth() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String strMonth = getMonth(month) + "  " + month + "月";
        return strMonth;
    }

    /**
     * Expects 1 to 12; any other value returns an empty string.
     */
    public static String getMonth(int month) {
        String strMonth = "";
        switch (month) {
            case 1:
                strMonth = "January";
                break;
            case 2:
                strMonth = "February";
                break;
            case 3:
                strMonth = "March";
                break;
            case 4:
                strMonth = "April";
                break;
            case 5:
                strMonth = "May";
                break;
            case 6:
                strMonth = "June";
                break;
            case 7:
                strMonth = "July";
                break;
            case 8:
                strMonth = "August";
                break;
            case 9:
                strMonth = "September";
                break;
            case 10:
                strMonth = "October";
                break;
            case 11:
                strMonth = "November";
                break;
            case 12:
                strMonth = "December";
                break;
            default:
                break;
        }
        return strMonth;

    }

    /**
     * Formats epoch milliseconds with a four-digit year in the default locale. A null argument
     * throws NullPointerException on unboxing.
     */
    public static String getTodayDateTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }
}
