package com.taldatec.wodel.event;

/**
 * Year and month as the birthday picker shows them, such as "1990年" and "05月".
 */
public class BirthdayEvent {
    String year;
    String month;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
