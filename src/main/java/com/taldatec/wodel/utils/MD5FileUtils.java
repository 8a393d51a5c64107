package com.taldatec.wodel.utils;

public class MD5FileUtils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5String(String s) {
        return StringUtil.md5(s);
    }
}
