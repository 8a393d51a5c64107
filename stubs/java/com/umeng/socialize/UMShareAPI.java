// Stand-in for Umeng's share and sign-in API (a sign-in service): getPlatformInfo answers at once
// with the WeChat account held in `account`, which a test may replace; isInstall answers from
// `weixinInstalled`, which a test may change.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    public static Map<String, String> account = new HashMap<>();
    public static boolean weixinInstalled = true;

    static {
        account.put("openid", "wx-openid-1");
        account.put("uid", "wx-uid-1");
        account.put("screen_name", "微信用户");
        account.put("gender", "男");
        account.put("city", "杭州");
        account.put("province", "浙江");
        account.put("country", "中国");
        account.put("profile_image_url", "");
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 2, new HashMap<>(account));
    }

    /**
     * Signing out of WeChat always succeeds.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 1, new HashMap<String, String>());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return weixinInstalled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
