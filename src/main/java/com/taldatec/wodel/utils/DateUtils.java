/*
 * Static helpers that turn Date values into differences, display strings and calendar fields.
 * Differences form a chain: getMillisBetween subtracts epoch milliseconds, and each coarser unit
 * (seconds, minutes, hours, days, years) divides the next finer one, so every count truncates
 * toward zero and is negative when the first date is later. The relative-time and age formatters
 * bucket those counts and add a Chinese suffix, with months fixed at 30 days and years at 365.
 * Formatting and parsing build a new SimpleDateFormat in the default locale on each call, and the
 * Calendar getters read fields in the default time zone.
 */
package com.taldatec.wodel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
	/**
	 * Pattern used by parse(String) and getCurrentTimeString().
	 */
	public static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * getDateString relies on this layout: the year is the first four characters and the month
	 * starts at index 5.
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	public static final String DEFAULT_DATE_CHINESE_FORMAT = "yyyy年MM月dd日";

	private DateUtils() {}// 工具类

	/**
	 * Elapsed seconds from date to now pick a range, the count is divided down with truncation,
	 * and a suffix is added. For example, 5400 seconds falls in the hour range and gives 1 hour;
	 * 200 days (17,280,000 s) falls in the month range and gives 200/30 = 6 months. A future date
	 * gives a negative count, which lands in the first branch.
	 */
	public static String getBeforeTimeString(Date date) {
		long timeTicks = getSecondsBetween(date, getCurrentTime());
		String timeUnit = "";
		if (timeTicks <= 60)
		{
			// A zero count makes the join below drop the number, leaving only the just-now label.
			timeTicks = 0;
			timeUnit = "刚刚";
		}
		else if (timeTicks > 60 && timeTicks <= 60*60)
		{
			timeTicks = timeTicks / 60;
			timeUnit = " 分钟前";
		}
		else if (timeTicks > 60*60 && timeTicks <= 60*60*24)
		{
			timeTicks = timeTicks / 60 / 60;
			timeUnit = " 小时前";
		}
		else if (timeTicks > 60*60*24 && timeTicks <= 60*60*24*7)
		{
			timeTicks = timeTicks / 60 / 60 / 24;
			timeUnit = " 天前";
		}
		else if (timeTicks > 60*60*24*7 && timeTicks <= 60*60*24*30)
		{
			// 8 days gives 1 week and 29 days gives 29/7 = 4 weeks.
			timeTicks = timeTicks / 60 / 60 / 24 / 7;
			timeUnit = " 周前";
		}
		else if (timeTicks > 60*60*24*30 && timeTicks <= 60*60*24*365)
		{
			timeTicks = timeTicks / 60 / 60 / 24 / 30;
			timeUnit = " 月前";
		}
		else if (timeTicks > 60*60*24*365)
		{
			timeTicks = timeTicks / 60 / 60 / 24 / 365;
			timeUnit = " 年前";
		}
		String result = (timeTicks == 0 ? "" : timeTicks + "") + timeUnit;

		return result;
	}

	/**
	 * Uses the same ranges as getBeforeTimeString up to one day; anything older than 86,400
	 * seconds returns the plain yyyy-MM-dd date.
	 */
	public static String getBeforeTimeStringAndDate(Date date) {
		long timeTicks = getSecondsBetween(date, getCurrentTime());
		String timeUnit = "";
		if (timeTicks <= 60)
		{
			timeTicks = 0;
			timeUnit = "刚刚";
		}
		else if (timeTicks > 60 && timeTicks <= 60*60)
		{
			timeTicks = timeTicks / 60;
			timeUnit = " 分钟前";
		}
		else if (timeTicks > 60*60 && timeTicks <= 60*60*24)
		{
			timeTicks = timeTicks / 60 / 60;
			timeUnit = " 小时前";
		}
		else{
			return getTimeString(date,"yyyy-MM-dd");
		}

		String result = (timeTicks == 0 ? "" : timeTicks + "") + timeUnit;

		return result;
	}

	/**
	 * Age text from date to now: whole 365-day years with the year suffix when at least one,
	 * otherwise the leftover days divided by 30 as months. For example, 400 days returns 1 year,
	 * and 100 days returns 100/30 = 3 months. A date more than 30 days in the future makes months
	 * negative, which becomes 1; under 30 days either way gives 0 months.
	 */
	public static String getBeforeDateString(Date date) {
		long days = getDaysBetween(date, getCurrentTime());
		long years = getYearsBetween(date, getCurrentTime());
		long months = (days - (years * 365))/30;
		String mUnit = "个月";
		String yUnit = "";
		if (years > 0)
		{
			yUnit = "岁";
		}
		if (months < 0) {
			months = 1;
		}
		return years > 0 ? years + yUnit : months + mUnit;
	}

	/**
	 * Splits the span into 365-day years, 30-day months and leftover days, leaving out any zero
	 * part; 400 days gives 1 year, (400-365)/30 = 1 month and 400-365-30 = 5 days. A date later
	 * than currentData returns the not-yet-born text, and equal dates give an empty string.
	 */
	public static String getBeforeDateString2(Date date,Date currentData) {
		String result = "";
		if(currentData.compareTo(date)==-1){
			result = "未出生";
		}else{
			long days = getDaysBetween(date, currentData);
			long years = getYearsBetween(date, currentData);
			long months = (days - (years * 365))/30;
			long day = getDaysBetween(date, currentData) - (years*365) -(months*30);
			String mUnit = "个月";
			String dUnit = "天";
			String yUnit = "";
			if (years > 0)
			{
				yUnit = "岁";
			}
			if (months<0) {
				months = 0;
			}
			if (day<0) {
				day += 30;
			}
			if (years>0){
				result += years + yUnit;
			}
			if (months>0){
				result +=  months + mUnit;
			}
			if (day>0){
				result +=  day + dUnit;
			}
		}
		return result;
	}

	/**
	 * Like getBeforeDateString2, but there is no future check. For example, 800 days gives 2
	 * years, (800-730)/30 = 2 months and 800-730-60 = 10 days.
	 */
	public static String getBeforeDateString3(Date date,Date currentData) {
		long days = getDaysBetween(date, currentData);
		long years = getYearsBetween(date, currentData);
		long months = (days - (years * 365))/30;
		long day = getDaysBetween(date, currentData) - (years*365) -(months*30);
		String mUnit = "个月";
		String dUnit = "天";
		String yUnit = "";
		if (years > 0)
		{
			yUnit = "岁";
		}
		if (months<0) {
			months = 0;
		}
		// For a negative span the leftover is negative and is moved up by 30: -10 days gives 0
		// months and day = -10 + 30 = 20.
		if (day<0) {
			day += 30;
		}
		String result = "";
		if (years>0){
			result += years + yUnit;
		}
		if (months>0){
			result +=  months + mUnit;
		}
		if (day>0){
			result +=  day + dUnit;
		}
		return result;
	}

	/**
	 * Leap days are not counted: 730 days is 2 years but 729 is 1.
	 */
	public static long getYearsBetween(Date date1, Date date2) {
		long result = getDaysBetween(date1,date2)/365;
		return result;
	}

	/**
	 * Counts months from the year and month fields of default-zone Calendars. temp is the day
	 * after toDate, so its day of month is 1 exactly when toDate is the last day of its month.
	 * When fromDate is a 1st and toDate is a month end, the edge months count as whole and one is
	 * added: from the 1st of one month to the last day two months later gives 0*12 + 2 + 1 = 3.
	 * All other cases give y*12 + m, such as the 15th of one month to the 10th two months later,
	 * which gives 2.
	 */
	public static int getMonthsBetween(Date fromDate,Date toDate) {
		int result = 0;
		// Swapping makes the argument order irrelevant, so y*12 + m is never negative.
		if(fromDate.after(toDate)) {
			Date temp = fromDate;
			fromDate = toDate;
			toDate = temp;
		}
		Calendar from = Calendar.getInstance();
		from.setTime(fromDate);

		Calendar to = Calendar.getInstance();
		to.setTime(toDate);

		Calendar temp = Calendar.getInstance();
		temp.setTime(toDate);
		temp.add(Calendar.DATE, 1);

		int y = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
		int m = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);

		if(from.get(Calendar.DAY_OF_MONTH) == 1 && temp.get(Calendar.DAY_OF_MONTH) == 1) {
			result = y * 12 + m + 1;
		} else if( (from.get(Calendar.DAY_OF_MONTH) != 1) && (temp.get(Calendar.DAY_OF_MONTH) == 1)
				) {
			result = y * 12 + m;
		}else if( (from.get(Calendar.DAY_OF_MONTH) == 1) && (temp.get(Calendar.DAY_OF_MONTH) != 1)
				) {
			result = y * 12 + m;
		}else {
			result = y * 12 + m;
			if(result - 1 < 0)result=0;
		}
		return  result;
	}
	/**
	 * The truncation compounds at each step: -90 minutes gives -90/60 = -1 hour, then -1/24 = 0
	 * days.
	 */
	public static long getDaysBetween(Date date1, Date date2) {
		long result = getHoursBetween(date1, date2) / 24;
		return result;
	}

	public static long getHoursBetween(Date date1, Date date2) {
		long result = getMinutesBetween(date1, date2) / 60;
		return result;
	}

	public static long getMinutesBetween(Date date1, Date date2) {
		long result = getSecondsBetween(date1, date2) / 60;

		return result;
	}

	public static long getSecondsBetween(Date date1, Date date2) {
		long result = getMillisBetween(date1, date2) / 1000;

		return result;
	}

	/**
	 * Positive when date2 is later than date1; both arguments must be non-null.
	 */
	public static long getMillisBetween(Date date1, Date date2) {
		long result = date2.getTime() - date1.getTime();

		return result;
	}

	/**
	 * Takes the current instant from a fresh Calendar; the result stays null only if that throws.
	 */
	public static Date getCurrentTime() {
		Date result = null;

		try {
			Calendar calendar = Calendar.getInstance();

			result = calendar.getTime();
		} catch (Exception error) {}

		return result;
	}

	/**
	 * Parse failures propagate as ParseException.
	 */
	public static Date parse(String dateString, String format) throws ParseException {
		Date result = null;

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

		result = sdf.parse(dateString);

		return result;
	}

	public static Date parse(String dateString) throws ParseException {
		Date result = null;

		result = parse(dateString, DEFAULT_DATE_TIME_FORMAT);

		return result;
	}

	public static String getCurrentTimeString(String format) {
		String result = "";

		Date time = getCurrentTime();

		result = getTimeString(time, format);
		return result;
	}

	public static String getCurrentTimeString() {
		String result = "";

		result = getTimeString(getCurrentTime(), DEFAULT_DATE_TIME_FORMAT);

		return result;
	}

	public static String getCurrentDateString() {
		String result = "";

		result = getTimeString(getCurrentTime(), DEFAULT_DATE_FORMAT);

		return result;
	}

	public static String getTimeString(Date date, String format) {
		String result = "";

		result = new SimpleDateFormat(format, Locale.getDefault()).format(date);

		return result;
	}

	/**
	 * Calendar days in the default time zone are compared to pick today, yesterday or the day
	 * before.
	 */
	public static String getTimeString2(Date date){
		String result;
		Date now = new Date();
		// Adding the default zone's offset to epoch milliseconds and dividing by 86,400,000 gives
		// a local day number, so 23:50 on one day and now at 00:10 the next differ by 1 and read
		// as yesterday. Future dates and anything three or more days back use the full date
		// format.
		long dayOfForm = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / (24 * 60 * 60 * 1000);
		long today = (now.getTime() + TimeZone.getDefault().getOffset(now.getTime())) / (24 * 60 * 60 * 1000);
		if (dayOfForm == today) {
			result = "今天 " + getTimeString(date, "HH:mm");
		} else if (today - dayOfForm == 1) {
			result = "昨天 " + getTimeString(date, "HH:mm");
		} else if (today - dayOfForm == 2) {
			result = "前天 " + getTimeString(date, "HH:mm");
		} else {
			result = getTimeString(date, "yyyy-MM-dd HH:mm");
		}
		return result;
	}

	public static String getCurrentShortDateString() {
		String result = "";

		result = getDateString(getCurrentTime(), true);

		return result;
	}

	/**
	 * A null date returns an empty string. When isShort is set and the date falls in the current
	 * year, the text is cut to MM-dd by dropping the first five characters.
	 */
	public static String getDateString(Date date, boolean isShort) {
		String result = "";

		if (date == null) {
			return result;
		}

		result = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault()).format(date);

		Calendar calendar = Calendar.getInstance();
		TimeZone tz = TimeZone.getDefault();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(tz);
		int currentYear = calendar.get(Calendar.YEAR);

		// The year is read back from the first four characters of the formatted text.
		if (isShort && Integer.valueOf(result.substring(0, 4)) == currentYear) {
			result = result.substring(5);
		}

		return result;
	}

	public static int getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	public static int getMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar months are zero-based, so January returns 0.
		return calendar.get(Calendar.MONTH);
	}

	public static int getDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static int getHour(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinutes(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * iType is a Calendar field constant such as Calendar.DATE. Calendar.add carries overflow into
	 * larger fields and clamps the day, so adding 1 month to the 31st of January gives the last
	 * day of February.
	 */
	public static Date dateAdd(Date date, int iType,int iCount){
		Calendar calendar = Calendar.getInstance();  
		calendar.setTime(date);
		calendar.add(iType, iCount);
		return calendar.getTime();
	}
	/**
	 * 是否闰年
	 */
	public static boolean isLeapYear(int year){
		// Years divisible by 100 are leap years only when they are also divisible by 400.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 ==0;
	}

	public static String subDateString(String date){
		// Keeps the date, hour and minute of a yyyy-MM-ddTHH:mm... text and replaces T with two
		// spaces; input shorter than 16 characters throws StringIndexOutOfBoundsException.
		return date.substring(0,16).replace("T","  ");
	}

	public static String subDateStringToDay(String date){
		// Keeps the yyyy-MM-dd part; input must have at least 10 characters.
		return date.substring(0,10);
	}

}
