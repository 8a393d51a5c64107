/*
 * Tests two groups of date labels from DateUtil and DateUtils: age strings in years, months and
 * days, and day labels that must compare whole dates rather than only the day of the month.
 */
package com.taldatec.wodel.utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Age labels count months in what is left of the year; day labels compare whole dates. */
public class DateUtilsTest {

    @Test
    public void ageMonthsComeFromTheRestOfTheYear() {
        assertEquals("2岁20天", DateUtil.getBeforeDateString3("20-01-01", "22-01-20"));
        Calendar born = Calendar.getInstance();
        // Noon is used so that adding whole days never crosses into a neighbouring date through a
        // clock shift.
        born.set(2000, Calendar.JANUARY, 1, 12, 0, 0);
        Date then = new Date(born.getTimeInMillis() + 2000 * DateUtil.DAY);
        assertEquals("5岁5个月25天", DateUtils.getBeforeDateString3(born.getTime(), then));
    }

    @Test
    public void theSameDayOfAnotherMonthIsNotToday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        // The same day of the month, one month back, must be labelled with its full yyyy-MM-dd
        // date.
        assertTrue(DateUtils.getTimeString2(day.getTime()).startsWith(DateUtils.getTimeString(day.getTime(), "yyyy-MM-dd")));
        day.add(Calendar.MONTH, 1);
        // One day back from today must give the yesterday prefix.
        day.add(Calendar.DATE, -1);
        assertTrue(DateUtils.getTimeString2(day.getTime()).startsWith("昨天 "));
    }
}
