// Stand-in for Umeng's platform keys (a sign-in and share service): it only keeps them.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }
}
