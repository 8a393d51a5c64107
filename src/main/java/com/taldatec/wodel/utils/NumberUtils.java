/*
 * Converts loosely typed values to numbers and formats them with DecimalFormat patterns built from
 * a digit count and a grouping flag.
 */
package com.taldatec.wodel.utils;

import java.text.DecimalFormat;

public final class NumberUtils {

    /**
     * Example: (2, true) gives "#,###,##0.00" and (0, false) gives "0"; DecimalFormat groups by
     * the last interval, three digits.
     */
    public static String getDecimalFormat(int decimalDigits, boolean displayThousandSeperator) {
        StringBuilder format = new StringBuilder();

        format.append(displayThousandSeperator ?  "#,###,##" : "");
        format.append("0");
        format.append(decimalDigits > 0 ? "." : "");

        for (int i=0; i < decimalDigits; i++) {
            format.append("0");
        }

        return format.toString();
    }

    /**
     * Strings come back unchanged and null gives null; other values go to DecimalFormat, so
     * 1234567.891 with "#,###,##0.00" gives "1,234,567.89".
     */
    public static String formatDecimal(String format, Object value) {
        String s = null;
        if (value == null) {
            s = null;
        } else if (value.getClass() == String.class) {
            s = value.toString();
        } else{
            DecimalFormat df = new DecimalFormat(format);
            s = df.format(value);
        }
        return s;
    }

    public static String formatDecimal(Object value, int decimalDigits, boolean displayThousandSeperator) {
        String f = NumberUtils.getDecimalFormat(decimalDigits, displayThousandSeperator);
        return formatDecimal(f, value);
    }

    // numbers
    public static int getInt(Object v) {
        // null gives 0, Double truncates toward zero (3.9 becomes 3), Long narrows with
        // wraparound, and Strings are parsed, throwing NumberFormatException on text such as
        // "3.5"; anything else is cast to Integer.
        int rv = v == null ? 0
                : v instanceof Integer ? ((Integer) v).intValue()
                : v instanceof Long ? ((Long)v).intValue()
                : v instanceof Double ? ((Double)v).intValue()
                : v instanceof String ? Integer.valueOf((String)v).intValue() : ((Integer) v).intValue();
        return rv;
    }

    public static long getLong(Object v) {
        // Same rules as getInt but with no Integer branch, so an Integer reaches the final cast.
        long lv = v == null ? 0
                : v instanceof Long ? ((Long)v).longValue()
                : v instanceof Double ? ((Double) v).longValue()
                : v instanceof String ? Long.valueOf(((String)v)).longValue() : ((Integer) v).intValue();
        return lv;
    }

    public static double getDouble(Object v) {
        // A Long is widened to double, exact up to 2^53; other cases follow getInt.
        double d = v == null ? 0.0
                : v instanceof Double ? ((Double) v).doubleValue()
                : v instanceof Long ? ((Long)v).longValue()
                : v instanceof String ? Double.valueOf((String)v).doubleValue() : ((Integer) v).intValue();
        return d;
    }
}
