package com.taldatec.wodel.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * True for null, blank and "null", the last being what String.valueOf gives for a null.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * Rounds to two decimals.
     */
    public static double convert(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
