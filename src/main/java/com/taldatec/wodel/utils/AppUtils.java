/*
 * Small static helpers for app info, string hashing, URL handling and installed-package checks.
 */
package com.taldatec.wodel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 每页数据
     */
    public static final int PER_PAGE = 10;

    /**
     * Passes session, the last 16 characters of mid and a fixed key to AesEncryptionUtil.decrypt.
     * It returns an empty string when mid is null or has 16 or fewer characters, or when the call
     * throws.
     */
    private static String getS_Key(String mid, String session) {
        String s_key = "";
        if (mid != null && mid.length() > 16) {
            try {
                s_key = AesEncryptionUtil.decrypt(session, mid.substring(mid.length() - 16), "YOUR_AES_KEY_16B");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s_key;
    }

    /**
     * Joins the characters of c at the given indexes in order, skipping indexes past the end, then
     * returns MD5FileUtils.getMD5String of that text. For example, c = {'a','b','c'} with indexes
     * 2, 0, 5 hashes "ca".
     */
    public static String getSecureCode(char[] c, int... cIndex) {
        String s = "";
        for (int i : cIndex) {
            if (c.length > i)
                s += String.valueOf(c[i]);
        }

        return MD5FileUtils.getMD5String(s);
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * String.split drops trailing empty parts, so "a/b/c.png" gives "c.png" and "a/b/" gives "b".
     */
    public static String getHttpUrlLast(String url) {
        String[] strings = url.split("/");
        return strings[strings.length - 1];
    }

    /**
     * Two calls in the same millisecond return the same key.
     */
    public static String getOSSObjKey() {
        return StringUtil.md5(String.valueOf(System.currentTimeMillis()));
    }

    private static boolean isImageFileName(String fileName) {
        return fileName != "";
    }

    public static boolean isInstallApp(Context context, String appName) {
        boolean result = false;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(appName, 0);
            if (pInfo != null) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }
}
